package com.evdera.sportsCore.utils.analytics

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.data.interfaces.ICorePlayer
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration

object CoreSportMParticleManager {

    // Each event passes its built parameter map up to the base event class.
    open class AnalyticsEvent(
        params: Map<String, String>
    ) {

        /**
         * The appConfiguration default is read from WidgetFoundationManager each time an event is
         * built, unless a caller passes one in.
         */
        data class NhlStatsRecapHomePeriodToggle(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.getAppConfiguration(),
            val game: GameDataModel,
            val player: String
        ) : AnalyticsEvent(buildParamsMap("Stats_Recap_Home_Period_Toggle", EventType.CustomEvent.name, "Navigation") {
            /**
             * When no AppConfiguration is available, "mode" is sent as an empty string rather than
             * being left out, so every event keeps the same set of keys.
             */
            put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            put("event_id", game.id)
            put("event_name", game.gameName)
            put("datetime", game.analyticsDateFormatted)
            /**
             * home_team takes team2Name and away_team takes team1Name, so team2 is treated as the
             * home side. The other recap events map the teams the same way.
             */
            put("home_team", game.team2Name)
            put("away_team", game.team1Name)
            /**
             * The player argument is what gets sent under the "period" key.
             */
            put("period", player)
        })

        data class NhlStatsRecapPeriodToggle(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.getAppConfiguration(),
            val game: GameDataModel,
            val period: String
        ) : AnalyticsEvent(buildParamsMap("Stats_Recap_Period_Toggle", EventType.CustomEvent.name, "Navigation") {
            put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            put("event_id", game.id)
            put("event_name", game.gameName)
            put("datetime", game.analyticsDateFormatted)
            put("home_team", game.team2Name)
            put("away_team", game.team1Name)
            put("period", period)
        })

        data class NhlStatsRecapSelect(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.getAppConfiguration(),
            val game: GameDataModel,
            val isLive: Boolean,
            val isStarted: Boolean,
            val story: StoryDataModel
        ) : AnalyticsEvent(buildParamsMap("Stats_Recap_Select", EventType.CustomEvent.name, "Navigation") {
            put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            put("event_id", game.id)
            put("event_name", game.gameName)
            put("datetime", game.analyticsDateFormatted)
            // The flags are sent as the strings "true" or "false", because the map only holds
            // String values.
            put("is_live", isLive.toString())
            put("is_started", isStarted.toString())
            put("text", story.title)
            put("destination", story.url)
            put("home_team", game.team2Name)
            put("away_team", game.team1Name)
        })

        data class PlayerDetailsSocial(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.getAppConfiguration(),
            val player: ICorePlayer,
            val socialUrl: String
        ) : AnalyticsEvent(buildParamsMap("Player_Social", EventType.CustomEvent.name, "Navigation") {
            put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            // playerIndex is sent as "position".
            put("position", player.playerIndex)
            put("name", player.playerName)
            put("number", player.playerNumber)
            put("social", socialUrl)
        })

        data class PlayerDetailsSwipe(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.getAppConfiguration(),
            val direction: String
        ) : AnalyticsEvent(buildParamsMap("Player_Swipe", EventType.CustomEvent.name, "Navigation") {
            put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            put("direction", direction)
        })
    }

}
