/*
 * Renders FlashSeatsNotificationBottomSheet with no-op primary, secondary and dismiss handlers, so
 * the sheet shows but ignores every interaction.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable

@Composable
fun FlashSeatsNotificationBottomSheetPreviewContent() {
    FlashSeatsNotificationBottomSheet(
        onPrimaryButtonClick = { },
        onSecondaryButtonClick = { },
        onDismiss = { }
    )
}
