/*
 * Logs values through Timber and standard output.
 */
package com.lanmefen.widgetFoundation.extensions

import timber.log.Timber

fun Any?.printToLog(tag: String = "#DEBUG_LOG", message: String = "") {
    Timber.tag(tag).d("%s %s", message, toString())
    // Standard output gets only the message, not the logged value.
    println(message)
}

fun Any?.printErrorToLog(message: String = "") {
    Timber.tag("#Error").e("%s %s", message, toString())
    println(message)
}

fun Throwable.printErrorToLog() {
    printStackTrace()
    // This is logged at debug level despite the error tag.
    Timber.tag("#Error").d(localizedMessage ?: "")
}
