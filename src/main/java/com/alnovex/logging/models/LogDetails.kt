package com.alnovex.logging.models

import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType

/**
 * One log entry: where it was written, for whom, its level and type, and its tag and value.
 */
data class LogDetails(
    val fileName: String,
    val lineNo: String,
    val methodName: String,
    val userId: String,
    val logLevel: LogLevel,
    val logType: LogType,
    val tag: String,
    val value: String
)
