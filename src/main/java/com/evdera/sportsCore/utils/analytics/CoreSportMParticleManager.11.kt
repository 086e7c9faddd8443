package com.evdera.sportsCore.utils.analytics

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration

object CoreSportMParticleManager {
    /**
     * Base class for custom analytics events
     */
    open class AnalyticsEvent(
        val params: Map<String, String>
    ) {

        /**
         * Screen view of the stats recap of a game
         */
        data class StatsRecapViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Stats_Recap", EventType.ScreenView.name, "Navigation") {
                /**
                 * The default configuration is read when the event is constructed, not when it is
                 * sent. With no configuration, mode is sent as an empty string, so every value
                 * stays non-null.
                 */
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                /**
                 * Sent as the text "true" or "false".
                 */
                this["is_live"] = isLive.toString()
            }
        )

        /**
         * Selection of an article in the stats recap of a game
         */
        data class StatsRecapArticleSelect(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean,
            val article: StoryDataModel
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Stats_Recap_Select", EventType.CustomEvent.name, "Navigation") {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive.toString()
                // A story with no index sends an empty string rather than leaving out the key.
                this["index"] = article.index?.toString() ?: ""
                this["destination"] = article.url
                this["label"] = article.title
            }
        )

        /**
         * Custom event for a toggle between team tabs. The tab name is sent as given.
         */
        data class TeamTabToggle(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val tabName: String
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Team_Toggle", EventType.CustomEvent.name, "Navigation") {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["team_toggle"] = tabName
            }
        )

        /**
         * Custom event for a team menu selection. The destination is sent unchanged.
         */
        data class TeamTabSelect(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val destination: String
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Team_Menu_Select", EventType.CustomEvent.name, "Navigation") {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["destination"] = destination
            }
        )
    }

    /**
     * The sent value is the explicit name string, not the object's identifier, so "Custom Event"
     * and "Screen View" keep their spaces, and renaming an object does not change what is sent.
     */
    sealed class EventType(val name: String) {
        data object CustomEvent : EventType("Custom Event")

        data object ScreenView : EventType("Screen View")
    }
}
