package com.lanmefen.utils.analytics.logger

import android.app.Activity
import com.lanmefen.utils.analytics.model.LogEvent

/**
 * One analytics destination registered with VzAnalyticsManager.
 */
interface AnalyticsLogger {
    fun logEvent(logEvent: LogEvent)
    fun logScreen(activity: Activity, screenName: String)
}
