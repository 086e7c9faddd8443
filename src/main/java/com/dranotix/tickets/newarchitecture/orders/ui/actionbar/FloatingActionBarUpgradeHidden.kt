/*
 * Draws FloatingActionBar with TransferSellUpgrade slots (true, true), (true, true) and (false,
 * false).
 */
package com.dranotix.tickets.newarchitecture.orders.ui.actionbar

import androidx.compose.runtime.Composable

@Composable
fun FloatingActionBarUpgradeHidden() {
    // Both arguments of the last slot are false, unlike FloatingActionBarUpgradeHiddenButEnabled,
    // which keeps the second one true.
    FloatingActionBar(
        FloatingActionBarState.TransferSellUpgrade(
            FloatingActionBarState.ButtonState(true, true),
            FloatingActionBarState.ButtonState(true, true),
            FloatingActionBarState.ButtonState(false, false)
        ),
        { /* no-op */ }
    )
}
