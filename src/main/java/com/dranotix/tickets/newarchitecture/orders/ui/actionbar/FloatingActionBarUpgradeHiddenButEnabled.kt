/*
 * Draws FloatingActionBar with TransferSellUpgrade slots (true, true), (true, true) and (false,
 * true).
 */
package com.dranotix.tickets.newarchitecture.orders.ui.actionbar

import androidx.compose.runtime.Composable

@Composable
fun FloatingActionBarUpgradeHiddenButEnabled() {
    // Only the last slot's first argument differs from FloatingActionBarAllEnabled, and the lambda
    // does nothing.
    FloatingActionBar(
        FloatingActionBarState.TransferSellUpgrade(
            FloatingActionBarState.ButtonState(true, true),
            FloatingActionBarState.ButtonState(true, true),
            FloatingActionBarState.ButtonState(false, true)
        ),
        { /* no-op */ }
    )
}
