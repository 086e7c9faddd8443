/*
 * Builds a home carousel from several menus and exposes it to Compose as observable state.
 * setMenuIds stores the menu ids and resets the state to Loading when the set changes. loadData
 * fetches every menu concurrently, merges the items and publishes Success with a response
 * timestamp. Each emission of the geofence zone flow forces a reload, and starting a new load
 * cancels any load still running.
 */
package com.lanmefen.widgetFramework.carousel

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.utils.BaseUiState
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFramework.extensions.tryEmitAsExceptionWithTraceId
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.providers.WidgetProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map

class HomeCarouselViewModel : WidgetBaseViewModel() {
    /**
     * Compose-backed state, so composables that read state recompose when it changes; it starts at
     * Loading.
     */
    private val stateHolder: MutableState<BaseUiState<List<VzMenuItem>>> = mutableStateOf(BaseUiState.Loading)
    var state: BaseUiState<List<VzMenuItem>>
        get() = stateHolder.value
        set(value) {
            stateHolder.value = value
        }

    /**
     * Epoch millis of the last successful load; stays 0 until one succeeds.
     */
    private val responseTimeStampHolder: MutableLongState = mutableLongStateOf(0)
    var responseTimeStamp: Long
        get() = responseTimeStampHolder.longValue
        set(value) {
            responseTimeStampHolder.longValue = value
        }

    /**
     * Holds the running load so that a newer call can cancel it before starting its own.
     */
    private var currentLoadJob: Job? = null

    val venueId = WidgetFwkManager.appConfiguration.venueId

    private var menuList: List<Int> = emptyList()

    init {
        //Reload the menu whenever the geofence zone state changes
        WidgetFoundationManager.geofenceZoneStateFlow.map {
            // Every zone emission forces a reload; launchIn collects in viewModelScope, so
            // collection ends when the view model is cleared.
            loadData(true)
        }.launchIn(this@HomeCarouselViewModel.viewModelScope)
    }

    fun setMenuIds(menuList: List<Int>) {
        // Symmetric difference of the id sets, so order and duplicates are ignored: [1,2] against
        // [2,1,1] is empty and nothing is reset.
        val combinedDiff = (this@HomeCarouselViewModel.menuList.toSet() - menuList.toSet()) +
                (menuList.toSet() - this@HomeCarouselViewModel.menuList.toSet())
        if (combinedDiff.isNotEmpty()) {
            // Resetting to Loading lets the next loadData pass its Success guard without
            // forceRefresh; this method does not start a load itself.
            this@HomeCarouselViewModel.state = BaseUiState.Loading
            this@HomeCarouselViewModel.menuList = menuList
        }
    }

    fun loadData(forceRefresh: Boolean = false) {
        // && binds tighter than ||, so this returns when there are no ids, or when a Success is
        // shown and no refresh is forced.
        if (menuList.isEmpty() || state is BaseUiState.Success && !forceRefresh)
            return

        if (currentLoadJob != null && currentLoadJob?.isActive == true) {
            runCatching {
                currentLoadJob?.cancel()
            }.onFailure {
                it.printStackTrace()
            }
        }

        currentLoadJob = null
        currentLoadJob = launchOnIODispatcher {
            try {
                state = BaseUiState.Loading
                // One async fetch per menu id; awaitAll suspends until every Result is in, and a
                // failed fetch does not cancel the others.
                val menuListResult = menuList.map { menuListId ->
                    async(Dispatchers.IO) {
                        return@async WidgetProvider.useCaseProvider.getMenuUseCase(
                            venueId,
                            menuListId,
                        )
                    }
                }.awaitAll()

                // If all the async retrieval failed, then share it out
                if (menuListResult.all { it.isFailure })
                    // The error is surfaced only when every fetch failed, and only the last one is
                    // emitted; the code still goes on to publish an empty Success.
                    menuListResult.lastOrNull()?.exceptionOrNull()?.let { tryEmitAsExceptionWithTraceId(it) }

                // Failed menus count as empty lists, so partial failures still show the menus that
                // loaded.
                val menuLists = menuListResult.map { it.getOrElse { emptyList() } }
                // distinctBy keeps the first item for each subMenuId, so a menu earlier in
                // menuList wins over a later one with the same sub-menu.
                val menuItems = menuLists.flatten().distinctBy { it.subMenuId }

                state = BaseUiState.Success(menuItems)
                responseTimeStamp = System.currentTimeMillis()

                WidgetLoggingManager.loggingEvent(
                    logEventDetails = buildMap {
                        put("tag", "Home Carousel Response")
                        // Logs the merged list before de-duplication, so repeated sub-menus appear
                        // here even though they are not shown.
                        put("value", menuLists.flatten())
                    },
                    logLevel = LogLevel.LEVEL_3,
                    logType = LogType.INFO,
                )
            } catch (e: Exception) {
                // An exception leaves state at the Loading value set when the load began.
                WidgetLoggingManager.loggingEvent(
                    logEventDetails = buildMap {
                        put("tag", "Home Carousel Response")
                        put("value", e.stackTrace)
                    },
                    logLevel = LogLevel.LEVEL_3,
                    logType = LogType.ERROR,
                )

                WidgetLoggingManager.recordBreadcrumb(
                    breadScrumName = "Home Carousel Response",
                    attributes = mutableMapOf(
                        "click" to "carousel Item",
                        "location" to "HomeCarouselDataProvider",
                    ),
                )
            }
        }
    }
}
