/*
 * Renders the completed bottom sheet with empty handlers, so its buttons and dismissal do nothing.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable

@Composable
fun FlashSeatsCompletedBottomSheetPreviewContent() {
    FlashSeatsCompletedBottomSheet(
        onPrimaryButtonClick = { },
        onSecondaryButtonClick = { },
        onDismiss = { }
    )
}
