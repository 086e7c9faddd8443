/*
 * Draws FloatingActionBar with all three TransferSellUpgrade slots set to ButtonState(false,
 * true).
 */
package com.dranotix.tickets.newarchitecture.orders.ui.actionbar

import androidx.compose.runtime.Composable

@Composable
fun FloatingActionBarAllHiddenButEnabled() {
    // Same as FloatingActionBarAllEnabled except that every first argument is false, and the
    // lambda does nothing.
    FloatingActionBar(
        FloatingActionBarState.TransferSellUpgrade(
            FloatingActionBarState.ButtonState(false, true),
            FloatingActionBarState.ButtonState(false, true),
            FloatingActionBarState.ButtonState(false, true)
        ),
        { /* no-op */ }
    )
}
