/*
 * Previews CreditCardBottomSheet, passing an empty lambda so dismissing the sheet has no effect.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun CreditCardBottomSheetWithResourcesPreview() {
    CreditCardBottomSheet(onDismiss = {})
}
