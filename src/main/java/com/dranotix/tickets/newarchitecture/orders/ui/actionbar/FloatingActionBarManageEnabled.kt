/*
 * Draws FloatingActionBar with a Manage state holding one ButtonState(true, true) and an empty
 * lambda.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.actionbar

import androidx.compose.runtime.Composable

@Composable
fun FloatingActionBarManageEnabled() {
    FloatingActionBar(
        FloatingActionBarState.Manage(
            FloatingActionBarState.ButtonState(true, true)
        ),
        { /* no-op */ }
    )
}
