@file:JvmName("ExceptionWithTraceIdMessageKt")

package com.lanmefen.widgetFoundation.utils

import timber.log.Timber

/**
 * Creates and logs an ExceptionWithTraceIdMessage.
 *
 * @param status Status code, defaults to -1 if unknown
 * @param message Error message
 * @param traceIdMessage Trace ID message
 * @return ExceptionWithTraceIdMessage instance
 */
fun createExceptionWithTraceIdMessage(
    status: Int? = -1,
    message: String?,
    traceIdMessage: String?
): ExceptionWithTraceIdMessage {
    // The exception is logged at debug level with its trace ID and then returned, not thrown.
    Timber.d("#TraceID Exception: status: $status message: $message XTraceID: $traceIdMessage,")
    // The constructor takes message and traceIdMessage first and status last.
    return ExceptionWithTraceIdMessage(message, traceIdMessage, status)
}
