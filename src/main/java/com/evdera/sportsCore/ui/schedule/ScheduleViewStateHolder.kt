/*
 * Holds the schedule screen's Compose state: row lists for the full schedule and the calendar, two
 * sponsor banners and the selected tab. The properties backed by mutableStateOf trigger
 * recomposition of readers when they are reassigned. The two LazyListState objects keep each tab's
 * scroll position for as long as the holder lives.
 */
package com.evdera.sportsCore.ui.schedule

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

class ScheduleViewStateHolder : WidgetBaseStateHolder(true, WidgetFoundationManager.appConfiguration) {
    var fullScheduleRows by mutableStateOf<List<ScheduleRow>>(emptyList())
    var sponsorBanner by mutableStateOf<MenuItem?>(null)
    var toolBarSponsorBanner by mutableStateOf<MenuItem?>(null)
    /**
     * The screen starts on the List tab.
     */
    var currentTab by mutableStateOf(ScheduleTab.List)
    var calendarRows by mutableStateOf<List<ScheduleRow>>(emptyList())
    /**
     * Each list has its own scroll state, so switching tabs does not reset the other tab's
     * position.
     */
    val fullScheduleListState = LazyListState()
    val calendarListState = LazyListState()
}
