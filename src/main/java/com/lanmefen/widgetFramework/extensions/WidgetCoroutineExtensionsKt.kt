/*
 * Reports errors by launching a coroutine in the receiver scope that emits an
 * ExceptionWithTraceIdMessage into WidgetFwkManager.Notifier._exceptionTraceIdFlow.
 */
package com.lanmefen.widgetFramework.extensions

import com.lanmefen.widgetFoundation.utils.ExceptionWithTraceIdMessage
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.emitExceptionWithTraceId(
    message: String? = null, traceIdMessage: String? = null, status: Int? = -1,
) {
    // Launching lets non-suspending callers emit; the emit waits for collectors without blocking
    // the caller.
    this.launch {
        WidgetFwkManager.Notifier._exceptionTraceIdFlow.emit(
            ExceptionWithTraceIdMessage(message, traceIdMessage, status)
        )
    }
}

fun CoroutineScope.tryEmitAsExceptionWithTraceId(exception: Exception) {
    // Any other exception type is ignored and nothing is emitted.
    if (exception is ExceptionWithTraceIdMessage) {
        this.launch {
            WidgetFwkManager.Notifier._exceptionTraceIdFlow.emit(exception)
        }
    }
}

fun CoroutineScope.tryEmitAsExceptionWithTraceId(throwable: Throwable) {
    if (throwable is ExceptionWithTraceIdMessage) {
        this.launch {
            WidgetFwkManager.Notifier._exceptionTraceIdFlow.emit(throwable)
        }
    }
}
