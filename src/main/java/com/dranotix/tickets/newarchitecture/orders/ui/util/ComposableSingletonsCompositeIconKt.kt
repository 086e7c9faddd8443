/*
 * Holds a stored composable lambda that draws a CompositeIcon from the Info and AccountCircle
 * icons, with Color.Red and a content description.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.util

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter

object `ComposableSingletons$CompositeIconKt` {
    /**
     * rememberVectorPainter is composable, so the painters are created inside this lambda at
     * composition time, not when the object is initialised.
     */
    internal val lambda_1: @Composable () -> Unit = {
        CompositeIcon(
            rememberVectorPainter(
                Icons.Default.Info
            ),
            rememberVectorPainter(
                Icons.Default.AccountCircle
            ),
            Color.Red,
            "Event Ticket with Resale Badge"
        )
    }
}
