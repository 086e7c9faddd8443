/*
 * Draws the floating action bar in its transfer, sell and upgrade form, with transfer shown but
 * disabled, sell shown and enabled, upgrade hidden, and clicks ignored.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.actionbar

import androidx.compose.runtime.Composable

@Composable
fun FloatingActionBarTransferDisabledUpgradeHidden() {
    FloatingActionBar(
        FloatingActionBarState.TransferSellUpgrade(
            FloatingActionBarState.ButtonState(true, false),
            FloatingActionBarState.ButtonState(true, true),
            FloatingActionBarState.ButtonState(false, false)
            ),
        { /* no-op */ }
    )
}
