/*
 * Makes one Retrofit GET for an event's tickets and folds every outcome into an Either. A body
 * from a successful response is the data. A non-2xx status, a missing body, an I/O failure or a
 * parse failure becomes an error text. Cancellation is never turned into an error. The Factory
 * builds the repository over a Service created by the given Retrofit.
 */
package com.dranotix.tickets.event_tickets

import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.util.Either
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/**
 * The tickets of one event from the tickets server (`events/{id}.json` under the SDK's base URL):
 * the parsed body, or the failure as text.
 */
class TicketsFetcherRepository(private val service: Service) {

    /**
     * Retrofit turns this interface into the HTTP call, and the member's global id and NFC support
     * travel as request headers.
     */
    interface Service {
        @GET("events/{eventId}.json")
        suspend fun getEventTickets(
            @Path("eventId") eventId: String,
            @Header("X-Tmx-Global-User-Id") globalUserId: String,
            @Header("X-Tmx-Nfc-Supported") isNfcSupported: Boolean,
        ): Response<TmxEventTicketsResponseBody>
    }

    suspend fun fetchTickets(
        eventInfo: TmxEventListModel.EventInfo,
        globalId: String,
        isNfcSupported: Boolean,
    ): Either<String, TmxEventTicketsResponseBody> {
        // Without an event id no request is made.
        val eventId = eventInfo.mEventId ?: return Either.Error("No event id")
        return try {
            val response = service.getEventTickets(eventId, globalId, isNfcSupported)
            val body = response.body()
            // A 2xx without a body is also an error, for example "Tickets of event 42: HTTP 204".
            if (response.isSuccessful && body != null) Either.Data(body)
            else Either.Error("Tickets of event $eventId: HTTP ${response.code()}")
        } catch (e: CancellationException) {
            // CancellationException is a RuntimeException, so this clause must stay above the
            // RuntimeException one, or a cancelled coroutine would come back as an ordinary error.
            throw e
        } catch (e: IOException) {
            // When the exception has no message, its toString stands in, so the error text is
            // never null.
            Either.Error(e.message ?: e.toString())
        } catch (e: RuntimeException) {
            // Gson's failure on a malformed body.
            Either.Error(e.message.orEmpty())
        }
    }

    class Factory(private val configManager: ConfigManager) {
        fun create(
            eventInfo: TmxEventListModel.EventInfo,
            retrofit: Retrofit,
            tokenManager: TokenManager,
            userInfoManager: UserInfoManager,
        ): TicketsFetcherRepository = TicketsFetcherRepository(retrofit.create(Service::class.java))
    }
}
