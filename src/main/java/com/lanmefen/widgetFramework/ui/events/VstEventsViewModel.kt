/*
 * Drives an events screen with two tabs: a schedule of events grouped by month label, and a
 * calendar of month grids where the chosen day's events appear as rows under their month. Events
 * are loaded on the IO dispatcher into `events`, which every filter, grouping and calendar step
 * reads. UI actions reach the view model through `stateActions` and mostly hop to the main
 * dispatcher. Results go into `state`, while one-off effects go out through `effectFlow`. Filter
 * and day selection live in `state.selectedFilterIds` and `selectedDayKey`, so each rebuild uses
 * the current selection.
 */
package com.lanmefen.widgetFramework.ui.events

import androidx.lifecycle.SavedStateHandle
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.widgetFoundation.extensions.getConfigTimezoneOrDefault
import com.lanmefen.widgetFoundation.extensions.getDayKey
import com.lanmefen.widgetFoundation.extensions.launchOnDefaultDispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.extensions.resetToStartOfMonth
import com.lanmefen.widgetFoundation.extensions.toCalendar
import com.lanmefen.widgetFoundation.extensions.toMonthKey
import com.lanmefen.widgetFoundation.ui.widgets.calendar.CalendarMonthConfig
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEvent
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.models.dataModels.event.EventCategoryDataModel
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel
import com.lanmefen.widgetFramework.providers.WidgetProvider
import com.lanmefen.widgetFramework.useCases.events.GetEventCategoriesUseCase
import com.lanmefen.widgetFramework.useCases.events.GetEventsUseCase
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The saved-state keys `sponsorBannerId` and `tabIndex` are optional; both default to 0 when
 * absent.
 */
