package com.evdera.sportsCore.utils.analytics

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration

object CoreSportMParticleManager{

    // Each event builds the parameter map sent for one sports analytics event.
    open class AnalyticsEvent(params: Map<String, String>) {

        /**
         * appConfiguration defaults to WidgetFoundationManager.appConfiguration as read when the
         * event is constructed. When it is null, mode is sent as an empty string.
         */
        data class NhlStatsBoxScore(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel, val isLive: Boolean, val isStarted: Boolean, val selectedTeam: String
        ) : AnalyticsEvent(
            buildParamsMap(
                "Stats_Box_Score", EventType.ScreenView.name, "Navigation"
            ) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                /**
                 * Booleans are sent as the text "true" or "false", because every map value is a
                 * String.
                 */
                this["is_live"] = isLive.toString()
                this["is_started"] = isStarted.toString()
                /**
                 * home_team takes team2Name and away_team takes team1Name. All four events here
                 * use this same mapping, so change them together.
                 */
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                this["team"] = selectedTeam
            }
        )

        data class NhlStatsBoxScoreChartToggle(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel, val isLive: Boolean, val team: String
        ) : AnalyticsEvent(
            buildParamsMap(
                "Stats_Box_Score_Toggle",
                EventType.ScreenView.name,
                "Navigation"
            ) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive.toString()
                this["team"] = team
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
            }
        )

        /**
         * Unlike the box score toggle, this toggle is sent as a CustomEvent rather than a
         * ScreenView.
         */
        data class NhlStatsMatchupChartToggle(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel, val teamOrChart: String,
            val isLive: Boolean,
            val isStarted: Boolean
        ) : AnalyticsEvent(
            buildParamsMap(
                "Stats_Matchup_Chart_Toggle", EventType.CustomEvent.name, "Navigation"
            ) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                // teamOrChart is passed through unchanged under a key named after the event.
                this["stats_matchup_chart_toggle"] = teamOrChart
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                this["is_live"] = isLive.toString()
                this["is_started"] = isStarted.toString()
            }
        )

        data class NhlStatsMatchupViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel?, val isLive: Boolean,
            val isStarted: Boolean
        ) : AnalyticsEvent(
            buildParamsMap("Stats_Matchup", EventType.ScreenView.name, "Navigation") {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                // game may be null here. Every game-derived key is still sent, as an empty string,
                // so the key set matches the other events.
                this["event_id"] = game?.id ?: ""
                this["event_name"] = game?.gameName ?: ""
                this["datetime"] = game?.analyticsDateFormatted ?: ""
                this["is_live"] = isLive.toString()
                this["is_started"] = isStarted.toString()
                this["home_team"] = game?.team2Name ?: ""
                this["away_team"] = game?.team1Name ?: ""
            }
        )
    }

}
