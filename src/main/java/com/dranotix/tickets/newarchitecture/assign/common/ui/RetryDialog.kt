/*
 * Shows a black card with an icon, a message, a dismiss control and a retry button, and hands
 * clicks back to the caller through two callbacks. The dialog keeps no state, so the caller
 * decides when it is shown or hidden. The card fills the available width. A row holds the icon,
 * message and dismiss control, and the retry button sits below it at the end edge.
 */
package com.dranotix.tickets.newarchitecture.assign.common.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dranotix.tickets.R

/**
 * The default icon and description are read with painterResource and stringResource, which only
 * work inside composition. The caller's modifier is applied to the outer card.
 */
@Composable
fun RetryDialog(
    retryMessage: String,
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    icon: Painter = painterResource(R.drawable.warning),
    iconDescription: String = stringResource(R.string.tickets_icon_checkmark_description)
) {
    // The card combines the caller's modifier with fillMaxWidth and uses a black container, 4dp
    // corners and 8dp elevation.
    Card(
        modifier = modifier
            .fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = Color.Black,
        ),
        shape = RoundedCornerShape(4.dp),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 8.dp,
        ),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
            ) {
                // Color.Unspecified turns off tinting, so the drawable is drawn in its own colors.
                Icon(
                    painter = icon,
                    contentDescription = iconDescription,
                    modifier = Modifier.size(22.dp),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.width(16.dp))
                // weight(1f) gives the text whatever width is left after the 22dp icon, the two
                // 16dp spacers and the 16dp dismiss control. Long messages therefore wrap instead
                // of pushing the dismiss control out of the row.
                Text(
                    text = retryMessage,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    modifier = Modifier.weight(1f)
                )
                Spacer(modifier = Modifier.width(16.dp))
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier.size(16.dp)
                ) {

                }
            }
            // A transparent fill with a 1dp white border draws an outlined button on the black
            // card. align(End) and 16dp of padding line it up with the row's inner padding.
            Button(
                onClick = onRetry,
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                ),
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(
                        end = 16.dp,
                        bottom = 16.dp
                    ),
                border = BorderStroke(
                    1.dp,
                    Color.White
                )
            ) {

            }
        }
    }
}

@Preview
@Composable
fun RetryDialogPreview() {
    // The preview passes no-op callbacks, so clicks do nothing here.
    RetryDialog(
        retryMessage = "We could not unassign all tickets, please try again.",
        onRetry = {},
        onDismiss = {}
    )
}