class VstEventsViewModel(
    savedStateHandle: SavedStateHandle,
    internal val getEventsUseCase: GetEventsUseCase,
    internal val getCategoriesUseCase: GetEventCategoriesUseCase,
    networkConnectivityService: NetworkConnectivityService
) : WidgetBaseViewModel(networkConnectivityService) {

    /**
     * A value of 0 means no sponsor banner, and `loadSponsor` then does nothing.
     */
    private val sponsorBannerId = savedStateHandle.get<Int>("sponsorBannerId") ?: 0
    private val tabIndex= savedStateHandle.get<Int>("tabIndex") ?: 0
    /**
     * The flow has no replay, so an effect emitted while nobody collects is lost rather than
     * delivered later.
     */
    internal val _effectFlow = MutableSharedFlow<VstEventsEffect>()
    val effectFlow: Flow<VstEventsEffect> = _effectFlow.asSharedFlow()
    /**
     * Holds the full, unfiltered list; filtering never overwrites it, so any filter can be
     * reapplied from scratch.
     */
    internal var events: List<EventDataModel> = emptyList()
    private var filteredEvents: List<EventDataModel> = emptyList()
    /**
     * 0L stands for no selected calendar day.
     */
    private var selectedDayKey = 0L
    /**
     * Index in the calendar row list where the selected day's event rows begin; set by
     * `getCalendarEventsRow`.
     */
    private var selectedDayEventIndex = 0

    /**
     * This object is created before `state`, but it only reads `state` when an action fires, after
     * construction is finished.
     */
    val stateActions = object : VstEventsActions {
        override fun onMenuItemClicked(item: VzMenuItem) {
        }

        // `changeTab` runs before the index is stored, and both analytics branches read
        // `selectedFilterType` as it is at tap time.
        override fun onTabChanged(index: Int) {
            changeTab(index)
            currentTabIndex = index
            // Index 0 is logged as the Schedule tab; any other index is logged as Calendar.
            if (currentTabIndex == 0){
                VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.ScheduleMenuClicked(type = selectedFilterType, label="Schedule"))
                VstMParticleManager.logScreenViewEvent(VstMParticleManager.AnalyticsScreenView.ScheduleViewed(type = selectedFilterType))
                WidgetLoggingManager.loggingEvent(logEventDetails = buildMap {
                    put("tag", "Event Schedule Widget")
                    put("value", "Schedule Tab Clicked")
                }, logLevel = LogLevel.LEVEL_2, logType = LogType.INFO)
            }else {
                VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.ScheduleMenuClicked(type = selectedFilterType, label="Calendar"))
                VstMParticleManager.logScreenViewEvent(VstMParticleManager.AnalyticsScreenView.CalendarViewed(type = selectedFilterType))
                WidgetLoggingManager.loggingEvent(logEventDetails = buildMap {
                    put("tag", "Event Schedule Widget")
                    put("value", "Calendar Tab Clicked")
                }, logLevel = LogLevel.LEVEL_2, logType = LogType.INFO)
            }
        }

        // Each click handler below relaunches on the main dispatcher and forwards to the view
        // model's own handler of the same name.
        override fun onEventClicked(event: EventDataModel) {
            launchOnMainDispatcher {
                this@VstEventsViewModel.onEventClicked(event)
            }
        }

        override fun onBuyTicketsClicked(event: EventDataModel) {
            launchOnMainDispatcher {
                this@VstEventsViewModel.onBuyTicketsClicked(event)
            }
        }

        override fun onBuyParkingClicked(event: EventDataModel) {
            launchOnMainDispatcher {
                this@VstEventsViewModel.onBuyParkingClicked(event)
            }
        }

        override fun onBuyPremiumClicked(event: EventDataModel) {
            launchOnMainDispatcher {
                this@VstEventsViewModel.onBuyPremiumClicked(event)
            }
        }

        override fun onDayChanged(dayKey: Long) {
            launchOnMainDispatcher {
                this@VstEventsViewModel.onDayChanged(dayKey)
            }
        }

        override fun onBannerClick(item: VzMenuItem) {
            launchOnMainDispatcher {
                this@VstEventsViewModel.onBannerClick(item)
            }
        }

        override fun onBack() {
            launchOnMainDispatcher {
                this@VstEventsViewModel.onBack()
            }
        }

        override fun onSponsorClicked() {
            launchOnMainDispatcher {
                this@VstEventsViewModel.onSponsorClickedEffect()
            }
        }

        // Refresh goes through the base class event with `true` instead of calling `loadData`
        // directly.
        override fun onRefresh() {
            handleBaseEvent(WidgetBaseEvent.Refresh(true))
        }

        // Filtering first updates the selection, then rebuilds both the schedule map and the
        // calendar rows from the same filtered list, so the two tabs stay in sync.
        override fun onFilterClick(filter: EventCategoryDataModel, index: Int) {
            val appliedFilter = prepareFilter(filter)
            selectedFilterType = appliedFilter.name
            // The "All" filter reuses the whole list; any other selection keeps events that have
            // at least one selected category.
            filteredEvents = if (appliedFilter.id == FILTER_ALL_ID) {
                events
            } else {
                filterEvents()
            }
            // Clears the selected day before rebuilding, so event rows from the previous day are
            // not inserted into the new calendar.
            resetPrevSelection()
            generateEventList(filteredEvents)
            prepareCalendarMonthConfigs(filteredEvents)
            // Logs a screen view for whichever tab is showing, under the newly applied filter
            // name.
            VstMParticleManager.logScreenViewEvent(if (currentTabIndex == 0) VstMParticleManager.AnalyticsScreenView.ScheduleViewed(type = selectedFilterType) else VstMParticleManager.AnalyticsScreenView.CalendarViewed(type = selectedFilterType))
        }

        // Only records analytics and a log entry; no state changes.
        override fun onViewDayEvents(event: EventDataModel) {
            VstMParticleManager.logScreenViewEvent(VstMParticleManager.AnalyticsScreenView.CalendarDateEventViewed(type = selectedFilterType, event = event))
            WidgetLoggingManager.loggingEvent(logEventDetails = buildMap {
                put("tag", "Events Widget")
                put("value", "Calendar Date Event Viewed")
            }, logLevel = LogLevel.LEVEL_1, logType = LogType.INFO)
        }
    }

    /**
     * Starts from the saved tab index; `onTabChanged` updates it, and the analytics branches read
     * it.
     */
    internal var currentTabIndex = tabIndex
    internal var selectedFilterType: String = "All"
    /**
     * Also mirrors the cleared key into `state`, so the UI drops its day highlight.
     */
    private fun resetPrevSelection() {
        selectedDayKey = 0L
        state.selectedEventDay = selectedDayKey
    }

    // Toggles the given filter; falls back to the first filter when nothing stays selected
    private fun prepareFilter(appliedFilter: EventCategoryDataModel): EventCategoryDataModel {
        // Selection is single-choice. With {5} selected, tapping 7 gives {7}. Tapping 5 again
        // empties the set, so the first entry of `state.eventFilters` is selected and returned
        // instead. This needs `eventFilters` to be non-empty, or `first()` throws.
        var selectedFilter = appliedFilter
        if (state.selectedFilterIds.contains(selectedFilter.id)) {
            state.selectedFilterIds.remove(selectedFilter.id)
        } else {
            state.selectedFilterIds.clear()
            state.selectedFilterIds.add(selectedFilter.id)
        }
        if (state.selectedFilterIds.isEmpty()) {
            selectedFilter = state.eventFilters.first()
            state.selectedFilterIds.add(selectedFilter.id)
        }
        return selectedFilter
    }

    /**
     * Tapping the day that is already selected is ignored. Otherwise the rows are rebuilt on the
     * default dispatcher.
     */
    fun onCalendarDayChanged(dayKey: Long) {
        if (dayKey == selectedDayKey) return
        launchOnDefaultDispatcher {
            this@VstEventsViewModel.selectedDayKey = dayKey
            state.selectedEventDay = selectedDayKey
            // Passes the current `calendarList`, which may still hold event rows for the previous
            // day. `getCalendarEventsRow` keeps only the month rows, so old day rows are dropped.
            val calendarEventsRow =
                getCalendarEventsRow(dayKey, this@VstEventsViewModel.state.calendarList)
            state.calendarList = calendarEventsRow
            // If no month matched, `selectedDayEventIndex` was not updated and still holds its
            // earlier value.
            state.selectedDayEventIndex = selectedDayEventIndex
        }
    }

    /**
     * Only updates the state's tab; `currentTabIndex` is set separately by the caller.
     */
    private fun changeTab(index: Int) {
        val tab = index.toScheduleTab()
        state.currentTab = tab
    }

    /**
     * `tabIndex` sets the initial tab shown.
     */
    val state: VstEventsViewStateHolder = VstEventsViewStateHolder(
        actions = stateActions,
        displayTab = tabIndex
    )

    /**
     * Placed after `state` is declared so that loading starts only once the state holder exists.
     */
    init {
        loadData(true)
    }

    /**
     * `loadDataBlock` receives the IO coroutine scope along with both flags.
     */
    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean) = launchOnIODispatcher {
        loadDataBlock(this, refresh, showPullToRefreshLoading)
    }

    /**
     * Only the first menu item returned is used. A failed or empty result leaves the existing
     * banner unchanged.
     */
    internal fun loadSponsor() {
        if (sponsorBannerId != 0) launchOnIODispatcher {
            val sponsors =
                WidgetProvider.useCaseProvider.getMenuUseCase(WidgetFwkManager.appConfiguration.venueId, sponsorBannerId).getOrElse { emptyList() }
            if (sponsors.isNotEmpty()) state.sponsorBannerItem = sponsors[0]
        }
    }

    /**
     * Matching is by any overlap. An event with categories [3, 8] passes when {8} is selected.
     */
    private fun filterEvents(): List<EventDataModel> {
        val matchingEvents: MutableList<EventDataModel> = ArrayList()
        events.forEach { event ->
            if (event.categories.filter { state.selectedFilterIds.contains(it.id) }.isNotEmpty()) {
                matchingEvents.add(event)
            }
        }
        return matchingEvents
    }

    /**
     * Produces "All" first, then every event category in order of first appearance, with duplicate
     * ids removed. `HashSet.add` returns false for an id already seen. For example, categories [3,
     * 5] and [5, 8] give All, 3, 5, 8. A category whose id equals `FILTER_ALL_ID` is dropped,
     * because "All" already holds that id.
     */
    private fun populateFilters(): List<EventCategoryDataModel> {
        val filters: MutableList<EventCategoryDataModel> = ArrayList()
        filters.add(
            EventCategoryDataModel(
                "All",
                FILTER_ALL_ID
            )
        )
        events.forEach { event: EventDataModel ->
            if (event.categories.isNotEmpty()) {
                filters.addAll(event.categories)
            }
        }
        val seenIds = HashSet<Int>()
        return filters.filter { item ->
            seenIds.add(item.id)
        }
    }

    /**
     * The parameter shadows the `events` property, so this method groups whatever list it is
     * given, usually the filtered one.
     */
    internal fun generateEventList(events: List<EventDataModel>) {
        if (events.isEmpty()) {
            state.eventsMap = emptyMap()
            return
        }

        // Group events by month label
        val groupedByMonth = events.groupBy { it.monthLabel }

        // Keep the first-seen order of the month labels
        val orderedMap = groupedByMonth.keys.associateWith { month ->
            groupedByMonth[month] ?: emptyList()
        }

        state.eventsMap = orderedMap
    }

    internal fun prepareCalendarMonthConfigs(events: List<EventDataModel>) {
        if (events.isEmpty()) {
            state.calendarList = emptyList()
            return
        }
        // Start of the current month in the configured time zone. Including it below means the
        // calendar always covers today's month, even with no events near it.
        val calendar = Calendar.getInstance(getConfigTimezoneOrDefault()).resetToStartOfMonth()

        val firstDate = events.firstOrNull()?.startDate ?: Date()
        val lastDate = events.lastOrNull()?.startDate ?: Date()
        // The first and last events in list order mark the range, and the current month widens it.
        // For example, with events in March to May viewed in January, the range runs from January
        // to May.
        var start = if (calendar.time.before(firstDate)) calendar else firstDate.toCalendar()
        val end = if (calendar.time.after(lastDate)) calendar else lastDate.toCalendar()

        // Events without a start date are grouped under day key 0L.
        val eventsMap = events.groupBy { it.startDate?.toCalendar()?.getDayKey() ?: 0L }
        // Copies are used so that advancing `monthStart` in the loop leaves `start`, `end` and
        // `calendar` untouched.
        val monthStart = (start.clone() as Calendar).resetToStartOfMonth()
        val monthEnd = (end.clone() as Calendar).resetToStartOfMonth(2)
        val months = mutableListOf<CalendarMonthConfig>()
        // Adds one config per month until `monthStart` reaches `monthEnd`. Each config gets its
        // own clone because `monthStart` keeps changing.
        while (monthStart.time.before(monthEnd.time)) {
            months.add(
                CalendarMonthConfig.create(
                    calendar = monthStart.clone() as Calendar,
                    eventMap = eventsMap,
                    labelPattern = "MMMM",
                    eventCategoriesForDayMapper = { events ->
                        events.flatMap { it.categories }
                            .distinctBy { it.id }
                            .sortedBy { it.id }
                    }
                )

            )
            monthStart.add(Calendar.MONTH, 1)
        }
        val calendarEventRows = months.map { monthConfig ->
            VstEventsRow.Month(monthConfig)
        }
        // Reinserts the selected day's event rows, if any, into the freshly built month rows.
        state.calendarList = getCalendarEventsRow(selectedDayKey, calendarEventRows)
    }

    /**
     * Returns the month rows with the chosen day's events inserted after that day's month. The
     * `selectedDayEventIndex` field is updated as a side effect.
     */
    private fun getCalendarEventsRow(
        selectedDayKey: Long,
        currentRows: List<VstEventsRow>
    ): List<VstEventsRow> {
        // Any earlier event rows are discarded here; only month rows are kept as the base.
        val months = currentRows.filterIsInstance<VstEventsRow.Month>()
        val monthIndex = months.indexOfFirst { it.monthConfig.id == selectedDayKey.toMonthKey() }
        // When no month matches the day's month key, the input rows are returned as they are,
        // event rows included.
        if (monthIndex < 0) return currentRows

        val calendarEventsRows = ArrayList<VstEventsRow>(months)

        // Reapplies the current filter: an empty selection or the "All" id shows every event. The
        // local `events` defined next shadows the property.
        val shownEvents = if (state.selectedFilterIds.isEmpty() || state.selectedFilterIds.contains(FILTER_ALL_ID)) events else filterEvents()
        val events = shownEvents.filter { it.dayKey == selectedDayKey }
        if (events.isNotEmpty())
        {
            val event = events[0]
            VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.CalendarDateClicked(type = selectedFilterType, event = event))
        }

        // Insertion point directly after the matching month row. With months Jan, Feb, Mar and a
        // Feb day, `monthIndex` is 1, so the events go in at index 2.
        this.selectedDayEventIndex = monthIndex + 1

        // Day events are inserted right after their month row
        val eventRows = events.map { VstEventsRow.Event(it) }

        calendarEventsRows.addAll(selectedDayEventIndex, eventRows)
        return calendarEventsRows
    }

    /**
     * `FILTER_ALL_ID` is the id of the synthetic "All" filter that `populateFilters` places first.
     */
    companion object {
        const val FILTER_ALL_ID = 0
    }
}
