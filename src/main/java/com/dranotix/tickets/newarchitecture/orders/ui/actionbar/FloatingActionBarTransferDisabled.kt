/*
 * Draws FloatingActionBar with TransferSellUpgrade slots (true, false), (true, true) and (true,
 * true).
 */
package com.dranotix.tickets.newarchitecture.orders.ui.actionbar

import androidx.compose.runtime.Composable

@Composable
fun FloatingActionBarTransferDisabled() {
    // Only the first slot's second argument differs from FloatingActionBarAllEnabled, and the
    // lambda does nothing.
    FloatingActionBar(
        FloatingActionBarState.TransferSellUpgrade(
            FloatingActionBarState.ButtonState(true, false),
            FloatingActionBarState.ButtonState(true, true),
            FloatingActionBarState.ButtonState(true, true)
        ),
        { /* no-op */ }
    )
}
