/*
 * Implements IModuleConnector by forwarding widget requests to app services: EmkitMaster for
 * tracking and menus, LoggingManager for logs and breadcrumbs, and MParticle and
 * VzAnalyticsManager for analytics. Where the widget and the app use separate model types, fields
 * are copied across one by one. The widget's log enums are translated to the logging library's
 * enums, and menu entries become widget MenuItem objects. The class keeps no state, so its methods
 * can be called in any order.
 */
package com.lanmefen.widgetFramework.utils

import android.content.Context
import com.mparticle.MParticle
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.logging.LoggingManager
import com.alnovex.logging.models.LogDetails as LoggingLogDetails
import com.alnovex.logging.utils.LogLevel as LoggingLogLevel
import com.alnovex.logging.utils.LogType as LoggingLogType
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.utils.analytics.model.LogEvent
import com.lanmefen.widgetFoundation.utils.loggingEvent.models.LogDetails
import com.lanmefen.widgetFoundation.utils.loggingEvent.models.LogLevel
import com.lanmefen.widgetFoundation.utils.loggingEvent.models.LogType
import com.lanmefen.widgetFoundation.utils.moduleConnector.IModuleConnector
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem
import com.lanmefen.widgetFramework.extensions.getMenuSuspend
import timber.log.Timber

/**
 * IModuleConnector implementation that provides access to the app resources from the widget
 */
class WidgetModuleConnector : IModuleConnector {
    override fun stopTracking(context: Context) {
        EmkitMaster.getInstance(context).stopTrackingVerified()
    }

    override fun sendLogs(logDetails: LogDetails) {
        // Each when lists every case of the widget's LogLevel and LogType with no else branch, so
        // a new case there must be mapped here before this compiles.
        val logDetails = LoggingLogDetails(
            fileName = logDetails.fileName,
            lineNo = logDetails.lineNo,
            methodName = logDetails.methodName,
            userId = logDetails.userId,
            logLevel = when (logDetails.logLevel) {
                LogLevel.Level1 -> LoggingLogLevel.LEVEL_1
                LogLevel.Level2 -> LoggingLogLevel.LEVEL_2
                LogLevel.Level3 -> LoggingLogLevel.LEVEL_3
            },
            logType = when (logDetails.logType) {
                LogType.Info -> LoggingLogType.INFO
                LogType.Error -> LoggingLogType.ERROR
                LogType.Warning -> LoggingLogType.WARNING
            },
            tag = logDetails.tag,
            value = logDetails.value
        )
        LoggingManager.sendLog(logDetails)
    }

    override fun recordBreadcrumb(breadScrumName: String, attributes: MutableMap<String, Any>) {
        LoggingManager.recordBreadcrumb(breadScrumName, attributes)
    }

    override fun logMParticleScreenEvent(screenName: String, attributes: MutableMap<String, String>) {
        // When MParticle.getInstance() returns null, the screen view is dropped without any error.
        val mParticle = MParticle.getInstance()
        mParticle?.logScreen(screenName, attributes)
    }

    override suspend fun loadMenuItem(context: Context?,
                              useCache: Boolean,
                              venueId: String,
                              menuId: Int): Result<List<MenuItem>> {

        // A null context falls back to the no-argument getInstance. The result is asserted
        // non-null, so a null instance throws here instead of producing a failed Result.
        val emKitsMaster = context?.let { EmkitMaster.getInstance(it) } ?: EmkitMaster.getInstance()
        // mapCatching passes a failure from getMenuSuspend through unchanged and turns any
        // exception thrown while converting entries into a failed Result as well. menuImage is
        // carried over as imageUrl.
        return emKitsMaster!!.getMenuSuspend(venueId, menuId, useCache).mapCatching {
            // The menu entry's key, value and deep link are kept under the same names.
            it.map { menuItem ->
                MenuItem(
                    key = menuItem.key,
                    value = menuItem.value,
                    imageUrl = menuItem.menuImage,
                    deeplink = menuItem.deepLink,
                    webUrl = menuItem.webUrl
                )
            }
        }
    }

    override fun logMParticleEvent(eventType: String, params: Map<String, Any>) {
        // params is copied into a fresh map so the caller's map is left unchanged.
        val attributes: MutableMap<String, Any> = mutableMapOf()
        attributes.putAll(params)
        // Any "Event Type" key already in params is overwritten with an MParticle.EventType enum
        // value, not a string. Matching is case-sensitive, so "other" gives Unknown.
        attributes["Event Type"] = when (eventType) {
            "UserPreference" -> MParticle.EventType.UserPreference
            "Navigation" -> MParticle.EventType.Navigation
            "Other" -> MParticle.EventType.Other
            else ->  MParticle.EventType.Unknown
        }
        VzAnalyticsManager.logEventFwk(attributes)
    }

    override fun logAnalyticsEvent(
        emp2UserId: String?,
        eventCategory: String?,
        eventType: String?,
        eventValue: String?,
        screenReference: String?,
        sessionId: String?
    ) {
        // Any of these values may be null, and a null prints as "null" in the log line.
        Timber.tag("#Analytics").i("Category: $eventCategory :: Action: $eventType :: Label: $eventValue ")
        // Each argument is copied to the LogEvent property of the same name, with nulls passed
        // through unchanged.
        val event = LogEvent().apply {
            this.eventValue = eventValue
            this.eventCategory = eventCategory
            this.eventType = eventType
            this.emp2UserId = emp2UserId
            this.screenReference = screenReference
            this.sessionId = sessionId
        }
        VzAnalyticsManager.logEvent(event)
    }

    /**
     * This always returns an empty map.
     */
    override fun getLanguageMap(context: Context?): Map<String, String?> {
        return emptyMap()
    }
}
