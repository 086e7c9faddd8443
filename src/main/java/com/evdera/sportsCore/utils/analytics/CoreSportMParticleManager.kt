package com.evdera.sportsCore.utils.analytics

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.printToLog
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration

/**
 * The "mode" field falls back to "" when no app configuration is available.
 */
object CoreSportMParticleManager {

    private const val customEventTypeParam = "Event Type"

    private const val eventNameParam = "event name"

    const val EVENT_TYPE_NAVIGATION = "Navigation"

    private const val eventTypeParam = "eventType"

    /**
     * The three base keys are always present in the result; callers add extra fields through
     * builderAction.
     */
    fun buildParamsMap(
        eventName: String,
        eventType: String,
        customEventType: String = EVENT_TYPE_NAVIGATION,
        builderAction: (MutableMap<String, String>.() -> Unit) = {}
    ): Map<String, String> {
        return buildMap {
            this[eventNameParam] = eventName
            this[eventTypeParam] = eventType
            this[customEventTypeParam] = customEventType
            // Runs after the three base keys are set, so an entry it writes under the same key
            // replaces that base value.
            builderAction()
        }
    }

    private fun logEvent(attributes: Map<String, String>) {
        // A missing "eventType" key reads as "", which sends the event down the custom path rather
        // than the screen path.
        if (attributes.getOrDefault(eventTypeParam, "") == EventType.ScreenView.name) {
            attributes.printToLog("#MParticle ScreenView", "Attributes: ")
            // With no module connector, nothing is sent, but the attributes are still printed and
            // recorded as a breadcrumb.
            WidgetFoundationManager
                .moduleConnector
                ?.logMParticleScreenEvent(attributes.getOrDefault(eventNameParam, ""), attributes)
        } else {
            attributes.printToLog("#MParticle CustomView", "Attributes: ")
            WidgetFoundationManager
                .moduleConnector
                ?.logMParticleEvent(
                    attributes.getOrDefault(customEventTypeParam, EVENT_TYPE_NAVIGATION),
                    attributes
                )
        }
        // Recorded for both branches, keyed by the event type, or by "" when that key is absent.
        Breadcrumbs.record(attributes.getOrDefault(eventTypeParam, "")) {
            putAll(attributes)
        }
    }

    fun logEvent(event: AnalyticsEvent) {
        logEvent(event.params)
    }

    /**
     * Params are built once, when the instance is constructed. An event built with the default
     * empty map is logged as a custom event of type Navigation.
     */
    open class AnalyticsEvent(val params: Map<String, String> = emptyMap()) {

        data class CalendarEventBuyParking(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel
        ) : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Schedule_Buy_Parking",
                eventType = EventType.CustomEvent.name,
                customEventType = EVENT_TYPE_NAVIGATION,
                builderAction = {
                    val mode = appConfiguration?.appNameToAnalytics() ?: ""
                    this["mode"] = mode
                    this["event_id"] = game.id
                    this["event_name"] = game.gameName
                    this["datetime"] = game.analyticsDateFormatted
                }
            )
        )

        /**
         * The article index is shifted by one, so index 0 is sent as "1". A null index is sent as
         * "".
         */
        data class ArticleClicked(
            val article: StoryDataModel,
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration
        ) : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Feed_Select",
                eventType = EventType.CustomEvent.name,
                customEventType = EVENT_TYPE_NAVIGATION,
                builderAction = {
                    val mode = appConfiguration?.appNameToAnalytics() ?: ""
                    val index = article.index?.plus(1)?.toString() ?: ""
                    this["mode"] = mode
                    this["index"] = index
                    this["article_id"] = article.id
                    this["article_name"] = article.title
                    this["destination"] = article.url
                }
            )
        )

        data class CalendarSelect(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration
        ) : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Calendar_Select",
                eventType = EventType.CustomEvent.name,
                customEventType = EVENT_TYPE_NAVIGATION,
                builderAction = {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                }
            )
        )

        /**
         * This is the only event shown that takes the screen-view path in logEvent.
         */
        data class CalendarViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration
        ) : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Calendar",
                eventType = EventType.ScreenView.name,
                customEventType = EVENT_TYPE_NAVIGATION,
                builderAction = {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                }
            )
        )

        data class CalendarEventBuyTickets(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean = false
        ) : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Schedule_Buy_Parking",
                eventType = EventType.CustomEvent.name,
                customEventType = EVENT_TYPE_NAVIGATION,
                builderAction = {
                    val mode = appConfiguration?.appNameToAnalytics() ?: ""
                    this["mode"] = mode
                    this["event_id"] = game.id
                    this["event_name"] = game.gameName
                    this["datetime"] = game.analyticsDateFormatted
                    this["opponent"] = game.opponentTeamNameString
                    this["home_team"] = game.homeTeamName
                    this["away_team"] = game.visitTeamName
                    this["is_live"] = isLive.toString()
                }
            )
        )
    }
}
