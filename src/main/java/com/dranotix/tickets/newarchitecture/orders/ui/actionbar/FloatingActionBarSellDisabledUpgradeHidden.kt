/*
 * Draws FloatingActionBar with TransferSellUpgrade slots (true, true), (true, false) and (false,
 * false).
 */
package com.dranotix.tickets.newarchitecture.orders.ui.actionbar

import androidx.compose.runtime.Composable

@Composable
fun FloatingActionBarSellDisabledUpgradeHidden() {
    // Matches FloatingActionBarSellDisabled except in the last slot, where both arguments are
    // false.
    FloatingActionBar(
        FloatingActionBarState.TransferSellUpgrade(
            FloatingActionBarState.ButtonState(true, true),
            FloatingActionBarState.ButtonState(true, false),
            FloatingActionBarState.ButtonState(false, false)
        ),
        { /* no-op */ }
    )
}
