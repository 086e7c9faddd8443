/*
 * Turns a LogEvent, the caller's stack frame and a user id into a LogDetails record. sendLog
 * builds the record through createBody, passes it to LoggingManager, and returns that same record.
 */
@file:JvmName("LogEventKt")

package com.evdera.sportsCore.utils.logging

import com.alnovex.logging.LoggingManager
import com.alnovex.logging.models.LogDetails

internal fun sendLog(stack: StackTraceElement?, userId: String, logEvent: LogEvent): LogDetails {
    val details = createBody(stack, userId, logEvent)
    LoggingManager.sendLog(details)

    return details
}

/**
 * A null stack frame gives the text "null" for file, line and method, because toString on a null
 * receiver returns "null".
 */
internal fun createBody(stack: StackTraceElement?, userId: String, logEvent: LogEvent): LogDetails {
    return LogDetails(
        stack?.fileName.toString(),
        stack?.lineNumber.toString(),
        stack?.methodName.toString(),
        userId,
        logEvent.level,
        logEvent.type,
        logEvent.tag,
        logEvent.value
    )
}
