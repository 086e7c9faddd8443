/*
 * Draws FloatingActionBar with all three TransferSellUpgrade slots set to ButtonState(true, true)
 * and an empty lambda.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.actionbar

import androidx.compose.runtime.Composable

/**
 * Renders exactly the same all-true TransferSellUpgrade state as FloatingActionBarAllEnabled.
 */
@Composable
fun FloatingActionBarAllEnabledCopy() {
    // Changing any argument here makes the KDoc above false unless FloatingActionBarAllEnabled
    // changes the same way.
    FloatingActionBar(
        FloatingActionBarState.TransferSellUpgrade(
            FloatingActionBarState.ButtonState(true, true),
            FloatingActionBarState.ButtonState(true, true),
            FloatingActionBarState.ButtonState(true, true)
        ),
        { /* no-op */ }
    )
}
