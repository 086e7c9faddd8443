/*
 * Declares one interface covering analytics and screen event logging, breadcrumbs, log sending,
 * tracking stop, language map lookup and a suspending menu load that returns its item list wrapped
 * in a Result.
 */
package com.lanmefen.widgetFoundation.utils.moduleConnector

import android.content.Context
import com.lanmefen.widgetFoundation.utils.loggingEvent.models.LogDetails

interface IModuleConnector {
    fun logMParticleEvent(eventType: String, params: Map<String, Any>)
    fun logMParticleScreenEvent(screenName: String, attributes: MutableMap<String, String>)
    /**
     * Every argument defaults to null, so callers pass by name only the fields they have.
     */
    fun logAnalyticsEvent(
        emp2UserId: String? = null,
        eventCategory: String? = null,
        eventType: String? = null,
        eventValue: String? = null,
        screenReference: String? = null,
        sessionId: String? = null,
    )

    fun recordBreadcrumb(breadScrumName: String, attributes: MutableMap<String, Any>)
    suspend fun loadMenuItem(context: Context? = null, useCache: Boolean = false, venueId: String, menuId: Int): Result<List<MenuItem>>
    fun getLanguageMap(context: Context?): Map<String, String?>
    fun sendLogs(logDetails: LogDetails)
    fun stopTracking(context: Context)
}
