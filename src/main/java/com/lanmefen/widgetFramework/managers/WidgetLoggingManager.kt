package com.lanmefen.widgetFramework.managers

import com.alnovex.logging.LoggingManager
import com.alnovex.logging.models.LogDetails
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.widgetFoundation.extensions.printToLog
import com.lanmefen.widgetFoundation.utils.WidgetBreadcrumbLoggingUtil
import timber.log.Timber

/**
 * Object representing the WidgetLoggingManager.
 */
object WidgetLoggingManager {
    /**
     * Sends a log using the LoggingManager.
     *
     * @param logDetails The log details to be sent.
     */
    private fun sendLog(logDetails: LogDetails) {
        LoggingManager.sendLog(logDetails)
    }

    /**
     * Logs a breadcrumb with the given breadcrumb name and attributes.
     */
    fun recordBreadcrumb(breadScrumName: String? = "", attributes: Map<String, Any>) {
        // A null name is recorded as an empty string.
        WidgetBreadcrumbLoggingUtil.recordBreadcrumb(breadScrumName ?: "", attributes)
    }

    /**
     * Logs an event with the given log event details, log level, and log type.
     */
    fun loggingEvent(
        logEventDetails: Map<String, Any>,
        logLevel: LogLevel,
        logType: LogType
    ) {
        // This when is an expression, so it must cover every LogLevel. The level is passed on as
        // its number string.
        val log = when (logLevel) {
            LogLevel.LEVEL_1 -> "1"
            LogLevel.LEVEL_2 -> "2"
            LogLevel.LEVEL_3 -> "3"
        }

        WidgetBreadcrumbLoggingUtil.loggingEvent(
            logEventDetails, log, logType.toString()
        )
    }

    fun loggingEvent(
        params: HashMap<out Any, out Any>?,
        logLevel: LogLevel,
        logType: LogType
    ) {
        // Null params logs nothing.
        params?.let {
            // A missing key becomes the text "null" through toString. fileName fills both the
            // first and fourth arguments.
            val logDetails = LogDetails(
                it["fileName"].toString(),
                it["lineNo"].toString(),
                it["methodName"].toString(),
                it["fileName"].toString(),
                logLevel,
                logType,
                it["logTag"].toString(),
                it["logValue"].toString(),
            )

            // Printed locally before it is sent, so both outputs carry the same text.
            Timber.printToLog("#LogNewRelic", logDetails.toString())
            sendLog(logDetails)
        }
    }
}
