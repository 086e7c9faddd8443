/*
 * Tags for the two network log phases; toString supplies the names used as LogEvent tags.
 */
package com.evdera.sportsCore.utils.logging

internal enum class RequestEventTag {
    REQUEST_HANDLED,
    REQUEST_STARTED;

    override fun toString(): String {
        return when (this) {
            REQUEST_HANDLED -> "http_request_handled"
            REQUEST_STARTED -> "http_request_started"
        }
    }
}
