/*
 * Renders FlashSeatsInProgressBottomSheet with empty lambdas for all three callbacks, so taps and
 * dismissal do nothing.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable

@Composable
fun FlashSeatsInProgressBottomSheetPreviewContent() {
    FlashSeatsInProgressBottomSheet(
        onPrimaryButtonClick = { },
        onSecondaryButtonClick = { },
        onDismiss = { }
    )
}
