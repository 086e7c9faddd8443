/*
 * Holds the Compose state for the schedule screen's two tabs, a full schedule list and a calendar.
 * Each var is backed by snapshot state, so assigning it recomposes whatever reads it. The two
 * LazyListState fields keep each tab's scroll position separately, so switching tabs does not
 * reset the other list.
 */
package com.evdera.sportsCore.ui.schedule

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp

import com.evdera.sportsCore.utils.designSystem.components.navigationTabs.Tab
import com.evdera.sportsCore.utils.designSystem.components.uiBase.dialog.ErrorDialogState
import com.evdera.sportsCore.utils.immutableList.ImmutableList
import com.evdera.sportsCore.utils.immutableList.asImmutableList
import com.evdera.sportscore.R
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.getDayKey
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

import java.util.Calendar

class ScheduleDsViewStateHolder : WidgetBaseStateHolder(
    true,
    WidgetFoundationManager.appConfiguration,
    true
) {
    /**
     * A tab's position in this list is its index, and currentTabIndex starts at 0, the schedule
     * entry.
     */
    val tabNavigationTabs: ImmutableList<Tab> = listOf(
        Tab(R.string.core_schedule, 83.dp),
        Tab(R.string.core_calendar, 82.dp),
    ).asImmutableList()

    /**
     * Starts as the day key of the moment this holder is built, taken from a fresh Calendar
     * instance.
     */
    var currentSelectedDay by mutableLongStateOf(Calendar.getInstance().getDayKey())
    /**
     * The full-schedule rows and the calendar rows are kept in separate state, so replacing one
     * list leaves the other tab's content untouched.
     */
    var fullScheduleRows by mutableStateOf<List<ScheduleRow>>(emptyList())
    var sponsorBanner by mutableStateOf<MenuItem?>(null)
    var toolBarSponsorBanner by mutableStateOf<MenuItem?>(null)
    var currentTabIndex by mutableIntStateOf(0)
    var calendarRows by mutableStateOf<List<ScheduleRow>>(emptyList())

    val fullScheduleListState = LazyListState()
    val calendarListState = LazyListState()
    val errorState = ErrorDialogState()
}
