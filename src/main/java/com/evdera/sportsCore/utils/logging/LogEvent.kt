/*
 * Defines the payloads for log entries. Each LogEvent holds a preformatted value string, a level,
 * a type and a tag. The nested subclasses fix the level, type and tag for network, screen and
 * deep-link events, and build the value from their own arguments.
 */
package com.evdera.sportsCore.utils.logging

import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType

internal open class LogEvent(
    val value: String,
    val level: LogLevel,
    val type: LogType,
    val tag: String
) {
    /**
     * Renders the four fields as a brace-delimited block, with each field inserted through its own
     * toString().
     */
    override fun toString(): String {
        return """
        { 
            "tag": $tag,
            "level": $level,
            "type": $type,
            "value": $value
        }
        """.trimIndent()
    }

    /**
     * The status_code entry appears only when the tag is not REQUEST_STARTED; a null code then
     * shows as the text null.
     */
    class SimpleNetworkRequest(
        url: String,
        method: String,
        tag: RequestEventTag,
        statusCode: Int? = null
    ) : LogEvent(if (tag == RequestEventTag.REQUEST_STARTED)
            "{ \"url:\": \"$url\", \"method\": \"$method\"}"
        else
            "{ \"url:\": \"$url\", \"method\": \"$method\", \"status_code\": \"$statusCode\" }",
        LogLevel.LEVEL_1, LogType.INFO,
        tag.toString()
    )

    /**
     * Level 3 keeps the given request text unchanged, where the level-1 events build a short
     * summary.
     */
    class DetailNetworkRequest(request: String, tag: RequestEventTag) : LogEvent(
        request,
        LogLevel.LEVEL_3, LogType.INFO,
        tag.toString()
    )

    class ScreenLogEvent(screenName: String, tag: ScreenEventTag) : LogEvent(
        "{ \"screenName\": \"$screenName\" }",
        LogLevel.LEVEL_1, LogType.INFO, tag.toString()
    )

    class DeeplinkLogEvent(url: String, handled: Boolean) : LogEvent(
        "{ \"url:\": \"$url\", \"handled\": $handled }",
        LogLevel.LEVEL_1, LogType.INFO, "deep_link_received"
    )
}
