/*
 * Sealed set of three levels, so when checks stay exhaustive.
 */
package com.lanmefen.widgetFoundation.utils.loggingEvent.models

sealed interface LogLevel {
    data object Level1 : LogLevel
    data object Level2 : LogLevel
    data object Level3 : LogLevel
}
