/*
 * Previews FlashSeatsBottomSheet with literal English strings for its text, and empty lambdas for
 * dismissal and both buttons.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

@Preview
@Composable
fun FlashSeatsBottomSheetEnglishTextPreview() {
    FlashSeatsBottomSheet(
        title = "Flash Seats",
        subTitle = "To view your tickets, you\u2019ll need to create a Flash Seats account using the same email you use for Ticketmaster.",
        primaryButtonText = "Create Flash Seats Account",
        painter = Icons.external,
        secondaryButtonText = "Visit Help Center",
        onDismiss = {},
        onPrimaryButtonClick = {},
        onSecondaryButtonClick = {}
    )
}
