/*
 * Reports each event to New Relic as a custom event whose type is relicName, using attributes
 * built from the LogEvent. The constructor configures feature flags and starts the agent with the
 * token. Screen views are not reported.
 */
package com.lanmefen.utils.analytics.logger

import android.app.Activity
import android.app.Application
import com.newrelic.agent.android.FeatureFlag
import com.newrelic.agent.android.NewRelic
import com.lanmefen.utils.analytics.model.LogEvent
import java.util.Locale

/**
 * Newrelic analytics implementation
 */
internal class NewRelicLogger(
    application: Application,
    private val relicName: String,
    token: String
) : AnalyticsLogger {

    init {
        // Flags return to their defaults, and AppStartMetrics is enabled before start so the agent
        // sees that setting.
        FeatureFlag.resetFeatures()
        NewRelic.enableFeature(FeatureFlag.AppStartMetrics);
        NewRelic.withApplicationToken(token).start(application);
    }

    override fun logEvent(logEvent: LogEvent) {

        // Both eventCategory and action are built from eventType, not eventCategory; a null label
        // or screenName stays null in the map.
        val eventAttributes = hashMapOf<String, Any?>(
            "eventCategory" to getEventName(logEvent.eventType),
            "action" to getEventName(logEvent.eventType),
            "label" to logEvent.eventValue,
            "screenName" to logEvent.screenReference,
            "eventType" to logEvent.eventType
        )

        NewRelic.recordCustomEvent(relicName, eventAttributes)
    }

    override fun logScreen(activity: Activity, screenName: String) {
    }

    /**
     * Lowercases with the default locale and turns spaces into underscores, so "Tap Button" gives
     * "tap_button"; null or empty input gives "unknown".
     */
    private fun getEventName(initialName: String?) = if (!initialName.isNullOrEmpty()) {
        initialName.lowercase(Locale.getDefault()).replace(' ', '_')
    } else "unknown"

}
