/*
 * Renders MobileTransferBottomSheetNotification with empty primary-button and dismiss lambdas, so
 * clicking or dismissing does nothing.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable

@Composable
fun MobileTransferBottomSheetNotificationPreviewContent() {
    MobileTransferBottomSheetNotification(
        onPrimaryButtonClick = { },
        onDismiss = { }
    )
}
