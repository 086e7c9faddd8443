/*
 * Starts the New Relic agent with the given token when the logger is constructed. Each log entry
 * is then sent as a custom event named newRelicName, with the entry's fields as attributes.
 */
package com.alnovex.logging.cloud_loggers

import android.app.Application
import com.newrelic.agent.android.NewRelic
import com.alnovex.logging.models.LogDetails
import com.alnovex.logging.utils.LogKeys

/**
 * Sends log entries to New Relic as custom events named after the app.
 */
class NewRelicLogger(
    application: Application,
    private val newRelicName: String,
    appToken: String
) {

    init {
        NewRelic.withApplicationToken(appToken).start(application)
    }

    /**
     * Returns whether New Relic took the event.
     */
    fun logEvent(logDetails: LogDetails): Boolean {
        // Enums go in by their names, and the line number stays the string that LogDetails holds.
        val attributes = hashMapOf<String, Any>(
            LogKeys.TAG to logDetails.tag,
            LogKeys.LOG_TYPE to logDetails.logType.name,
            LogKeys.USER_ID to logDetails.userId,
            LogKeys.FILE_NAME to logDetails.fileName,
            LogKeys.METHOD_NAME to logDetails.methodName,
            LogKeys.LOG_LEVEL to logDetails.logLevel.name,
            LogKeys.LINE_NO to logDetails.lineNo,
            LogKeys.VALUE to logDetails.value
        )
        // Passes New Relic's result back unchanged.
        return NewRelic.recordCustomEvent(newRelicName, attributes)
    }
}
