/*
 * Logs a value's toString at debug level under a tag, then returns the same value so it can sit
 * inside a call chain.
 */
package com.evdera.sports.utils.extensions

import timber.log.Timber

inline fun <T> T.withLog(tag: String, messages: String): T {
    Timber.tag(tag).d("%s %s", messages, toString())
    return this
}
