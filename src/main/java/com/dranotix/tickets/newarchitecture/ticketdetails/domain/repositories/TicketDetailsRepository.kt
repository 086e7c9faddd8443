/*
 * Contract between the ticket details use case and the data layer. One suspend call takes the
 * event, NFC support, the stored file name and the Superbowl filter, and returns TicketDetails or
 * an Exception.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.domain.repositories

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.TicketDetails

interface TicketDetailsRepository {
    /**
     * Stored tickets first, the server otherwise.
     */
    suspend fun loadTicketDetails(
        eventInfo: TmxEventListModel.EventInfo,
        isNfcSupported: Boolean,
        storedTicketsFileName: String,
        filterForSuperbowlOnly: Boolean
    ): BaseResult<TicketDetails, Exception>
}
