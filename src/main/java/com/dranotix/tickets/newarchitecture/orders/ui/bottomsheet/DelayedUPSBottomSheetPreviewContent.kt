/*
 * Previews DelayedUPSBottomSheet with empty lambdas, so neither the fan contact tap nor dismissal
 * does anything.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun DelayedUPSBottomSheetPreviewContent() {
    DelayedUPSBottomSheet(
        onFanContactClick = {},
        onDismiss = {}
    )
}
