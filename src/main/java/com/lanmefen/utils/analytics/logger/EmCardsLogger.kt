/*
 * Sends logged events to a remote service through an AnalyticsApiInterface client that is built
 * once per instance, with its base URL set to the CARDS module domain plus a trailing slash.
 * Events with no user id are dropped, and screen views are ignored.
 */
package com.lanmefen.utils.analytics.logger

import android.app.Activity
import com.lanmefen.utils.analytics.model.LogEvent
import com.lanmefen.utils.analytics.network.AnalyticsApiInterface
import com.lanmefen.utils.network.NetworkListener
import com.lanmefen.utils.network.NetworkManager
import com.lanmefen.utils.network.endpoints.EndPoints
import com.lanmefen.utils.network.endpoints.VzModuleType

/**
 * EmCards framework log sender
 */
internal class EmCardsLogger : AnalyticsLogger {

    private val networkClient: AnalyticsApiInterface

    init {
        networkClient = NetworkManager(
            AnalyticsApiInterface::class.java,
            "Utils/1.6.2-ticketing-SNAPSHOT"
        ).apply { setBaseUrl("${EndPoints.getDomainFor(VzModuleType.CARDS)}/") }
            .client
    }

    override fun logEvent(logEvent: LogEvent) {
        // A null, empty or whitespace-only emp2UserId means no request is queued.
        if (!logEvent.emp2UserId.isNullOrBlank()) {
            // response is ignored
            networkClient.getLogEvent(logEvent).enqueue(object : NetworkListener<Any> {})
        }
    }

    /**
     * Screen views produce no request.
     */
    override fun logScreen(activity: Activity, screenName: String) {

    }
}
