package com.alnovex.logging.models

import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType

/**
 * The remote logging settings: whether logs are sent, the highest level and the type ceiling.
 */
data class LoggingConfig(
    val enableLogs: Boolean?,
    val logLevel: LogLevel?,
    val logType: LogType?
)

/**
 * The logging settings as the config JSON holds them; level and type are the enum names.
 */
data class LoggingConfigDto(
    val enableLogs: Boolean?,
    val logLevel: String?,
    val logType: String?
) {
    fun toLoggingConfig(): LoggingConfig = LoggingConfig(
        enableLogs = enableLogs,
        logLevel = LogLevel.values().firstOrNull { it.name.equals(logLevel, ignoreCase = true) },
        logType = LogType.values().firstOrNull { it.name.equals(logType, ignoreCase = true) }
    )
}
