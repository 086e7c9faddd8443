package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.OrderAction

/**
 * Passes OrderAction.Upgrade, as OrderActionUnavailableBottomSheetPreview3 does; the empty
 * onDismiss ignores dismissal.
 */
@Preview(showBackground = true)
@Composable
internal fun OrderActionUnavailableBottomSheetPreview4() {
    OrderActionUnavailableBottomSheet(
        action = OrderAction.Upgrade,
        onDismiss = {},
    )
}
