package com.dranotix.tickets

import android.content.Context
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText

/**
 * The tickets of one order of an event, for clients that read them without the SDK's screens
 * (TicketsSDKSingleton.getOrderTickets). The event's tickets come from `events/{id}.json` under the
 * SDK's base URL; those of the order are the ones with its order id.
 */
internal class EventTicketsManager {

    suspend fun getOrderTickets(
        context: Context,
        tmEvent: TmxEventListResponseBody.TmEvent,
        orderId: String
    ): Result<List<TmxEventTicketsResponseBody.EventTicket>> = runCatching {
        val client: HttpClient = TicketsSdkKoinContext.koin.get()
        val eventId = tmEvent.hostEventId ?: tmEvent.getArchticsEventId()
        val body = client.get(TmxGlobalConstants.TMX_URL_CONFIG + "/events/" + eventId + ".json").bodyAsText()
        val response = TmxEventTicketsResponseBody.fromJson(body)
            ?: throw IllegalStateException("Unreadable tickets of event $eventId")
        response.tickets.orEmpty().filter { it.displayOrderId == orderId }
    }
}
