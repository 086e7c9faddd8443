package com.evdera.sportsCore.utils.analytics

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration

object CoreSportMParticleManager {

    /**
     * Each subclass builds its parameter map as part of its superclass call, so every key comes
     * from constructor arguments and the appConfiguration default.
     */
    open class AnalyticsEvent(params: Map<String, String>) {

        /**
         * game is nullable here, so when it is null the game-related keys are still sent but with
         * "" as their values.
         */
        data class NhlGameDetailsTabToggle(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel?,
            val tabName: String,
            val isLive: Boolean
        ): AnalyticsEvent(
            buildParamsMap(
                eventName = "Stats_Header_Toggle",
                eventType = EventType.CustomEvent.name,
                customEventType = "Navigation",
            ) {params ->
                params["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                params["destination"] = tabName
                /**
                 * is_live is sent as the text "true" or "false", not as a boolean.
                 */
                params["is_live"] = isLive.toString()

                params["datetime"] = game?.analyticsDateFormatted ?: ""
                /**
                 * team2Name is sent as home_team and team1Name as away_team, so changing this
                 * pairing changes which side reports record as home.
                 */
                params["home_team"] = game?.team2Name ?: ""
                params["away_team"] = game?.team1Name ?: ""
                params["event_id"] = game?.id ?: ""
                params["event_name"] = game?.gameName ?: ""
            }
        )

        /**
         * appConfiguration defaults to WidgetFoundationManager.appConfiguration at construction
         * time. If that is null, mode is sent as "". As a data class constructor value, it also
         * takes part in equals.
         */
        data class GameCalendarDayClicked(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean = false
        ): AnalyticsEvent(
            buildParamsMap(
                eventName = "Calendar_Select",
                eventType = EventType.CustomEvent.name,
                customEventType = "Navigation"
            ) {
                it["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                it["event_id"] = game.id
                it["event_name"] = game.gameName
                it["datetime"] = game.analyticsDateFormatted
                it["opponent"] = game.opponentTeamNameString
                it["home_team"] = game.homeTeamName
                it["away_team"] = game.visitTeamName
                it["is_live"] = isLive.toString()
            }
        )

        data class GameScheduleBuyParking(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean = false
        ): AnalyticsEvent(
            buildParamsMap(
                eventName = "Schedule_Buy_Parking",
                eventType = EventType.CustomEvent.name,
                customEventType = "Navigation"
            ) {
                it["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                it["event_id"] = game.id
                it["event_name"] = game.gameName
                it["datetime"] = game.analyticsDateFormatted
                it["opponent"] = game.opponentTeamNameString
                it["home_team"] = game.homeTeamName
                it["away_team"] = game.visitTeamName
                it["is_live"] = isLive.toString()
            }
        )

        data class GameScheduleBuyTickets(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean = false
        ): AnalyticsEvent(
            buildParamsMap(
                eventName = "Schedule_Buy_Tickets",
                eventType = EventType.CustomEvent.name,
                customEventType = "Navigation"
            ) {
                it["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                it["event_id"] = game.id
                it["event_name"] = game.gameName
                it["datetime"] = game.analyticsDateFormatted
                it["opponent"] = game.opponentTeamNameString
                it["home_team"] = game.homeTeamName
                it["away_team"] = game.visitTeamName
                it["is_live"] = isLive.toString()
            }
        )

        /**
         * Unlike the other schedule events, this one sends no opponent, home_team, away_team or
         * is_live keys.
         */
        data class GameScheduleMatchStats(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel
        ): AnalyticsEvent(
            buildParamsMap(
                eventName = "Schedule_Match_Stats",
                eventType = EventType.CustomEvent.name,
                customEventType = "Navigation"
            ) {
                it["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                it["event_id"] = game.id
                it["event_name"] = game.gameName
                it["datetime"] = game.analyticsDateFormatted
            }
        )

    }

}
