package com.evdera.sportsCore.utils.analytics

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration

object CoreSportMParticleManager {
    /**
     * Base for events whose parameters are a string map fixed at construction. Each nested event
     * builds that map from its event name, the CustomEvent type and "Navigation".
     */
    open class AnalyticsEvent(open val params: Map<String, String> = mutableMapOf()
    ) {
        /**
         * The configuration default is read from WidgetFoundationManager each time an event is
         * built, not once for the object.
         */
        data class NhlStatsRecapHomeMadeToggle(val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel, val isMade: Boolean) : AnalyticsEvent(
            buildParamsMap("Stats_Recap_Home_Made_Toggle", EventType.CustomEvent.name, "Navigation") {
                /**
                 * With no app configuration, mode is sent as an empty string rather than being
                 * left out.
                 */
                val mode = appConfiguration?.appNameToAnalytics() ?: ""
                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.getAnalyticsDateFormatted()
                /**
                 * team2Name is reported as the home team and team1Name as the away team. Every
                 * event here keeps this pairing, so changing only one event would swap the teams
                 * in its reports.
                 */
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                /**
                 * Sent as "true" or "false", since every parameter value is a String.
                 */
                this["home_made"] = isMade.toString()
            }
        )
        data class NhlStatsRecapHomeMissedToggle(val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel, val isMissed: Boolean) : AnalyticsEvent(
            buildParamsMap("Stats_Recap_Home_Missed_Toggle", EventType.CustomEvent.name, "Navigation") {
                val mode = appConfiguration?.appNameToAnalytics() ?: ""
                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.getAnalyticsDateFormatted()
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                this["home_missed"] = isMissed.toString()
            }
        )
        data class NhlStatsRecapAwayMadeToggle(val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel, val isMade: Boolean) : AnalyticsEvent(
            buildParamsMap("Stats_Recap_Away_Made_Toggle", EventType.CustomEvent.name, "Navigation") {
                val mode = appConfiguration?.appNameToAnalytics() ?: ""
                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.getAnalyticsDateFormatted()
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                this["away_made"] = isMade.toString()
            }
        )
        data class NhlStatsRecapAwayMissedToggle(val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel, val isMissed: Boolean) : AnalyticsEvent(
            buildParamsMap("Stats_Recap_Away_Missed_Toggle", EventType.CustomEvent.name, "Navigation") {
                val mode = appConfiguration?.appNameToAnalytics() ?: ""
                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.getAnalyticsDateFormatted()
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                this["away_missed"] = isMissed.toString()
            }
        )
        data class NhlStatsRecapAwayPeriodToggle(val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel, val player: String) : AnalyticsEvent(
            buildParamsMap("Stats_Recap_Away_Period_Toggle", EventType.CustomEvent.name, "Navigation") {
                val mode = appConfiguration?.appNameToAnalytics() ?: ""
                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.getAnalyticsDateFormatted()
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                // The value passed as player is sent under the "period" key.
                this["period"] = player
            }
        )
    }
}
