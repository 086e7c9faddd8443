package com.evdera.sportsCore.utils.analytics

import com.evdera.sportsCore.data.interfaces.ICorePlayer
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration

/**
 * Manages analytics events for the sports core application.
 */
object CoreSportMParticleManager {

    /**
     * Base class for analytics events.
     *
     * @param params Map of parameters associated with the event.
     * @constructor Creates an AnalyticsEvent with the given parameters.
     */
    open class AnalyticsEvent(params: Map<String, String>) {

        /**
         * Data class representing the event when the Schedule screen is viewed.
         *
         * @param appConfiguration The configuration of the current app instance.
         */
        data class ScheduleViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Schedule", EventType.ScreenView.name, "Navigation") {
                /**
                 * The default reads WidgetFoundationManager.appConfiguration when the event is
                 * constructed, so mode reflects the configuration at that moment. When no
                 * configuration is available, mode is stored as an empty string rather than left
                 * out, so the key is always present.
                 */
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )

        /**
         * Data class representing the event when a player's details are viewed.
         *
         * @param player The player whose details are being viewed.
         */
        data class PlayerDetailsViewed(
            val player: ICorePlayer
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Player", EventType.ScreenView.name, "Navigation") {
                // The player index is stored under "position" here but under "index" in
                // RosterPlayerSelect. Renaming either key changes that event's parameters
                // independently of the other. This event also carries no "mode" entry, unlike the
                // other events here.
                put("position", player.playerIndex)
                put("name", player.playerName)
                put("number", player.playerNumber)
            }
        )

        /**
         * Data class representing the event when the Roster screen is viewed.
         *
         * @param appConfiguration The configuration of the current app instance.
         */
        data class RosterViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,

            ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Roster", EventType.ScreenView.name, "Navigation") {
                // Same empty-string fallback as ScheduleViewed when no configuration is available.
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )

        /**
         * Data class representing the event when a player is selected from the Roster.
         *
         * @param player The player that was selected.
         * @param appConfiguration The configuration of the current app instance.
         */
        data class RosterPlayerSelect(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val player: ICorePlayer
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Roster_Select", EventType.CustomEvent.name, "Navigation") {
                // Falls back to an empty string when no configuration is available, as in the
                // other events.
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                // This is the same player index that PlayerDetailsViewed stores under "position".
                put("index", player.playerIndex)
                put("name", player.playerName)
            }
        )

        /**
         * Data class representing the event when the Staff screen is viewed.
         *
         * @param appConfiguration The configuration of the current app instance.
         */
        data class StaffViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Staff", EventType.ScreenView.name, "Navigation") {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )


        /**
         * Data class representing the event when the schedule tab is selected.
         *
         * @param appConfiguration The configuration of the current app instance.
         */
        data class ScheduleSelect(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Schedule_Select", EventType.CustomEvent.name, "Navigation") {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )

        /**
         * Data class representing the event when a schedule menu tab is selected.
         *
         * @param appConfiguration The configuration of the current app instance.
         * @param destination of the tab to navigate to option selected.
         */
        data class ScheduleTabSelect(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val destination: String,
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Schedule_Menu_Select", EventType.CustomEvent.name, "Navigation") {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                // The destination is stored exactly as passed in, so an empty string is kept as
                // is.
                put("destination", destination)
            }
        )

        /**
         * Data class representing the event when a standings group is selected.
         *
         * @param appConfiguration The configuration of the current app instance.
         * @param group selected from the standings list.
         */
        data class StandingsToggle(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val group: String,
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Standings_Toggle", EventType.CustomEvent.name, "Navigation") {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                // The group is stored exactly as passed in. It is not trimmed or checked before
                // going into the parameters.
                put("group", group)
            }
        )
    }
}
