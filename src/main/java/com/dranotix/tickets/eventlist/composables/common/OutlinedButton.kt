/*
 * Draws a Material Button styled as an outline: theme onPrimary fill, primary-colored content and
 * a 1dp primary border. An optional icon can sit on either side of the text, in a row spaced 8dp
 * apart. Clicks are passed unchanged to onClick.
 */
package com.dranotix.tickets.eventlist.composables.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

@Composable
fun OutlinedButton(
    modifier: Modifier = Modifier,
    leadingIcon: Painter? = null,
    text: String,
    trailingIcon: Painter? = null,
    onClick: () -> Unit,
) {
    // heightIn keeps the button at least 44dp tall but lets it grow for larger content.
    Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = 44.dp),
        shape = RoundedCornerShape(4.dp),
        colors =
            ButtonDefaults.buttonColors(
                containerColor = TicketsSDKTheme.colors.onPrimary,
                contentColor = TicketsSDKTheme.colors.primary,
            ),
        border =
            BorderStroke(
                1.dp,
                TicketsSDKTheme.colors.primary,
            ),
        content = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null icon is skipped, so a text-only button has no empty slot. The null
                // contentDescription leaves the text as the only label for accessibility.
                leadingIcon?.let { Icon(painter = leadingIcon, contentDescription = null) }
                Text(text = text)
                // Mirrors the leading icon: it is omitted when null and is decorative when
                // present.
                trailingIcon?.let { Icon(painter = it, contentDescription = null) }
            }
        },
    )
}
