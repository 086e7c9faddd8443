/*
 * Backs a "more" menu screen by fetching menu items for a list of menu ids and turning them into
 * header and item rows for Compose. A caller sets the ids with setMenuIds, which resets state to
 * Loading only when the set of ids changes, and then calls loadData. loadData fetches every id in
 * parallel, flattens the sections into one row list and publishes it through state. Each geofence
 * zone emission forces a reload, and a newer load cancels any earlier one still running.
 */
package com.lanmefen.widgetFramework.ui.moreMenu

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.utils.BaseUiState
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFramework.extensions.tryEmitAsExceptionWithTraceId
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.network.menu.VstVzMenuProvider
import com.lanmefen.widgetFramework.providers.WidgetProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map

class MoreMenuViewModel: WidgetBaseViewModel() {

    init {
        /**
         * This way, when a geofence zone is entered/exited, we can reset/refresh the more menu rows
         * */
        WidgetFoundationManager.geofenceZoneStateFlow.map {
            loadData(true)
        }.launchIn(viewModelScope)
    }

    /**
     * Menu ids in the order given. Sections are fetched and shown in this order.
     */
    private var menuList: List<Int> = listOf()
    private var currentLoadJob: Job? = null
    /**
     * Read from WidgetProvider on every access, so each fetch uses whatever provider it returns at
     * that moment.
     */
    val menuProvider: VstVzMenuProvider
        get() {
            return WidgetProvider.getMenuProvider()
        }

    /**
     * Compose snapshot state starting at Loading, so composables reading it recompose on each
     * Loading, Success or Error change.
     */
    var state: BaseUiState<List<VstMoreMenuRow>> by mutableStateOf<BaseUiState<List<VstMoreMenuRow>>>(BaseUiState.Loading)

    /**
     * The two subtractions together form the symmetric difference, so only a change in the set of
     * ids counts. Order or duplicates alone do not: [1,2] to [2,1] keeps the old list and state,
     * while [1,2] to [2,3] yields {1} and {3}. This method never fetches. It sets Loading so that
     * the next loadData call is not skipped by its Success check.
     */
    fun setMenuIds(menuList: List<Int>){
        val addedIds: List<Int> = this.menuList.subtract(menuList.toSet()).toList()
        val removedIds: List<Int> = menuList.subtract(this.menuList.toSet()).toList()
        val shouldLoad = (addedIds + removedIds).isNotEmpty()
        if(shouldLoad) {
            state = BaseUiState.Loading
            this.menuList = menuList
        }
    }


