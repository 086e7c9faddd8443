package com.lanmefen.widgetFramework.ui.events

import com.lanmefen.widgetFoundation.extensions.launchOnDefaultDispatcher
import com.lanmefen.widgetFramework.extensions.tryEmitAsExceptionWithTraceId
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.models.dataModels.event.EventCategoryDataModel
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Loads all necessary data for the events screen.
 * Fetches categories and events in parallel and updates the UI state accordingly.
 *
 * @param scope The CoroutineScope in which to launch coroutines.
 * @param refresh If true, resets the selected filters and sets the primary loading state to true.
 * @param showPullToRefreshLoading If true, shows the pull-to-refresh loading indicator.
 */
internal suspend fun VstEventsViewModel.loadDataBlock(
    scope: CoroutineScope,
    refresh: Boolean,
    showPullToRefreshLoading: Boolean,
) {
    // Id 0 is the "All" filter built below, so a refresh resets the selection to show everything.
    if (refresh) {
        state.apply {
            selectedFilterIds.clear()
            selectedFilterIds.add(0)
        }
    }
    // The primary loader only shows on refresh. A pull-to-refresh relies on its own indicator
    // instead.
    state.isLoading = refresh
    state.isPullToRefreshLoadingVisible = showPullToRefreshLoading

    loadSponsor()

    // Both requests start before either is awaited, so they run in parallel on IO.
    val categoriesDeferred =
        scope.async(Dispatchers.IO) {
            getCategoriesUseCase(
                WidgetFwkManager.appConfiguration.appId,
                true,
            )
        }

    val eventsDeferred =
        scope.async(Dispatchers.IO) {
            // Events start from the current time and are capped at 1000.
            getEventsUseCase(
                startCalendar = Calendar.getInstance(),
                size = 1000,
                onFailure = {
                    // Errors are reported through the scope of this async block
                    this@async.tryEmitAsExceptionWithTraceId(it)
                },
            )
        }

    scope.launchOnDefaultDispatcher {
        val filters = mutableListOf(EventCategoryDataModel("All", 0, ""))
        // A failed category fetch gives an empty list, leaving only "All".
        filters.addAll(
            categoriesDeferred.await().getOrNull().orEmpty().sortedBy { it.name }
        )
        state.eventFilters = filters

        events = eventsDeferred.await().getOrNull()?.events.orEmpty()
        generateEventList(events)

        prepareCalendarMonthConfigs(events)

        // Both flags clear only after both results are processed. A failed fetch still clears
        // them.
        state.isLoading = false
        state.isPullToRefreshLoadingVisible = false
    }
}
