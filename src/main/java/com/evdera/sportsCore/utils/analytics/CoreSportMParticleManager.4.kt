package com.evdera.sportsCore.utils.analytics

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration

object CoreSportMParticleManager {

    /**
     * The map holds only strings, so each boolean is sent as "true" or "false".
     */
    open class AnalyticsEvent(paramsMap: Map<String, String>) {

        /**
         * Screen view for the stats media screen. team2 is sent as home_team and team1 as
         * away_team in every event here, so swapping them changes what reports show. The
         * appConfiguration default is read when the event is built, and a null value sends mode as
         * an empty string.
         */
        data class NhlStatsMedia(
                val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
                val game: GameDataModel,
                val isLive: Boolean,
                val isStarted: Boolean
        ): AnalyticsEvent(
                buildParamsMap(
                        eventName = "Stats_Media",
                        eventType = EventType.ScreenView.name,
                        customEventType = "Navigation",
                        builderAction = {
                            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                            this["event_id"] = game.id
                            this["event_name"] = game.gameName
                            this["datetime"] = game.analyticsDateFormatted
                            this["is_live"] = isLive.toString()
                            this["is_started"] = isStarted.toString()
                            this["home_team"] = game.team2Name
                            this["away_team"] = game.team1Name
                        }))

        /**
         * Custom event rather than a screen view, because it records choosing a story. It sends
         * the stats media fields plus the story title as text and its url as destination.
         */
        data class NhlStatsMediaSelect(
                val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
                val game: GameDataModel,
                val isLive: Boolean,
                val isStarted: Boolean,
                val story: StoryDataModel
        ): AnalyticsEvent(
                buildParamsMap(
                        eventName = "Stats_Media_Select",
                        eventType = EventType.CustomEvent.name,
                        customEventType = "Navigation",
                        builderAction = {
                            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                            this["event_id"] = game.id
                            this["event_name"] = game.gameName
                            this["datetime"] = game.analyticsDateFormatted
                            this["is_live"] = isLive.toString()
                            this["is_started"] = isStarted.toString()
                            this["text"] = story.title
                            this["destination"] = story.url
                            this["home_team"] = game.team2Name
                            this["away_team"] = game.team1Name
                        }))

        /**
         * Screen view that also sends the period passed in under the period key.
         */
        data class NhlStatsPlayByPlay(
                val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
                val game: GameDataModel,
                val isLive: Boolean,
                val isStarted: Boolean,
                val period: String
        ): AnalyticsEvent(
                buildParamsMap(
                        eventName = "Stats_Play_By_Play",
                        eventType = EventType.ScreenView.name,
                        customEventType = "Navigation",
                        builderAction = {
                            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                            this["event_id"] = game.id
                            this["event_name"] = game.gameName
                            this["datetime"] = game.analyticsDateFormatted
                            this["is_live"] = isLive.toString()
                            this["is_started"] = isStarted.toString()
                            this["period"] = period
                            this["home_team"] = game.team2Name
                            this["away_team"] = game.team1Name
                        }))

        /**
         * Custom event for the chart toggle. The period argument is sent under
         * stats_matchup_chart_toggle rather than period, so it does not line up with the
         * play-by-play screen's period key.
         */
        data class NhlStatsPlayByPlayChartToggle(
                val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
                val game: GameDataModel,
                val isLive: Boolean,
                val isStarted: Boolean,
                val period: String
        ): AnalyticsEvent(
                buildParamsMap(
                        eventName = "Stats_Play_By_Play_Chart_Toggle",
                        eventType = EventType.CustomEvent.name,
                        customEventType = "Navigation",
                        builderAction = {
                            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                            this["event_id"] = game.id
                            this["event_name"] = game.gameName
                            this["datetime"] = game.analyticsDateFormatted
                            this["is_live"] = isLive.toString()
                            this["is_started"] = isStarted.toString()
                            this["stats_matchup_chart_toggle"] = period
                            this["home_team"] = game.team2Name
                            this["away_team"] = game.team1Name
                        }))
    }
}
