/*
 * Holds the quick bug widget's state for one menu id and loads its items on an IO coroutine from
 * the menu provider. The items also reload whenever the geofence zone changes. A positive id must
 * be set through setMenuId before loadData does anything. Each load first cancels the previous
 * active one, then builds the main button from the first menu item and list entries from the rest,
 * and publishes the result through Compose state.
 */
package com.lanmefen.widgetFramework.ui.quickbug

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFramework.extensions.tryEmitAsExceptionWithTraceId
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.providers.WidgetProvider
import com.lanmefen.widgetFramework.ui.widgets.quickBug.QuickBugButton
import com.lanmefen.widgetFramework.ui.widgets.quickBug.QuickBugData
import com.lanmefen.widgetFramework.ui.widgets.quickBug.QuickBugItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map

class QuickBugViewModel : WidgetBaseViewModel() {

    /**
     * -1 means no menu is chosen yet, and loadData returns at once for any id of zero or below.
     */
    internal var menuId = -1

    init {

        // Reload the quick bug items whenever the geofence zone changes.
        WidgetFoundationManager.geofenceZoneStateFlow.map {
            // A forced refresh skips the non-empty check, so cached items are replaced after every
            // zone emission, provided menuId is positive.
            loadData(true)
        }.launchIn(viewModelScope)

    }


    fun setMenuId(menuId: Int) {
        if (this.menuId != menuId) {
            // Clearing the data empties its items, so the next non-forced loadData fetches for the
            // new id. Setting the same id again keeps the cached data.
            data = QuickBugData()
            this.menuId = menuId
        }

    }


    /**
     * Backed by Compose state, so readers recompose whenever a load or setMenuId replaces it.
     */
    var data by mutableStateOf(QuickBugData())



    private var currentLoadJob: Job? = null
    fun loadData(forceRefresh: Boolean = false) {
        if (menuId <= 0) return
        // The items exclude the first menu item. With a single menu item, the items stay empty, so
        // every non-forced call fetches again.
        if (data.items.isEmpty() || forceRefresh) {
            // Cancelling the earlier load stops a slower, older response from being the last one
            // written to data.
            currentLoadJob?.let { safeJob ->
                if (safeJob.isActive) {
                    kotlin.runCatching {
                        safeJob.cancel()
                    }.onFailure { exception ->
                        exception.printStackTrace()
                    }
                }
            }
            currentLoadJob = null
            currentLoadJob = launchOnIODispatcher {
                try {
                    val appConfig = WidgetFoundationManager.appConfiguration
                    val result = async(Dispatchers.IO) {
                        WidgetProvider.getMenuProvider().getQuickBugMenu(
                            app = appConfig,
                            menuId = menuId
                        )
                    }.await()

                    // A failed result is reported and then treated as an empty list. Data is still
                    // replaced, with a blank button image and no items.
                    result.exceptionOrNull()?.let {
                        tryEmitAsExceptionWithTraceId(it)
                    }
                    val menuItems = result.getOrNull() ?: emptyList()

                    val quickBugData = prepareQuickBugData(menuItems)
                    data = quickBugData
                    WidgetLoggingManager.loggingEvent(
                        logEventDetails = buildMap {
                            put("tag", "Quick Bug widget response")
                            put("value", menuItems)
                        },
                        logLevel = LogLevel.LEVEL_3,
                        logType = LogType.INFO
                    )
                } catch (e: Exception) {
                    // On an exception, data keeps its previous value; only the error log and the
                    // breadcrumb are written.
                    WidgetLoggingManager.loggingEvent(
                        logEventDetails = buildMap {
                            put("tag", "Quick Bug error response")
                            put("value", e.stackTraceToString())
                        },
                        logLevel = LogLevel.LEVEL_3,
                        logType = LogType.ERROR
                    )
                    WidgetLoggingManager.recordBreadcrumb(
                        breadScrumName = "Quick bug response",
                        attributes = mutableMapOf(
                            "button" to "Quick bug",
                            "location" to "WidgetQuickMenuDataProvider"
                        )
                    )
                }
            }
        }
    }

    private fun prepareQuickBugData(
        menuItems: List<VzMenuItem>
    ): QuickBugData {
        // With three menu items, the button image comes from item 0 and the entries from items 1
        // and 2. With an empty list, the image is "" and there are no entries.
        val leftButton = QuickBugButton(menuItems.getOrNull(index = 0)?.menuImage ?: "", R.drawable.vst_ic_quickbug_back_new)
        val items = kotlin.runCatching { menuItems.drop(1) }.getOrElse { listOf() }.map {
            QuickBugItem(menuItem = it)
        }

        return QuickBugData(
            mainButton = leftButton,
            items = items
        )
    }
}
