/*
 * Draws FloatingActionBar with TransferSellUpgrade slots (true, false), (true, false) and (true,
 * true).
 */
package com.dranotix.tickets.newarchitecture.orders.ui.actionbar

import androidx.compose.runtime.Composable

@Composable
fun FloatingActionBarTransferAndSellDisabled() {
    // Combines FloatingActionBarTransferDisabled and FloatingActionBarSellDisabled, so the first
    // two slots both have a false second argument.
    FloatingActionBar(
        FloatingActionBarState.TransferSellUpgrade(
            FloatingActionBarState.ButtonState(true, false),
            FloatingActionBarState.ButtonState(true, false),
            FloatingActionBarState.ButtonState(true, true)
        ),
        { /* no-op */ }
    )
}
