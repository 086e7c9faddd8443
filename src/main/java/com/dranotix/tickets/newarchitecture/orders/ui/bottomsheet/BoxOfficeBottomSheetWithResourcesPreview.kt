/*
 * Shows BoxOfficeBottomSheet in the IDE preview pane; its dismiss callback does nothing.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun BoxOfficeBottomSheetWithResourcesPreview() {
    BoxOfficeBottomSheet(onDismiss = {})
}
