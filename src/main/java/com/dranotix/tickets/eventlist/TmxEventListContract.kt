/*
 * Declares what an events list view must do: start polling and display event data.
 */
package com.dranotix.tickets.eventlist

interface TmxEventListContract {
    interface View {
        fun startPolling(pollingKey: String, pollingRate: Long, inviteId: String, source: EventSource)
        fun displayData(eventInfos: MutableList<TmxEventListModel.EventInfo>?)
    }
}
