/*
 * Sealed set of info, warning and error types for log records.
 */
package com.lanmefen.widgetFoundation.utils.loggingEvent.models

sealed interface LogType {
    data object Info : LogType
    data object Warning : LogType
    data object Error : LogType
}
