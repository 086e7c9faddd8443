package com.lanmefen.utils.analytics.model

/**
 * One analytics event as the loggers and the EmCards log endpoint read it.
 */
class LogEvent {
    var eventCategory: String? = null
    var eventType: String? = null
    var eventValue: String? = null
    var screenReference: String? = null
    var emp2UserId: String? = null
    var sessionId: String? = null
}