    /**
     * Loads the more menu rows for every menu id set via [setMenuIds].
     * Skips loading when rows are already loaded, unless [forceRefresh] is set.
     */
    fun loadData(forceRefresh: Boolean = false) {
        if(menuList.isNullOrEmpty()) return
        else {
            val success = state is BaseUiState.Success<*>
            if(success && !forceRefresh) return

            // Only one load may write state. Cancelling the previous job stops a stale response
            // from overwriting a newer one.
            val isAActive = currentLoadJob?.isActive == true

            if (isAActive) {
                // A is active, cancel it
                runCatching {
                    currentLoadJob?.cancel()
                }.exceptionOrNull()?.printStackTrace()
            }
            currentLoadJob = null
            currentLoadJob  = launchOnIODispatcher {
                try {
                    /**
                     * Fire the getMoreMenu for every menuId in the given list. Await the results
                     */
                    state = BaseUiState.Loading
                    // Each id gets its own async fetch. awaitAll returns the results in menuList
                    // order and throws if any fetch throws rather than returning a failed Result.
                    val deferreds: List<Deferred<Result<List<VzMenuItem>>>> = menuList.map { menuId ->
                        async(Dispatchers.IO) {
                            menuProvider.getMoreMenu(menuId = menuId)
                        }
                    }
                    val responses: List<Result<List<VzMenuItem>>> = deferreds.awaitAll()

                    // An error is reported only when every id failed. Even then, state still
                    // becomes Success with no rows. With ids [10,20], if 10 fails and 20 returns 3
                    // items, 10 becomes an empty section and only 20's rows appear.
                    if(responses.all { it.isFailure }) {
                        responses.lastOrNull()?.exceptionOrNull()?.let { e ->
                            tryEmitAsExceptionWithTraceId(e)
                        }
                    }

                    val sections: List<List<VzMenuItem>> = responses.map { res -> res.getOrNull() ?: listOf() }
                    val allRows: List<VstMoreMenuRow> = sections.flatMap { prepareMoreMenuSection(it) }

                    state = BaseUiState.Success(allRows)

                    WidgetLoggingManager.loggingEvent(
                        logEventDetails = mapOf("tag" to "More Menu response", "value" to "Response: $responses"),
                        logLevel = LogLevel.LEVEL_3,
                        logType = LogType.INFO
                    )

                } catch (e: Exception) {
                    // Cancellation from a newer load is rethrown so it is not shown as an Error
                    // state.
                    if (e is CancellationException) throw e
                    tryEmitAsExceptionWithTraceId(e)
                    state = BaseUiState.Error(messageRes = R.string.could_not_load_data)
                    WidgetLoggingManager.loggingEvent(
                        logEventDetails = mapOf(
                            "tag" to "More Menu response error",
                            "value" to e.stackTrace
                        ),
                        logLevel = LogLevel.LEVEL_3,
                        logType = LogType.ERROR
                    )
                    WidgetLoggingManager.recordBreadcrumb(
                        breadScrumName = "More Menu Response",
                        attributes = mutableMapOf(
                            "click" to "More Menu Item",
                            "location" to "WidgetMoreMenuDataProvider"
                        )
                    )
                }
            }
        }
    }

    /**
     * Maps one section to rows. An empty section logs an error and returns no rows, which is also
     * what a failed id produces.
     */
    private fun prepareMoreMenuSection(
        moreMenuSection: List<VzMenuItem>
    ): List<VstMoreMenuRow> {

        val rows = mutableListOf<VstMoreMenuRow>()

        if (moreMenuSection.isNotEmpty()) {
            // With no non-blank sectionName the section is shown without a header.
            moreMenuSection.firstOrNull { it.sectionName.isNotBlank() }?.let { sectionItem ->
                val sectionName = sectionItem.sectionName.uppercase()
                // Header text is the uppercased name, and the id strips all whitespace: "My
                // Account" gives "MY ACCOUNT" and "more_MyAccount".
                val sectionId = "more_${sectionItem.sectionName.replace("\\s".toRegex(), "")}"
                rows.add(VstMoreMenuRow.Header(text = sectionName, accessibilityId = sectionId))
            }

            val sectionItems = moreMenuSection.map {
                val formattedTitle = it.sectionName.replace("\\s".toRegex(), "")
                val formattedSubTitle = it.value?.replace("\\s".toRegex(), "")
                // For sectionName "My Account" and value "Pay Bill", this gives
                // "more_MyAccount_PayBill". A null value is rendered as "null" by the string
                // template.
                val itemId = "more_${formattedTitle}_$formattedSubTitle"
                VstMoreMenuRow.MenuItem(menuItem = it, accessibilityId = itemId)
            }
            rows.addAll(sectionItems)
        } else {
            WidgetLoggingManager.loggingEvent(
                logEventDetails = mapOf("tag" to "MoreMenu Widget", "value" to "More menu section is empty"),
                logLevel = LogLevel.LEVEL_3,
                logType = LogType.ERROR
            )
            WidgetLoggingManager.recordBreadcrumb(
                breadScrumName = "Prepare More Menu Data",
                attributes = mutableMapOf(
                    "click" to "More menu",
                    "location" to "WidgetMoreMenuDataProvider"
                )
            )
        }

        // Rows whose id was already seen are dropped and the first is kept, so the header stays
        // ahead of the items.
        return rows.distinctBy { it.id }
    }
}
