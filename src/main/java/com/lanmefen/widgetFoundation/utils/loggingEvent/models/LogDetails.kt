/*
 * Bundles one log record's source file, line, method, user, level, type, tag and value.
 */
package com.lanmefen.widgetFoundation.utils.loggingEvent.models

data class LogDetails(
    val fileName: String,

    val lineNo: String,

    val methodName: String,

    val userId: String,

    val logLevel: LogLevel,

    val logType: LogType,

    val tag: String,

    val value: String,
)
