/*
 * A Koin @Factory use case that adds no logic of its own. It forwards all four arguments to
 * TicketDetailsRepository.loadTicketDetails and returns the repository's BaseResult as it is.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.domain.usecases

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.TicketDetails
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.repositories.TicketDetailsRepository
import org.koin.core.annotation.Factory

@Factory
class LoadTicketDetailsUseCase(
    private val ticketDetailsRepository: TicketDetailsRepository
) {
    /**
     * The arguments are passed by name, so isNfcSupported and filterForSuperbowlOnly, both
     * Booleans, stay matched to the right parameters even if the repository's parameter order
     * changes.
     */
    suspend operator fun invoke(
        eventInfo: TmxEventListModel.EventInfo,
        isNfcSupported: Boolean,
        storedTicketsFileName: String,
        filterForSuperbowlOnly: Boolean
    ): BaseResult<TicketDetails, Exception> = ticketDetailsRepository.loadTicketDetails(
        eventInfo = eventInfo,
        isNfcSupported = isNfcSupported,
        storedTicketsFileName = storedTicketsFileName,
        filterForSuperbowlOnly = filterForSuperbowlOnly
    )
}
