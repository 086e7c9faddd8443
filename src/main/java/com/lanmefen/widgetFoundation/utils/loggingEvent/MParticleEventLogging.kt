package com.lanmefen.widgetFoundation.utils.loggingEvent

import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.printToLog

object MParticleEventLogging {

    private const val EVENT_NAME_PARAM = "event name"

    /**
     * Logs an MParticle screen view event with the given attributes.
     * @param screenName Name of the view being logged
     * @param attributes Set of custom attributes provided for this view
     */
    fun logScreenView(screenName : String, attributes: MutableMap<String, String>) {
        attributes.printToLog("#MParticle", "ScreenView $screenName Attributes: ")
        // Nothing is sent when moduleConnector is null, though the attributes are still printed.
        WidgetFoundationManager.moduleConnector?.logMParticleScreenEvent(screenName, attributes)
    }

    /**
     * Logs an MParticle event, adding the event name to the given parameters.
     * @param name Name of the event being logged
     * @param eventType Type of the event
     * @param params Set of custom parameters provided for this event
     */
    fun logEvent(name: String, eventType: String, params: Map<String, Any>) {
        val attributes = HashMap<String, Any>()
        attributes[EVENT_NAME_PARAM] = name
        // Params are copied after the name, so a params key "event name" overwrites it.
        attributes.putAll(params)
        attributes.printToLog("#MParticle", "Attributes: ")
        // The event name travels only inside attributes; eventType is passed to the connector
        // separately.
        WidgetFoundationManager.moduleConnector?.logMParticleEvent(eventType, attributes)
    }
}
