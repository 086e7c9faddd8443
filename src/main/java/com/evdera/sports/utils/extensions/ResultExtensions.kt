/*
 * Logs a failed Result's exception and returns the same Result for chaining; a success passes
 * through silently.
 */
package com.evdera.sports.utils.extensions

import com.lanmefen.widgetFoundation.extensions.printErrorToLog

fun <T> Result<T>.logError(): Result<T> =
    apply { this.exceptionOrNull()?.printErrorToLog() }
