package com.evdera.sportsCore.utils.analytics

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration

object CoreSportMParticleManager {

    /**
     * Analytics event carrying the parameter map built for it.
     */
    open class AnalyticsEvent(val data: Map<String, String>) {
        /**
         * The parameter map is built once, in the superclass constructor, from these properties.
         * copy() runs the constructor again, so a copied event gets a freshly built map.
         */
        data class StatsMatchupViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.getAppConfiguration(),
            val game: GameDataModel,
            val isLive: Boolean,
            val isStarted: Boolean? = null,
            val team: String? = null
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Stats_Matchup", EventType.ScreenView.name, "Navigation") {
                /**
                 * Default arguments are evaluated at each construction, so this reflects the
                 * configuration current when the event is created. A null configuration gives an
                 * empty "mode" rather than dropping the key.
                 */
                this["mode"] = appConfiguration?.appNameToAnalytics().orEmpty()
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                /**
                 * Booleans go in as "true" or "false", since the map holds only strings.
                 */
                this["is_live"] = isLive.toString()

                /**
                 * When isStarted is null the "is_started" key is left out, rather than sent as
                 * "null".
                 */
                isStarted?.let { started ->
                    this["is_started"] = started.toString()
                }

                /**
                 * "team" is added only when a team was passed.
                 */
                team?.let { selectedTeam ->
                    this["team"] = selectedTeam
                }
            }
        )

        data class StatsMenuTabSelect(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.getAppConfiguration(),
            val game: GameDataModel,
            val isLive: Boolean,
            val index: Int,
            val name: String
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Stats_Header_Select", EventType.CustomEvent.name, "Navigation") {
                this["mode"] = appConfiguration?.appNameToAnalytics().orEmpty()
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["is_live"] = isLive.toString()
                this["datetime"] = game.analyticsDateFormatted
                // "label" and "destination" both carry the tab name.
                this["label"] = name
                this["index"] = "$index"
                this["destination"] = name
            }
        )

        data class StatsPlayByPlayQuarterChange(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.getAppConfiguration(),
            val game: GameDataModel,
            val isLive: Boolean,
            val quarter: String
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Stats_Play_By_Play_Quarter", EventType.CustomEvent.name, "Navigation") {
                this["mode"] = appConfiguration?.appNameToAnalytics().orEmpty()
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive.toString()
                this["quarter"] = quarter
            }
        )

        data class StatsPlayByPlayViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.getAppConfiguration(),
            val game: GameDataModel,
            val isLive: Boolean
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Stats_Play_By_Play", EventType.ScreenView.name, "Navigation") {
                this["mode"] = appConfiguration?.appNameToAnalytics().orEmpty()
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive.toString()
            }
        )
    }
}
