/*
 * Draws FloatingActionBar with all three TransferSellUpgrade slots set to ButtonState(true,
 * false).
 */
package com.dranotix.tickets.newarchitecture.orders.ui.actionbar

import androidx.compose.runtime.Composable

@Composable
fun FloatingActionBarAllDisabled() {
    // Differs from FloatingActionBarAllEnabled only in each second argument, and the lambda passed
    // last does nothing.
    FloatingActionBar(
        FloatingActionBarState.TransferSellUpgrade(
            FloatingActionBarState.ButtonState(true, false),
            FloatingActionBarState.ButtonState(true, false),
            FloatingActionBarState.ButtonState(true, false)
        ),
        { /* no-op */ }
    )
}
