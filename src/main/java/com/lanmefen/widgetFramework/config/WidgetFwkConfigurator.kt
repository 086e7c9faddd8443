/*
 * Keeps the framework's global settings in one object. initializeWidgetFwk must run before
 * anything reads them. It fills emkitConfig from resources and the cached Firebase keys, then
 * hands those values on, so each later step depends on the fields set before it.
 * initializedAirship lets observers wait for Airship. The save and restore pair carries the flavor
 * and the team list through a Bundle, while the rest is reread from resources.
 */
package com.lanmefen.widgetFramework.config

import android.app.Application
import android.os.Build
import android.os.Bundle
import com.urbanairship.Airship
import com.urbanairship.AirshipConfigOptions
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.appcheck.FirebaseDataManager
import com.lanmefen.widgetFoundation.config.DeeplinkHandler
import com.lanmefen.widgetFoundation.config.DeeplinkType
import com.lanmefen.widgetFoundation.config.WidgetFoundationConfigurator
import com.lanmefen.widgetFramework.config.tm.WidgetTmBrandingColor
import com.lanmefen.widgetFramework.config.tm.WidgetTmTeamConfig
import com.lanmefen.widgetFramework.providers.WidgetProvider
import com.lanmefen.widgetFramework.utils.deeplink.handleWidgetModuleDeeplink
import com.lanmefen.widgetFramework.utils.tm.TmWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * Project: vzsportsframework
 * Purpose: Set up the widget framework once, from the application: the emkit and resource
 * configuration, the tickets SDK's teams, the foundation configurator, the providers, Airship and the
 * widget deep links.
 */
object WidgetFwkConfigurator {

    private const val PRODUCTION_FLAVOR = "production"
    private const val tmTeamConfigListInstanceKey = "com.lanmefen.widgetFwkConfigurator.-tmTeamConfigList"
    private const val flavorInstanceKey = "com.lanmefen.widgetFwkConfigurator.-flavor"

    /**
     * Read from resources in initializeWidgetFwk and again in onRestoreState; only this object can
     * set it.
     */
    var allowDebug: Boolean = false
        private set

    private var flavor: String = ""
    private var buildType: String = ""

    var emkitConfig: VstEmkitConfig = VstEmkitConfig()
    var resourceConfig: VstResourcesConfig = VstResourcesConfig()
    /**
     * Left as it is when already non-null at init, so an app can assign its own teams before
     * initializeWidgetFwk, and a restored list is kept.
     */
    var tmTeamConfigList: List<WidgetTmTeamConfig>? = null

    /**
     * When set, an AppsFlyer deep link the app can't handle leaves the activity open.
     */
    var isOpenAppsFlyersActivity: Boolean = false

    /**
     * Starts false and is set to true from Airship's ready callback; collectors of
     * initializedAirship see the change.
     */
    private val _initializedAirship = MutableStateFlow(false)
    val initializedAirship: StateFlow<Boolean> = _initializedAirship.asStateFlow()

    /**
     * False until a flavor is set, since the field starts empty.
     */
    fun isProduction() = flavor == PRODUCTION_FLAVOR

    fun initializeWidgetFwk(application: Application, flavor: String, buildType: String) {
        this.flavor = flavor
        this.buildType = buildType
        allowDebug = application.resources.getBoolean(R.bool.widget_allow_debug)

        // When this is null, the emkit x-api key becomes an empty string and TmWrapper gets null
        // keys.
        val keys = FirebaseDataManager.cachedData
        emkitConfig = VstEmkitConfig(
            venueBaseUrl = application.getString(R.string.widget_venue_base_url),
            xApiKey = keys?.emkitXApiKey ?: "",
            emkitApiKey = application.getString(R.string.emkitAPIKey),
            tmTeamName = application.getString(R.string.widget_tm_team_name),
            tmTeamId = application.getString(R.string.widget_tm_team_id),
            tmPrimaryColor = application.getString(R.string.widget_tm_primary_color),
            tmSecondaryColor = application.getString(R.string.widget_tm_secondary_color),
            tmTertiaryColor = application.getString(R.string.widget_tm_tertiary_color)
        )
        if (tmTeamConfigList == null) {
            tmTeamConfigList = listOf(
                // The team of the app of that name (the config's AppName), whose tickets key the Firebase keys hold
                // under the same name.
                WidgetTmTeamConfig(
                    appName = "Harbor City Hawks",
                    teamId = emkitConfig.tmTeamId,
                    teamName = emkitConfig.tmTeamName,
                    brandingColorConfig = WidgetTmBrandingColor(
                        emkitConfig.tmPrimaryColor,
                        emkitConfig.tmSecondaryColor,
                        emkitConfig.tmTertiaryColor
                    )
                )
            )
        }
        TmWrapper.initTm(application, keys?.tmApiKeysAndroid, tmTeamConfigList)

        // Takes the emkit values built above, so it has to follow the emkitConfig assignment.
        WidgetFoundationConfigurator.initialize(
            application,
            application.getString(R.string.widget_tm_schema),
            emkitConfig.xApiKey,
            emkitConfig.venueBaseUrl,
            allowDebug
        )
        WidgetFoundationConfigurator.registerDeeplinkHandler(
            DeeplinkHandler(
                type = DeeplinkType.WidgetModule,
                handler = { activity, uri -> activity.handleWidgetModuleDeeplink(uri) }
            )
        )
        WidgetProvider.initProviders(application)

        val airshipOptions = AirshipConfigOptions.Builder()
            .setAppKey(application.getString(R.string.airship_app_id))
            .setInProduction(application.resources.getBoolean(R.bool.airship_in_production))
            .build()
        // The ready callback can come after this method returns; code that needs Airship should
        // wait on initializedAirship.
        Airship.takeOff(application, airshipOptions) {
            Timber.tag("#WidgetFwkConfigurator").d("Airship ready")
            _initializedAirship.value = true
        }
    }

    fun onSaveInstanceState(outState: Bundle) {
        // Only the flavor and the team list are saved; buildType, emkitConfig and allowDebug are
        // not.
        outState.putString(flavorInstanceKey, flavor)
        tmTeamConfigList?.let { outState.putParcelableArrayList(tmTeamConfigListInstanceKey, ArrayList(it)) }
    }

    /**
     * A null bundle leaves every value as it is; the providers are rebuilt either way.
     */
    fun onRestoreState(outState: Bundle?, application: Application) {
        outState?.let {
            // An empty saved flavor keeps the current one.
            it.getString(flavorInstanceKey)?.let { saved -> if (saved.isNotEmpty()) flavor = saved }
            // API 33 adds a typed overload; older releases use the deprecated untyped call.
            val saved = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(tmTeamConfigListInstanceKey, WidgetTmTeamConfig::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableArrayList(tmTeamConfigListInstanceKey)
            }
            // A missing list keeps the current one instead of clearing it.
            saved?.let { list -> tmTeamConfigList = list }
        }
        // Unlike initializeWidgetFwk, restoring does not touch the tickets SDK, the foundation
        // configurator or Airship.
        allowDebug = application.resources.getBoolean(R.bool.widget_allow_debug)
        WidgetProvider.initProviders(application)
    }
}
