/*
 * Two primary-colour buttons: CustomPrimaryButton wraps a Material3 Button in the SDK theme's
 * primary and onPrimary colours, with 4 dp corners and a 44 dp minimum height. PrimaryButton fills
 * it with an optional icon followed by text.
 */
package com.dranotix.tickets.eventlist.composables.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/** Filled button in the primary colour, with any content. */
@Composable
fun CustomPrimaryButton(
    modifier: Modifier = Modifier,
    onButtonClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    // The 44 dp minimum height is chained after the caller's modifier. The Button hands
    // contentColor (onPrimary) to its content as the default colour, which is what the Icon and
    // Text below draw with.
    Button(
        onClick = onButtonClick,
        modifier = modifier.heightIn(min = 44.dp),
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = TicketsSDKTheme.colors.primary,
            contentColor = TicketsSDKTheme.colors.onPrimary,
        ),
        content = content,
    )
}

/** Filled button in the primary colour: an icon, then the text. */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    buttonText: String,
    buttonIcon: Painter? = null,
    onButtonClick: () -> Unit,
) {
    CustomPrimaryButton(modifier = modifier, onButtonClick = onButtonClick) {
        // The icon and the text sit 8 dp apart, centred vertically.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // Without an icon the Row holds only the Text. The icon has no content description, so
            // accessibility services read only the text.
            buttonIcon?.let { Icon(painter = it, contentDescription = null) }
            Text(text = buttonText)
        }
    }
}
