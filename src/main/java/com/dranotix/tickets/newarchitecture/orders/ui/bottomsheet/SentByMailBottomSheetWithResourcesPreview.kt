/*
 * Renders SentByMailBottomSheet for the IDE preview, with an empty lambda so dismissing does
 * nothing.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun SentByMailBottomSheetWithResourcesPreview() {
    SentByMailBottomSheet(onDismiss = {})
}
