package com.lanmefen.widgetFoundation.utils

import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.printToLog
import com.lanmefen.widgetFoundation.utils.loggingEvent.models.LogDetails
import com.lanmefen.widgetFoundation.utils.loggingEvent.models.LogLevel
import com.lanmefen.widgetFoundation.utils.loggingEvent.models.LogType

import java.util.Locale

import timber.log.Timber

/**
 * Class that takes care of logging events and breadcrumbs.
 */
object WidgetBreadcrumbLoggingUtil {

    /**
     * Sends the logs as LogDetails objects to Consumer that uses it.
     */
    private fun sendLog(logDetails: LogDetails) {
        // When no module connector is set, the log is dropped without error.
        val connector = WidgetFoundationManager.moduleConnector
        connector?.sendLogs(logDetails)
    }

    /**
     * Only "1" and "4" are recognised; any other string, including "2" or "3", maps to Level3.
     */
    private fun getLogLevel(level: String): LogLevel = when (level) {
        "1" -> LogLevel.Level1
        "4" -> LogLevel.Level2
        else -> LogLevel.Level3
    }

    /**
     * Compared in lower case with Locale.ROOT so "ERROR" matches in every device locale; unknown
     * types fall back to Info.
     */
    private fun getLogType(type: String): LogType = when (type.lowercase(Locale.ROOT)) {
        "info" -> LogType.Info
        "warning" -> LogType.Warning
        "error" -> LogType.Error
        else -> LogType.Info
    }

    /**
     * Sends breadcrumb event to Consumer.
     */
    fun recordBreadcrumb(breadScrumName: String, attributes: Map<String, Any>) {
        val connector = WidgetFoundationManager.moduleConnector
        connector?.recordBreadcrumb(breadScrumName, attributes.toMutableMap())

        // Printed locally even when no connector is set.
        Timber.printToLog("#recordBreadcrumb", "$breadScrumName $attributes")
    }

    /**
     * Creates and sends Logging event (LogDetails) to Consumer
     *
     * [logEventDetails] is a map to include user entered details.
     * [logLevel] and [logType] is used to differentiate between different types of logs
     */
    fun loggingEvent(logEventDetails: Map<String, Any>, logLevel: LogLevel, logType: LogType) {
        val utilClassName = this::class.qualifiedName
        val stackTrace = Thread.currentThread().stackTrace

        // Takes the first frame after the first run of frames of this object. If none is found,
        // the top frame is used.
        val firstUtilIndex = stackTrace.indexOfFirst { it.className == utilClassName }
        val callerIndex = if (firstUtilIndex < 0) 0 else
            (firstUtilIndex until stackTrace.size).firstOrNull { stackTrace[it].className != utilClassName }
                ?: stackTrace.size
        val callerStackTraceElement = stackTrace.getOrNull(callerIndex)

        // A missing frame leaves file, line and method as empty strings.
        val fileName = callerStackTraceElement?.fileName ?: ""
        val lineNo = callerStackTraceElement?.lineNumber?.toString() ?: ""
        val methodName = callerStackTraceElement?.methodName ?: ""

        // A missing key gives the text "null", not an empty string.
        val userId = logEventDetails["userId"].toString()
        val tag = logEventDetails["tag"].toString()
        val message = logEventDetails["value"].toString()

        val logDetails = LogDetails(fileName, lineNo, methodName, userId, logLevel, logType,tag,message)

        Timber.printToLog("#LogNewRelic", logDetails.toString())

        sendLog(logDetails)
    }

    fun loggingEvent(logEventDetails: Map<String, Any>, logLevel: String, logType: String) {
        loggingEvent(logEventDetails, getLogLevel(logLevel), getLogType(logType))
    }
}
