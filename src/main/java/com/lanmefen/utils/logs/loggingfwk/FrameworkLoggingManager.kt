/*
 * Forwards breadcrumbs and log events to an external LoggingManager. Each event gets the file,
 * line and method of whoever called loggingEvent, read from the current thread's stack trace. Each
 * event is also echoed through New Relic's log instrumentation before it is sent.
 */
package com.lanmefen.utils.logs.loggingfwk

import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.alnovex.logging.LoggingManager
import com.alnovex.logging.models.LogDetails
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType

object FrameworkLoggingManager {

    fun recordBreadcrumb(breadScrumName: String? = "", attributes: Map<String, Any?>) {
        // Entries with null values are dropped, so the map passed on holds only non-null values.
        LoggingManager.recordBreadcrumb(breadScrumName, attributes.mapNotNull { (k, v) -> v?.let { k to it } }.toMap())
    }

    private fun sendLog(logDetails: LogDetails) {
        LoggingManager.sendLog(logDetails)
    }

    fun loggingEvent(
        logEventDetails: Map<String, Any?>,
        logLevel: LogLevel,
        logType: LogType
    ) {
        val className = FrameworkLoggingManager::class.qualifiedName

        val trace = Thread.currentThread().stackTrace

        // The frame right after this class is the caller to report
        var methodPosition = 0
        // If no frame belongs to this class, index 0 is used; getOrNull below leaves the fields
        // empty when the index runs past the trace.
        for (i in trace.indices) {
            if (trace[i].className == className) {
                methodPosition = i + 1
                break
            }
        }

        val caller = trace.getOrNull(methodPosition)
        val fileName = caller?.fileName ?: ""
        val lineNumber = caller?.lineNumber?.toString() ?: ""
        val methodName = caller?.methodName.orEmpty()

        // A missing key or null value becomes the text "null", because toString is called on the
        // nullable lookup.
        val logDetails = LogDetails(
            fileName,
            lineNumber,
            methodName,
            userId = logEventDetails["userId"].toString(),
            logLevel = logLevel,
            logType = logType,
            tag = logEventDetails["tag"].toString(),
            value = logEventDetails["value"].toString()
        )
        LogInstrumentation.i("#LogNewRelic", logDetails.toString())

        sendLog(logDetails)
    }
}
