/*
 * Shows OrderActionUnavailableBottomSheet for the upgrade action in a second Compose preview, with
 * a background drawn behind it.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.OrderAction

/**
 * Passes OrderAction.Upgrade, as UpgradeOrderActionUnavailableBottomSheetPreviewContent does; the empty
 * onDismiss ignores dismissal.
 */
@Preview(showBackground = true)
@Composable
internal fun UpgradeOrderActionUnavailableBottomSheetPreviewContentCopy() {
    // Only the action and the dismiss callback are passed, so any wording the sheet shows comes
    // from the action or the sheet itself.
    OrderActionUnavailableBottomSheet(
        action = OrderAction.Upgrade,
        onDismiss = {},
    )
}
