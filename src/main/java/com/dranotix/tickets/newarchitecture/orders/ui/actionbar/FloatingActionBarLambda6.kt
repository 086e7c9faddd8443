package com.dranotix.tickets.newarchitecture.orders.ui.actionbar

import androidx.compose.runtime.Composable

/**
 * Manage holds a single ButtonState, here with both arguments true.
 */
@Composable
fun FloatingActionBarLambda6() {
    FloatingActionBar(
        FloatingActionBarState.Manage(
            FloatingActionBarState.ButtonState(true, true)
        ),
        { /* no-op */ }
    )
}
