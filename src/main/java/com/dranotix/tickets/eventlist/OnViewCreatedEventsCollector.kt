/*
 * Maps each EventsViewModel.State to a Pair of upcomingEvents and pastEvents, in that order.
 */
package com.dranotix.tickets.eventlist

import kotlin.Pair
import kotlin.to

import kotlinx.coroutines.flow.FlowCollector

class OnViewCreatedEventsCollector(private val collector: FlowCollector<Pair<*, *>>) :
    FlowCollector<EventsViewModel.State> {
    /**
     * The collector is typed only as Pair<*, *>, so consumers must cast both sides themselves.
     */
    override suspend fun emit(value: EventsViewModel.State) {
        collector.emit(value.upcomingEvents to value.pastEvents)
    }
}
