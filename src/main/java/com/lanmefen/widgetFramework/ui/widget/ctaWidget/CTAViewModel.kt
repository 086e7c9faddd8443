/*
 * Keeps the UI state for a menu widget and loads that menu's items through the use case provider.
 * A caller first picks a menu with setMenuId, then calls loadData, which runs one fetch at a time
 * on the IO dispatcher and turns the result into Loading, NoData or Success. Each geofence zone
 * emission forces a reload.
 */
package com.lanmefen.widgetFramework.ui.widget.ctaWidget

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.BaseUiState
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFramework.extensions.tryEmitAsExceptionWithTraceId
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.providers.WidgetProvider
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map

class CTAViewModel : WidgetBaseViewModel() {
    /**
     * The one fetch in flight; it is cancelled before a new one starts so an older result cannot
     * overwrite a newer state.
     */
    private var currentLoadJob: Job? = null
    /**
     * -1 means no menu is chosen; loadData ignores any id of zero or below.
     */
    private var menuId: Int = -1
    /**
     * Backed by Compose state, so composables that read it recompose when it changes.
     */
    var state: BaseUiState<List<VzMenuItem>> by mutableStateOf(BaseUiState.Loading)


    init {
        // Reload the menu whenever the geofence zone changes
        WidgetFoundationManager.geofenceZoneStateFlow
            .map {
                // Until a positive menu id is set, this returns at once; forceRefresh skips the
                // cached Success check.
                loadData(true)
            }.launchIn(viewModelScope)
    }


    fun setMenuId(menuId: Int) {
        // The same id keeps the current state, so a cached Success survives. A new id resets state
        // to Loading, so the next loadData fetches again.
        if (this.menuId != menuId) {
            state = BaseUiState.Loading
            this.menuId = menuId
        }
    }

    fun loadData(forceRefresh: Boolean = false) {
        // Example: with menuId 5, state Success and forceRefresh false, it returns without
        // fetching.
        if (menuId <= 0 || (state is BaseUiState.Success<List<VzMenuItem>> && !forceRefresh)) {
            return
        }
        if (currentLoadJob?.isActive == true) {
            runCatching { currentLoadJob?.cancel() }.onFailure { it.printStackTrace() }
        }
        currentLoadJob = null
        currentLoadJob = launchOnIODispatcher {
            state = BaseUiState.Loading
            async(Dispatchers.IO) {
                WidgetProvider.useCaseProvider.getMenuUseCase(WidgetFwkManager.appConfiguration.venueId, menuId)
            }.apply {
                await().let { result ->
                    result.exceptionOrNull()?.let {
                        WidgetLoggingManager.loggingEvent(
                            mutableMapOf<String, Any>().apply {
                                this["tag"] = "CTA Api Failed"
                                this["value"] = it.message.toString()
                            }, LogLevel.LEVEL_3, LogType.ERROR
                        )

                        WidgetLoggingManager.recordBreadcrumb(
                            "Launch cta widget",
                            mutableMapOf<String, Any>().apply {
                                this["click"] = "cta"
                                this["location"] = "WidgetCTADataProvider"
                            })
                        tryEmitAsExceptionWithTraceId(it)
                    }
                    // A failure or an empty list gives NoData; two items give Success with both.
                    val responses: List<VzMenuItem> = result.getOrDefault(listOf())
                    state = if (responses.isEmpty()) BaseUiState.NoData else BaseUiState.Success(
                        responses
                    )
                    WidgetLoggingManager.loggingEvent(mutableMapOf<String, Any>().apply {
                        this["tag"] = "CTA Response"
                        // A second await on the finished Deferred returns the same Result, so
                        // failures are logged here too.
                        this["value"] = await()
                    }, LogLevel.LEVEL_3, LogType.INFO)

                }
            }
        }
    }


}
