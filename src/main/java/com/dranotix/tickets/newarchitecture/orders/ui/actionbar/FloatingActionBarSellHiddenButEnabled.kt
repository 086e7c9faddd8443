/*
 * Draws FloatingActionBar with TransferSellUpgrade slots (true, true), (false, true) and (true,
 * true).
 */
package com.dranotix.tickets.newarchitecture.orders.ui.actionbar

import androidx.compose.runtime.Composable

@Composable
fun FloatingActionBarSellHiddenButEnabled() {
    // Only the middle slot's first argument differs from FloatingActionBarAllEnabled, and the
    // lambda does nothing.
    FloatingActionBar(
        FloatingActionBarState.TransferSellUpgrade(
            FloatingActionBarState.ButtonState(true, true),
            FloatingActionBarState.ButtonState(false, true),
            FloatingActionBarState.ButtonState(true, true)
        ),
        { /* no-op */ }
    )
}
