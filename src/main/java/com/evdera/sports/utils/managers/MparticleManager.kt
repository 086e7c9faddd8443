/*
 * Builds analytics parameter maps and sends events and screen views to the analytics SDK. Callers
 * create an AnalyticsEvent or AnalyticsScreenView subclass, whose params usually come from
 * buildParamsMap, and then pass it to logEvent or logScreenViewEvent. The siteId is read from the
 * current widget framework configuration each time a map is built. Both log paths print the
 * attributes to the log before sending them.
 */
package com.evdera.sports.utils.managers

import com.mparticle.MParticle
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.widgetFoundation.extensions.printToLog
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFramework.managers.WidgetFwkManager

object MparticleManager {

    private const val EVENT_NAME_PARAM = "event name"
    private const val CUSTOM_EVENT_TYPE_PARAM = "Event Type"

    private val appConfig: AppConfiguration get() = WidgetFwkManager.appConfiguration

    fun buildParamsMap(
        eventName: String,
        customEventType: MParticle.EventType = MParticle.EventType.Navigation,
        builderAction: MutableMap<String, Any?>.() -> Unit = {},
    ): Map<String, Any?> {
        // builderAction runs last, so it can overwrite the event name, the type or the siteId that
        // were put before it.
        return buildMap {
            put(EVENT_NAME_PARAM, eventName)
            put(CUSTOM_EVENT_TYPE_PARAM, customEventType)
            put("siteId", appConfig.venueId)
            builderAction.invoke(this)
        }
    }

    fun logEvent(attributes: Map<String, Any?>) {
        attributes.printToLog("#MParticle", "Attributes: ")
        // The cast is not checked at runtime, so the map goes to logEventFwk as it is, including
        // any null values.
        @Suppress("UNCHECKED_CAST")
        VzAnalyticsManager.logEventFwk(attributes as Map<String, Any>)
    }

    private fun logScreenView(
        screenName: String,
        attributes: Map<String, String>,
    ) {
        attributes.printToLog("#MParticle", "ScreenView $screenName Attributes: ")
        // If the SDK instance is null, the screen view is only printed and not sent.
        MParticle.getInstance()?.logScreen(screenName, attributes)
    }

    fun logScreenViewEvent(event: AnalyticsScreenView) {
        logScreenView(
            screenName = event.screenName,
            attributes = event.params,
        )
    }

    fun logEvent(event: AnalyticsEvent) {
        logEvent(
            attributes = event.params,
        )
    }

    sealed class AnalyticsEvent(
        val params: Map<String, Any?> = emptyMap(),
    )

    sealed class AnalyticsScreenView(
        val screenName: String,
        val params: Map<String, String>,
    )
}
