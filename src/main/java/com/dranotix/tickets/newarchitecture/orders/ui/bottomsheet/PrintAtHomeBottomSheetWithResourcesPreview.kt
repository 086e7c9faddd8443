/*
 * Shows PrintAtHomeBottomSheet in the IDE preview; the empty callback makes dismissal a no-op.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun PrintAtHomeBottomSheetWithResourcesPreview() {
    PrintAtHomeBottomSheet(onDismiss = {})
}
