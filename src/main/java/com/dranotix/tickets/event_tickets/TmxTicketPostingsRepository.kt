/*
 * Fetches an event's resale postings through Retrofit and folds the outcome into Either. A
 * successful response with a body becomes Data; a failed status or empty body becomes Error with
 * the HTTP code.
 */
package com.dranotix.tickets.event_tickets

import com.dranotix.tickets.resale.TmxPostingDetailsResponseBody
import com.dranotix.tickets.util.Either
import java.io.IOException
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** The member's resale postings of an event (`events/{id}/postings.json`). */
class TmxTicketPostingsRepository(private val service: Service) {

    interface Service {
        @GET("events/{eventId}/postings.json")
        suspend fun getPostings(@Path("eventId") eventId: String): Response<TmxPostingDetailsResponseBody>
    }

    /**
     * Only IOException is caught, giving Error with its message or an empty string; any other
     * exception reaches the caller.
     */
    suspend fun getPostings(eventId: String): Either<String, TmxPostingDetailsResponseBody> = try {
        val response = service.getPostings(eventId)
        val body = response.body()
        if (response.isSuccessful && body != null) Either.Data(body)
        else Either.Error("Postings of event $eventId: HTTP ${response.code()}")
    } catch (e: IOException) {
        Either.Error(e.message.orEmpty())
    }
}
