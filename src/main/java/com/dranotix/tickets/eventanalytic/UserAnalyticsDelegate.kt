package com.dranotix.tickets.eventanalytic

import android.os.Bundle
import com.dranotix.tickets.util.Log

/**
 * Hands the user actions of the SDK's screens (analytics) to the host app: each event goes to the log.
 */
class UserAnalyticsDelegate {

    /** One user action: its name and its data. */
    data class AnalyticsData(val actionName: String, val data: Bundle? = null)

    class Handler {
        fun sendAnalyticsEvent(analyticsData: AnalyticsData) {
            Log.d(TAG, "${analyticsData.actionName} ${analyticsData.data ?: ""}")
        }
    }

    companion object {
        private const val TAG = "UserAnalytics"

        @JvmStatic
        val handler: Handler = Handler()
    }
}
