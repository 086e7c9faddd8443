package com.dranotix.tickets.eventlist

import com.dranotix.tickets.network.TmxNetworkRequestListener

/** The member's events, answered to the listener as the server's JSON. */
interface TmxEventListRepo {
    fun getEventList(tmxNetworkRequestListener: TmxNetworkRequestListener)
}
