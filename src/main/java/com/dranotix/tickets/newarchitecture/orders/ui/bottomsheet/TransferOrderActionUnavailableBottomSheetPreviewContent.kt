/*
 * Previews OrderActionUnavailableBottomSheet for the transfer action in the Compose preview pane,
 * with a background drawn behind it.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.OrderAction

@Preview(showBackground = true)
@Composable
internal fun TransferOrderActionUnavailableBottomSheetPreviewContent() {
    // No text is passed, so the sheet's content comes only from the action.
    OrderActionUnavailableBottomSheet(
        action = OrderAction.Transfer,
        onDismiss = {},
    )
}
