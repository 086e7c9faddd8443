package com.lanmefen.utils.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import com.mparticle.MParticle
import com.lanmefen.utils.analytics.logger.AnalyticsLogger
import com.lanmefen.utils.analytics.logger.EmCardsLogger
import com.lanmefen.utils.analytics.logger.FireBaseLogger
import com.lanmefen.utils.analytics.logger.NewRelicLogger
import com.lanmefen.utils.analytics.model.LogEvent
import com.lanmefen.utils.logs.mparticle.MPArticleLogger

/**
 * App analytics reporting
 * all app events must be logged through this.
 *
 * @see LogEvent
 */
object VzAnalyticsManager {
    /**
     * Every registered logger gets every event and screen. Nothing removes duplicates, so calling
     * enableFireBase or addLogger twice delivers each event twice.
     */
    private val loggers = mutableListOf<AnalyticsLogger>()
    private var listener: VzAnalyticsListener? = null
    private var emCardsEnabled: Boolean = false

    /**
     * Map-based events go only to mParticle. They never reach the registered loggers or the
     * listener.
     */
    private fun logEvent(params: Map<String, Any>) {
        logEventFwk(params)
    }

    /**
     * Logs a predefined [AnalyticsEvent] through mParticle.
     * @param event event holding the mParticle attributes to send.
     *  @see MPArticleLogger
     *  @see MParticle.EventType
     */

    @JvmStatic
    @JvmOverloads
    fun logAnalyticsEvent(event: AnalyticsEvent) = logEvent(event.params)

    /**
     * Predefined framework analytics events.
     */
    sealed class AnalyticsEvent(
        val params: Map<String, Any> = mapOf()
    ) {

        // For example, params become "event name"="Directions_Select", "Event Type"=Navigation,
        // siteId, tenantId, then index, label and destination.
        data class DirectionsSelect constructor(
            val siteId: String,
            val tenantId: String,
            val index: String,
            val label: String,
            val destination: String) : AnalyticsEvent(buildParamsMap("Directions_Select", MParticle.EventType.Navigation, siteId, tenantId) {
            it["index"] = index
            it["label"] = label
            it["destination"] = destination
        })
    }

    private fun buildParamsMap(
        eventName: String,
        customEventType: MParticle.EventType = MParticle.EventType.Navigation,
        siteId: String,
        tenantId: String,
        builderAction: (MutableMap<String, Any>) -> Unit = {}
    ): Map<String, Any> = buildMap {
        put("event name", eventName)
        put("Event Type", customEventType)
        put("siteId", siteId)
        put("tenantId", tenantId)
        // The builder runs after the four base keys are put, so it can overwrite any of them.
        builderAction(this)
    }

    /**
     * logging custom event using all custom logger
     * @param logEvent object of [LogEvent]
     */
    @JvmStatic
    fun logEvent(logEvent: LogEvent) = logEvent(false, logEvent)

    /**
     * logging framework provided event using all custom logger
     * @param logEvent object of [LogEvent]
     */
    @JvmStatic
    fun logEventFwk(logEvent: LogEvent) = logEvent(true, logEvent)

    /**
     * Use this to manually log event for custom events
     * @see MParticle.EventType
     * @param customAttributes framework custom events. (key value pair) must follow the guideline of supported argType of mParticle
     * @see MPArticleLogger
     */
    @JvmStatic
    fun logEventFwk(customAttributes: Map<String, Any>) {
        MPArticleLogger.logEvent(customAttributes)
    }

    /**
     * @param screenName screen name
     * @param attributes framework custom events. (key value pair) must follow the guideline of supported argType of mParticle
     * @see MParticle.EventType
     */
    @JvmStatic
    fun logEventFwk(screenName: String, attributes: Map<String, String>) {
        // Nothing is logged when MParticle.getInstance() returns null.
        MParticle.getInstance()?.logScreen(screenName, attributes)
    }

    /**
     * should call this method onCreate of application class
     * @param relicName newRelic site name (eg, em-dev)
     * @param token newRelic application token
     * Register third party reporting to newRelic analytics service
     */
    @JvmStatic
    @JvmOverloads
    fun enableNewRelic(application: Application, relicName: String, token: String) {
        loggers.add(NewRelicLogger(application, relicName, token))
    }

    @JvmStatic
    @JvmOverloads
    fun enableFireBase(context: Context) {
        loggers.add(FireBaseLogger(context.applicationContext))
    }

    /**
     * Register the EmCards logger once
     */
    private fun enableEmCards() {
        // The flag keeps the per-call enableEmCards() from adding a new EmCardsLogger on every
        // event or screen.
        if (!emCardsEnabled) {
            loggers.add(EmCardsLogger())
            emCardsEnabled = true
        }
    }

    @JvmStatic
    fun addLogger(logger: AnalyticsLogger) {
        loggers.add(logger)
    }

    @JvmStatic
    internal fun logEmCardsOnly(logEvent: LogEvent) {
        // This does nothing until an event or screen has been logged, because EmCardsLogger is
        // registered lazily.
        loggers.filterIsInstance<EmCardsLogger>()
            .forEach { it.logEvent(logEvent) }
    }

    @JvmStatic
    private fun logEvent(callback: Boolean, logEvent: LogEvent) {
        // EmCards is registered on the first event or screen, so it sits after any logger enabled
        // before that point.
        enableEmCards()

        loggers.forEach {
            it.logEvent(logEvent)
        }

        // Only framework calls (logEventFwk, logScreenFwk) reach the listener. Custom logEvent and
        // logScreen calls do not.
        if (callback) {
            listener?.onInternalLog(logEvent)
        }
    }

    @JvmStatic
    fun logScreen(activity: Activity, screenName: String?) = logScreen(false, activity, screenName)

    /**
     * logs a framework screen view and notifies the listener
     */
    @JvmStatic
    fun logScreenFwk(activity: Activity, screenName: String?) = logScreen(true, activity, screenName)

    @JvmStatic
    private fun logScreen(callback: Boolean, activity: Activity, screenName: String?) {
        enableEmCards()

        // A null screen name becomes "" for every logger and for the listener's screenReference.
        val sRef = screenName ?: ""
        loggers.forEach {
            it.logScreen(activity, sRef)
        }

        if (callback) {
            // The listener receives a new LogEvent with only screenReference set.
            listener?.onInternalLog(
                LogEvent().apply {
                    screenReference = sRef
                })
        }
    }

    /**
     * define you listener here to get the notification about event logging
     */
    @JvmStatic
    fun setVzLogsListener(listener: VzAnalyticsListener) {
        // There is one listener, and a later call replaces the earlier one.
        this.listener = listener
    }

    interface VzAnalyticsListener {
        fun onInternalLog(logEvent: LogEvent)
    }
}
