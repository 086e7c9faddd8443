/*
 * Renders DelayedUPSBottomSheet in the IDE preview pane.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun DelayedUPSBottomSheetDarkModePreviewContent() {
    // Both callbacks are empty, so the contact tap and dismissal do nothing.
    DelayedUPSBottomSheet(
        onFanContactClick = {},
        onDismiss = {}
    )
}
