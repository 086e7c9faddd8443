/*
 * Holds the process-wide widget configuration and the currently selected app, exposing each
 * through a getter with fallbacks and through StateFlows. A configuration arrives either from a
 * remote use case fetched by URL or directly from a DTO, and only the DTO path sets isConfigReady
 * to true. Switching apps stores the app immediately, then emits it and refreshes fonts inside the
 * process lifecycle. On save, the configuration, the selected app and the venue base URL go into a
 * Bundle. On restore they are read back, and the held app, which may be null, is emitted again.
 */
package com.lanmefen.widgetFoundation.config

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import com.lanmefen.widgetFoundation.appcheck.FirebaseDataManager
import com.lanmefen.widgetFoundation.extensions.withProcessLifecycle
import com.lanmefen.widgetFoundation.models.WidgetConfiguration
import com.lanmefen.widgetFoundation.models.appRemoteConfig.AppRemoteConfigDto
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.providers.WidgetFoundationProvider
import com.lanmefen.widgetFoundation.utils.compose.DynamicFonts
import com.lanmefen.widgetFoundation.utils.geofence.GeofenceZoneState
import com.lanmefen.widgetFoundation.utils.moduleConnector.IModuleConnector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/***
 * Stash WidgetConfiguration and support in-app switching
 *
 */
object WidgetFoundationManager {

    private var _widgetConfiguration: WidgetConfiguration? = null

    /**
     * Loaded widget configuration, or a default one when nothing has been loaded yet
     */
    val widgetConfiguration: WidgetConfiguration
        get() = if (_widgetConfiguration == null) {
            // While nothing is loaded, each access builds a new default, so changes made to it are
            // not kept; the apply block only logs.
            WidgetConfiguration().apply {
                Timber.tag("#WidgetFoundationManager")
                    .d("widgetConfiguration is null, default one is getting")
            }
        } else {
            _widgetConfiguration!!
        }
    private val _isConfigReady = MutableStateFlow(false)
    val isConfigReady: StateFlow<Boolean> = _isConfigReady.asStateFlow()

    private var _appConfiguration: AppConfiguration? = null
    private val _appConfigurationFlow = MutableStateFlow<AppConfiguration?>(null)

    val appConfiguration: AppConfiguration
        get() = if (_appConfiguration == null) {
            // This fallback is computed on every read and is never written to _appConfiguration or
            // the flow, so appConfigurationFlow stays null until changeApp or onRestoreState
            // emits.
            if (widgetConfiguration.apps.isNotEmpty()) {
                widgetConfiguration.apps[0]
            } else {
                AppConfiguration.VenueApp()
            }
        } else {
            _appConfiguration!!
        }

    val appConfigurationFlow: StateFlow<AppConfiguration?> = _appConfigurationFlow.asStateFlow()

    fun changeApp(appId: String) {
        // An unknown id is ignored: nothing changes and nothing is emitted.
        val app = widgetConfiguration.apps.firstOrNull { it.selectionId == appId }
        if (app != null) {
            changeApp(app)
        }
    }

    fun changeApp(app: AppConfiguration) {
        // The field is set before the lifecycle block, so appConfiguration returns the new app at
        // once even if the emission runs later.
        _appConfiguration = app
        withProcessLifecycle {
            _appConfigurationFlow.emit(app)
            DynamicFonts.updateFontFamily(DynamicFonts.fonts())
        }
    }

    private val _geofenceStateFlow: MutableStateFlow<GeofenceZoneState?> = MutableStateFlow(null)
    val geofenceZoneStateFlow = _geofenceStateFlow.asStateFlow()

    suspend fun setGeofenceState(isInZone: Boolean) {
        // Emits only when the flag differs from the current state, and the initial null state
        // counts as different: with null held, false emits; with false held, false does not.
        if (geofenceZoneStateFlow.value?.isInGeoZone != isInZone) {
            _geofenceStateFlow.emit(GeofenceZoneState(isInGeoZone = isInZone))
        }
    }


    var moduleConnector : IModuleConnector? = null


    /**
     * Unlike the DTO overload, this path leaves isConfigReady unchanged.
     */
    suspend fun loadConfiguration(url: String): Result<WidgetConfiguration> {
        val result = WidgetFoundationProvider.baseUseCaseProvider.getAppRemoteConfigUseCase(url)
        return if (result.isSuccess) {
            try {
                // A conversion failure is returned as a failed Result, and the previously loaded
                // configuration stays in place.
                val config = result.getOrThrow().toWidgetConfiguration()
                _widgetConfiguration = config
                Result.success(config)
            } catch (t: Throwable) {
                Result.failure(t)
            }
        } else {
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    fun loadConfiguration(appRemoteConfigDto: AppRemoteConfigDto) {
        _widgetConfiguration = appRemoteConfigDto.toWidgetConfiguration()
        _isConfigReady.value = true
    }

    private const val widgetConfigSaveInstanceKey = "com.lanmefen.widgetFoundation.-widgetConfiguration"
    private const val currentAppSaveInstanceKey = "com.lanmefen.widgetFoundation.-currentAppSaveInstanceKey"
    private const val venueBaseUrlInstanceKey = "com.lanmefen.widgetFoundation.-venueBaseUrl"

    fun onSaveInstanceState(outState: Bundle) {
        // Firebase data is saved only when a configuration has been loaded.
        _widgetConfiguration?.let {
            outState.putParcelable(widgetConfigSaveInstanceKey, it)
            FirebaseDataManager.onSaveInstanceState(outState)
        }
        _appConfiguration?.let {
            outState.putParcelable(currentAppSaveInstanceKey, it)
        }
        outState.putString(
            venueBaseUrlInstanceKey,
            WidgetFoundationConfigurator.getVenueBaseUrl()
        )
    }

    @Suppress("DEPRECATION")
    fun onRestoreState(outState: Bundle?) {
        if (outState != null) {
            // A bundle without this key sets the field to null, replacing any configuration
            // already loaded; the typed getParcelable is used from Tiramisu on, and the untyped
            // one, hence the Suppress, before that.
            _widgetConfiguration = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                outState.getParcelable(widgetConfigSaveInstanceKey, WidgetConfiguration::class.java)
            } else {
                outState.getParcelable(widgetConfigSaveInstanceKey)
            }
            FirebaseDataManager.onRestoreState(outState)
            _appConfiguration = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                outState.getParcelable(currentAppSaveInstanceKey, AppConfiguration::class.java)
            } else {
                outState.getParcelable(currentAppSaveInstanceKey)
            }
            // A missing or empty URL keeps the current venue base URL.
            outState.getString(venueBaseUrlInstanceKey)?.takeIf { it.isNotEmpty() }?.let {
                WidgetFoundationConfigurator.setVenueBaseUrl(it)
            }
        }
        // This runs even for a null bundle, re-emitting whatever app is held; errors from getting
        // the scope are printed rather than thrown.
        try {
            ProcessLifecycleOwner.get().lifecycle.coroutineScope.launch {
                _appConfigurationFlow.emit(_appConfiguration)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
