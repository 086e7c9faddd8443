/*
 * Draws FloatingActionBar with TransferSellUpgrade slots (false, true), (true, true) and (true,
 * true).
 */
package com.dranotix.tickets.newarchitecture.orders.ui.actionbar

import androidx.compose.runtime.Composable

@Composable
fun FloatingActionBarTransferHiddenButEnabled() {
    // Only the first slot's first argument differs from FloatingActionBarAllEnabled, and the
    // lambda does nothing.
    FloatingActionBar(
        FloatingActionBarState.TransferSellUpgrade(
            FloatingActionBarState.ButtonState(false, true),
            FloatingActionBarState.ButtonState(true, true),
            FloatingActionBarState.ButtonState(true, true)
        ),
        { /* no-op */ }
    )
}
