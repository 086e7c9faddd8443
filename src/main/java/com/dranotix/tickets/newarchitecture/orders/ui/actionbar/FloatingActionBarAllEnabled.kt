/*
 * Draws FloatingActionBar with all three TransferSellUpgrade slots set to ButtonState(true, true).
 */
package com.dranotix.tickets.newarchitecture.orders.ui.actionbar

import androidx.compose.runtime.Composable

@Composable
fun FloatingActionBarAllEnabled() {
    // The empty lambda discards whatever FloatingActionBar passes to it, so this composable holds
    // and changes nothing.
    FloatingActionBar(
        FloatingActionBarState.TransferSellUpgrade(
            FloatingActionBarState.ButtonState(true, true),
            FloatingActionBarState.ButtonState(true, true),
            FloatingActionBarState.ButtonState(true, true)
        ),
        { /* no-op */ }
    )
}
