/*
 * Decides whether the game-day entry should show by combining two enabled flags: one set directly
 * by a caller, and one read from response headers. Both flags must be true, an event must start
 * within 24 hours, and a URL must resolve. The URL read from headers is preferred. clear() resets
 * all four fields to their initial state.
 */
package com.dranotix.tickets.newarchitecture.gameday

import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.util.DateUtil
import org.koin.core.annotation.Single

@Single
class GameDayManager {
    companion object {
        private const val HEADER_GAME_DAY_ENABLED = "X-GameDay-Enabled"
        private const val HEADER_GAME_DAY_URL = "X-GameDay-URL"
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms.
         */
        private const val TWENTY_FOUR_HOURS_IN_MILLIS = 86_400_000L
    }

    private var apigeeGameDayEnabled = false
    private var apigeeGameDayUrl: String? = null
    private var tmxGameDayEnabled = false
    private var tmxGameDayUrl: String? = null

    fun setApigeeGameDay(gameDayEnable: Boolean, gameDayUrl: String?) {
        apigeeGameDayEnabled = gameDayEnable
        apigeeGameDayUrl = gameDayUrl
    }

    /**
     * A null map or a missing header leaves the earlier value in place. Any header value other
     * than "true" (case-insensitive) sets the flag to false, because that is how String.toBoolean
     * behaves.
     */
    fun retrieveGameDayFromHeaders(headers: Map<String, String>?) {        
        headers?.let {
            headers[HEADER_GAME_DAY_ENABLED]?.let {
                tmxGameDayEnabled = it.toBoolean()
            }

            headers[HEADER_GAME_DAY_URL]?.let {
                tmxGameDayUrl = it
            }
        }
    }

    fun shouldShowGameDay(events: List<TmxEventListModel.EventInfo>): Boolean {
        // The checks short-circuit from left to right, so the event scan runs only when both flags
        // are on. An empty URL counts as missing.
        return apigeeGameDayEnabled && tmxGameDayEnabled && validateIfEventIsToday(events) && !getGameDayUrl().isNullOrEmpty()
    }

    // True when at least one event starts within the next 24 hours.
    private fun validateIfEventIsToday(events: List<TmxEventListModel.EventInfo>): Boolean {
        val sortedEvents = events.sortedBy { DateUtil.getMillisToEventStart(it.mEventDate) }

        val event = sortedEvents.firstOrNull {
            DateUtil.getMillisToEventStart(it.mEventDate) <= TWENTY_FOUR_HOURS_IN_MILLIS
        }

        return event != null
    }

    fun getGameDayUrl(): String? {
        // The header URL wins whenever one has been read; the URL from setApigeeGameDay is used
        // only when it is absent.
        return tmxGameDayUrl ?: apigeeGameDayUrl
    }

    fun clear() {
        apigeeGameDayEnabled = false
        tmxGameDayEnabled = false
        apigeeGameDayUrl = null
        tmxGameDayUrl = null
    }
}
