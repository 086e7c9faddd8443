/*
 * Holds two fixed composable lambdas: one shows a ticket info column with sample section values in
 * black, and one shows a countdown timer with an empty callback.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color

internal object ComposableSingletonsWayfinderOverlayScreenKt
{
    internal val lambda_1: @Composable () -> Unit = {
        TicketInfoColumn(Alignment.Start, "Section", "101", Color.Black)
    }

    // The empty callback sits inside remember, so each recomposition reuses the same lambda
    // instance.
    internal val lambda_2: @Composable () -> Unit = {
        TicketsViewCountdownTimer(true, remember { {} })
    }
}
