/*
 * Wraps PendingTransferListContent in the SDK's own Koin context, so that Koin lookups inside the
 * modal resolve against TicketsSdkKoinContext.koin.
 */
package com.dranotix.tickets.eventlist

import androidx.compose.runtime.Composable

import com.dranotix.tickets.di.TicketsSdkKoinContext

import org.koin.compose.KoinContext

@Composable
fun PendingTransferListKoinContent(fragment: EventsFragment) {
    KoinContext(context = TicketsSdkKoinContext.koin) {
        PendingTransferListContent(fragment)
    }
}
