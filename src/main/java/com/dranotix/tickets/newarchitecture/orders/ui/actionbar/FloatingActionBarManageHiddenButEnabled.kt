/*
 * Draws FloatingActionBar with a Manage state holding one ButtonState(false, true) and an empty
 * lambda.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.actionbar

import androidx.compose.runtime.Composable

@Composable
fun FloatingActionBarManageHiddenButEnabled() {
    // Differs from FloatingActionBarManageEnabled only in the first argument.
    FloatingActionBar(
        FloatingActionBarState.Manage(
            FloatingActionBarState.ButtonState(false, true)
        ),
        { /* no-op */ }
    )
}
