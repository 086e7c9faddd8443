/*
 * Forwards events and screen views to Firebase Analytics. The event's category names the event,
 * and its type, category and value are copied into a Bundle. Screen views set the current screen
 * on the given activity.
 */
package com.lanmefen.utils.analytics.logger

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanmefen.utils.analytics.model.LogEvent

internal class FireBaseLogger(context: Context) : AnalyticsLogger {

    private val fireBaseAnalytics: FirebaseAnalytics

    init {
        fireBaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    override fun logEvent(logEvent: LogEvent) {
        val bundle = Bundle()
        bundle.putString("eventType", logEvent.eventType)
        bundle.putString("eventCategory", logEvent.eventCategory)
        bundle.putString("eventValue", logEvent.eventValue)

        // The category is also the event name, so all events sharing a category are logged under
        // one Firebase name.
        val eventName = getEventName(logEvent.eventCategory)
        fireBaseAnalytics.logEvent(eventName, bundle)
    }

    override fun logScreen(activity: Activity, screenName: String) {
        fireBaseAnalytics.setCurrentScreen(activity, screenName, null);
    }

    /**
     * Spaces become underscores, so "Map View" gives "Map_View"; a null or empty category falls
     * back to "unknown".
     */
    private fun getEventName(initialName: String?) = if (!initialName.isNullOrEmpty()) {
        initialName.replace(' ', '_')
    } else "unknown"
}
