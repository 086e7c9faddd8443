/*
 * Handles each ticket-fetch result. On the String side it asks the view to observe errors and
 * sends a network-error result through the jump-to-order handler. On the response side it sets the
 * add-ons quantity, loads the ticket details, shows the save-to-phone banner and then sends a
 * success result. Each emission sends exactly one result to the handler.
 */
package com.dranotix.tickets.event_tickets

import com.dranotix.tickets.R
import com.dranotix.tickets.util.Either
import kotlinx.coroutines.flow.FlowCollector

internal class EventTicketsListViewObserveTicketsCollector(private val view: EventTicketsListView) : FlowCollector<Either<String, TicketsFetcher.Response>> {
    override suspend fun emit(value: Either<String, TicketsFetcher.Response>) {
        value.wrap(
            {
                // The failure's String is not used; the handler always receives the fixed text
                // below.
                view.observeErrors()
                JumpToOrderEventDelegate.handler.sendResponseMessage(
                    JumpToOrderOrEventResult(
                        JumpToOrderOrEventResultType.NETWORK_ERROR,
                        "Something went wrong.",
                    ),
                )
            },
            { response ->
                view.eventTicketsAddOnsViewModel.invoke(
                    EventTicketsAddOnsViewModel.Intent.SetQuantity(
                        response.ticketInfoList?.size ?: 0,
                    ),
                )

                // The quantity is set first, with a null ticket list counting as 0. The response
                // fields are then passed on unchanged, including a null ticket list.
                view.loadTicketDetails(
                    response.eventInfo,
                    response.ticketInfoList,
                    response.resealableTickets,
                    response.transferableTickets,
                    response.ticketToSelect,
                    response.didDeviceBindingFailDueToTooManyBindings,
                )
                view.displayAddToPhoneBanner(
                    message = view.getString(R.string.tickets_save_to_phone_banner_message),
                    ticketInfoList = response.ticketInfoList,
                )
                // Success is sent only after the details and banner have been handed to the view.
                JumpToOrderEventDelegate.handler.sendResponseMessage(
                    JumpToOrderOrEventResult(
                        JumpToOrderOrEventResultType.SUCCESS,
                        "Completed",
                    ),
                )
            },
        )
    }
}
