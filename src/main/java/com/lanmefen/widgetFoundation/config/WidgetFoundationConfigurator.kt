/*
 * Keeps process-wide widget settings (debug flag, API schema, API key, venue base URL) in a
 * singleton, together with a shared analytics flow and a list of deeplink handlers. initialize
 * stores the settings and then starts WidgetFoundationProvider, so providers see the new values.
 * onSaveInstanceState writes the three strings into a Bundle, and onRestoreState reads them back
 * and initializes the providers again. All state lives in plain vars shared by every caller.
 */
package com.lanmefen.widgetFoundation.config

import android.content.Context
import android.os.Bundle
import com.lanmefen.widgetFoundation.models.analytics.WidgetAnalyticsLog
import com.lanmefen.widgetFoundation.providers.WidgetFoundationProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import timber.log.Timber

object WidgetFoundationConfigurator {

    private var allowDebug: Boolean = false

    private var venueBaseUrl: String = ""
    private var apiAppSchema: String = ""
    private var xApiKey: String = ""

    /**
     * Uses the default settings of no replay and no extra buffer, so logs emitted while nothing is
     * collecting are dropped, and emit suspends until every collector has taken the value.
     */
    private val analyticsFLow = MutableSharedFlow<WidgetAnalyticsLog>()
    /**
     * Handlers stay in registration order. Nothing here filters duplicates or removes a handler.
     */
    private val deeplinkHandlers = ArrayList<DeeplinkHandler>()

    private const val venueBaseUrlInstanceKey = "com.lanmefen.widgetFoundationConfigurator.-venueBaseUrl"
    private const val xApiKeyInstanceKey = "com.lanmefen.widgetFoundationConfigurator.-xApiKey"
    private const val apiAppSchemaInstanceKey = "com.lanmefen.widgetFoundationConfigurator.-apiAppSchema"

    fun getAllowDebug() = allowDebug
    internal fun getVenueBaseUrl() = venueBaseUrl
    fun getApiAppSchema() = apiAppSchema
    fun getXApiKey() = xApiKey

    fun setAllowDebug(allowDebug: Boolean) {
        this.allowDebug = allowDebug
    }

    internal fun setVenueBaseUrl(venueBaseUrl: String) {
        this.venueBaseUrl = venueBaseUrl
    }

    fun setApiAppSchema(apiAppSchema: String) {
        this.apiAppSchema = apiAppSchema
    }

    fun setXApiKey(xApiKey: String) {
        this.xApiKey = xApiKey
    }

    /**
     * Returns the mutable flow itself, so callers can both emit to it and collect from it.
     */
    fun getAnalyticsFLow() = analyticsFLow
    internal fun getDeeplinkHandlers() = deeplinkHandlers

    fun initialize(
        context: Context,
        apiAppSchema: String,
        xApiKey: String,
        venueBaseUrl: String,
        allowDebug: Boolean = false
    ) {
        // Each call made with allowDebug true plants one more DebugTree.
        if(allowDebug){
            Timber.plant(Timber.DebugTree())
        }
        this.allowDebug = allowDebug
        this.xApiKey = xApiKey
        this.apiAppSchema = apiAppSchema
        this.venueBaseUrl = venueBaseUrl

        // Runs after all fields are assigned, so initialization reads the values passed to this
        // call.
        WidgetFoundationProvider.initProviders(context)
    }

    fun registerDeeplinkHandler(handler: DeeplinkHandler){
        deeplinkHandlers.add(handler)
    }

    /**
     * Only the three strings are saved. The debug flag, analytics flow and handlers are not kept
     * in the Bundle.
     */
    fun onSaveInstanceState(outState: Bundle) {
        Timber.tag("#${this::class.simpleName}").d("save: $venueBaseUrl")
        outState.putString(venueBaseUrlInstanceKey, venueBaseUrl)
        outState.putString(xApiKeyInstanceKey, xApiKey)
        outState.putString(apiAppSchemaInstanceKey, apiAppSchema)
    }

    // Saved values only replace the current ones when they are non-empty
    fun onRestoreState(context: Context, outState: Bundle?) {
        Timber.tag("#${this::class.simpleName}").d("restored state: $outState")
        outState?.run {
            getString(venueBaseUrlInstanceKey, "").let { if(!it.isNullOrEmpty()) venueBaseUrl = it }
            getString(xApiKeyInstanceKey, "").let { if(!it.isNullOrEmpty()) xApiKey = it }
            getString(apiAppSchemaInstanceKey, "").let { if(!it.isNullOrEmpty()) apiAppSchema = it }
        }
        Timber.tag("#${this::class.simpleName}").d("restored venueBaseUrl: $venueBaseUrl")
        // Runs even when the Bundle is null, so providers are rebuilt from whatever values are
        // currently held.
        WidgetFoundationProvider.initProviders(context)
    }
}
