/*
 * Holds the observable state for the events screen. It starts in the loading state, allows
 * pull-to-refresh, and reads the shared app configuration. Each delegated property is backed by
 * Compose snapshot state, so any write recomposes the code that reads it.
 */
package com.lanmefen.widgetFramework.ui.events

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.models.dataModels.event.EventCategoryDataModel
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel

class VstEventsViewStateHolder(
    val actions: VstEventsActions,
    displayTab: Int = 0
) : WidgetBaseStateHolder(
    isLoading = true,
    appConfiguration = WidgetFwkManager.appConfiguration,
    allowPullToRefresh = true
) {

    var sponsorBannerItem: VzMenuItem? by mutableStateOf(null)
    /**
     * The initial tab comes from the displayTab constructor argument, which defaults to 0.
     */
    var currentTab: ScheduleTab by mutableStateOf(displayTab.toScheduleTab())

    var eventsMap: Map<String, List<EventDataModel>> by mutableStateOf(emptyMap())
    var calendarList: List<VstEventsRow> by mutableStateOf(emptyList())

    var eventFilters: List<EventCategoryDataModel> by mutableStateOf(emptyList())
    /**
     * This list starts holding one element, 0. Only changes made inside the list are observed,
     * because the var itself is not delegated to state, so assigning a new list is not tracked.
     */
    var selectedFilterIds: SnapshotStateList<Int> = mutableStateListOf(0)
    var selectedEventDay: Long by mutableLongStateOf(0L)
    var selectedDayEventIndex: Int by mutableIntStateOf(0)
}
