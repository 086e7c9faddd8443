package com.evdera.sportsCore.utils.analytics

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration

object CoreSportMParticleManager {

    fun buildParamsMap(
        eventName: String,
        eventType: String,
        customEventType: String,
        builderAction : (MutableMap<String, String>) -> Unit
    ): Map<String, String> {
        val params : MutableMap<String, String> = mutableMapOf(
            "event_name" to eventName,
            "event_type" to eventType,
            "CustomEventType" to customEventType
        )
        // builderAction runs after the three base keys are set, so it can replace any of them.
        // Later puts win.
        builderAction(params)
        return params
    }

    open class AnalyticsEvent(info: Map<String, String>) {

        /**
         * The appConfiguration default is read each time an event is built. When it is null,
         * "mode" is sent as an empty string.
         */
        data class StatsMatchupBuyParkingClicked(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean
        ) : AnalyticsEvent(
            buildParamsMap(
                "Stats_Matchup_Buy_Parking",
                EventType.CustomEvent.name,
                "Navigation"
            ) { params ->
                params.put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                params.put("event_id", game.id)
                /**
                 * This replaces the "event_name" set by buildParamsMap, so the map holds the
                 * game's name rather than "Stats_Matchup_Buy_Parking". The same happens in every
                 * event here.
                 */
                params.put("event_name", game.gameName)
                params.put("datetime", game.analyticsDateFormatted)
            }
        )

        data class StatsMatchupBuyTicketsClicked(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean
        ) : AnalyticsEvent(
            buildParamsMap(
                "Stats_Matchup_Buy_Tickets",
                EventType.CustomEvent.name,
                "Navigation"
            ) { params ->
                params.put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                params.put("event_id", game.id)
                params.put("event_name", game.gameName)
                params.put("datetime", game.analyticsDateFormatted)
            }
        )

        data class StatsMatchupChartToggle(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean,
            val index : Int
        ) : AnalyticsEvent(
            buildParamsMap(
                "Stats_Matchup_Chart_Toggle",
                EventType.CustomEvent.name,
                "Navigation"
            ) { params ->
                params.put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                params.put("event_id", game.id)
                params.put("event_name", game.gameName)
                params.put("datetime", game.analyticsDateFormatted)
                // Only index 0 maps to "Short Chart". Any other value, negative ones included,
                // gives "Game Flow". The raw index is still sent on the next line.
                params.put("chart", if (index == 0) "Short Chart" else "Game Flow")
                params.put("index", index.toString())
            }
        )

        data class StatsMatchupTeamTabToggle(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean,
            val teamName : String
        ) : AnalyticsEvent(
            buildParamsMap(
                "Stats_Matchup_Team_Toggle",
                EventType.CustomEvent.name,
                "Navigation"
            ) { params ->
                params.put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                params.put("event_id", game.id)
                params.put("event_name", game.gameName)
                params.put("datetime", game.analyticsDateFormatted)
                // isLive is sent as "true" or "false". Of these events, only this one puts it in
                // the map.
                params.put("is_live", isLive.toString())
            }
        )
    }

    /**
     * The name here is the value sent as "event_type".
     */
    sealed class EventType(val name: String) {
        data object CustomEvent : EventType("CustomEvent")
    }
}
