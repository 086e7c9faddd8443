package com.evdera.sportsCore.utils.analytics

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration

// Each analytics event builds its parameter map through the manager's shared builder.
object CoreSportMParticleManager {

    /**
     * Subclasses build paramsMap once, in the superclass constructor call, from their constructor
     * arguments. Data-class equality compares only those arguments, not paramsMap.
     */
    open class AnalyticsEvent(val paramsMap: Map<String, String>) {

        /**
         * appConfiguration defaults to whatever WidgetFoundationManager holds when the event is
         * created, so the "mode" value is fixed at that moment.
         */
        data class StandingsViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val group: String? = null
        ) : AnalyticsEvent(buildParamsMap("Standings", EventType.ScreenView.name, "Navigation") {
            /**
             * The "mode" key is always present and holds an empty string when no configuration is
             * set.
             */
            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
            /**
             * A null group leaves the "group" key out entirely rather than sending it blank.
             */
            group?.let { group -> this["group"] = group }
        })

        data class StatisticViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration
        ) : AnalyticsEvent(buildParamsMap("Statistics", EventType.ScreenView.name, "Navigation") {
            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
        })

        data class StatsBoxScoreTeamViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean
        ) : AnalyticsEvent(buildParamsMap("Stats_Box_Score_Team", EventType.CustomEvent.name, "Navigation") {
            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
            this["event_id"] = game.id
            this["event_name"] = game.gameName
            this["datetime"] = game.analyticsDateFormatted
            // Map values are strings, so the flag is sent as "true" or "false".
            this["is_live"] = isLive.toString()
        })

        data class StatsBoxScoreToggle(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean,
            val teamName: String
        ) : AnalyticsEvent(buildParamsMap("Stats_Box_Score_Toggle", EventType.CustomEvent.name, "Navigation") {
            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
            this["event_id"] = game.id
            this["event_name"] = game.gameName
            // Of the box-score events, only the toggle also carries the opponent name.
            this["opponent"] = game.opponentTeamNameString
            this["datetime"] = game.analyticsDateFormatted
            this["is_live"] = isLive.toString()
            this["team"] = teamName
        })

        data class StatsBoxScoreViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean,
            val teamName: String
        ) : AnalyticsEvent(buildParamsMap("Stats_Box_Score", EventType.CustomEvent.name, "Navigation") {
            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
            this["event_id"] = game.id
            this["event_name"] = game.gameName
            this["datetime"] = game.analyticsDateFormatted
            this["is_live"] = isLive.toString()
            this["team"] = teamName
        })
    }

}
