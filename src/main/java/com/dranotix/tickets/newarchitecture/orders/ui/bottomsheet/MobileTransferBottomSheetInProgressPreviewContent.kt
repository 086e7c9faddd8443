/*
 * Renders MobileTransferBottomSheetInProgress with empty primary-button and dismiss lambdas, so
 * the sheet ignores both interactions.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable

@Composable
fun MobileTransferBottomSheetInProgressPreviewContent() {
    MobileTransferBottomSheetInProgress(
        onPrimaryButtonClick = { },
        onDismiss = { }
    )
}
