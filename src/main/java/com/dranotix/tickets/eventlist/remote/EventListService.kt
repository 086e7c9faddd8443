/*
 * Requests events.json from the configured base URL with Ktor. It always adds a user-id header,
 * and adds Accept-Language and Cache-Control headers depending on the locale and the SDK cache
 * flag. The response headers go to the game day manager before the body is deserialized into the
 * event list.
 */
package com.dranotix.tickets.eventlist.remote

import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.eventlist.data.EventListRemoteDataSource
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.newarchitecture.gameday.GameDayManager
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.util.LocaleHelper
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.url
import java.util.TreeMap
import org.koin.core.annotation.Factory

@Factory
internal class EventListService(
    private val client: HttpClient,
    private val userInfoManager: UserInfoManager,
    private val gameDayManager: GameDayManager
) : EventListRemoteDataSource {

    override suspend fun getEventList(): TmxEventListResponseBody {
        val url = TmxGlobalConstants.TMX_URL_CONFIG + "/events.json"
        val result = client.get {
            url(url)
            headers {
                append("X-Tmx-Global-User-Id", userInfoManager.globalUserId)
                // An es-MX locale is sent as an en-US Accept-Language header, and this block adds
                // no Accept-Language header for other locales.
                if (LocaleHelper.getAcceptLanguageHeader().equals("es-MX", ignoreCase = true)) {
                    append("Accept-Language", "en-US")
                }
                // no-cache makes caches confirm a stored event list with the server before
                // reusing it. It is sent only while the SDK reports its cache needs invalidating.
                if (TicketsSDKSingleton.needInvalidateCache()) {
                    append("Cache-Control", "no-cache")
                }
            }
        }
        // Header names go into a case-insensitively ordered TreeMap, so a lookup for "x-foo"
        // matches "X-Foo". Only the first value of each repeated header is kept.
        gameDayManager.retrieveGameDayFromHeaders(result.headers.entries().associateTo(TreeMap(String.CASE_INSENSITIVE_ORDER)) { (name, values) -> name to values.first() })
        return result.body<TmxEventListResponseBody>()
    }
}
