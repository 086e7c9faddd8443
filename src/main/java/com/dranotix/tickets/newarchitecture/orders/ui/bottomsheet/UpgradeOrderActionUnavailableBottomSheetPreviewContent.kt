/*
 * Previews OrderActionUnavailableBottomSheet for the upgrade action in the Compose preview pane,
 * with a background drawn behind it.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.OrderAction

@Preview(showBackground = true)
@Composable
internal fun UpgradeOrderActionUnavailableBottomSheetPreviewContent() {
    // The empty onDismiss lambda makes dismissal a no-op in the preview.
    OrderActionUnavailableBottomSheet(
        action = OrderAction.Upgrade,
        onDismiss = {},
    )
}
