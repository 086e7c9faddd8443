package com.evdera.sportsCore.ui.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.evdera.sportsCore.ui.sponsorBanner.SportSponsorBanner
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

// Column content of the team schedule: the sponsor banner, then either the full list or the calendar.
@Composable
private fun ColumnScope.teamScheduleColumnContent(
    holder: ScheduleViewStateHolder,
    model: CoreScheduleViewModel,
    onLinkClick : (MenuItem) -> Unit
) {


    // Weight 1 makes this column take the space its parent column has left.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With no banner, nothing is drawn and no space is kept for it.
        holder.sponsorBanner?.let {
            SportSponsorBanner(Modifier.accessibilityId("schedule_top_sponsor_banner"), it, onLinkClick)
        }

        // The tab comes from model's own state holder, not from holder.
        if (model.viewStateHolder.currentTab == ScheduleTab.List) {
            val listState = holder.fullScheduleListState
            // Weight 1 lets the list fill the height left under the banner. Its scroll state lives
            // in holder, so it survives this branch leaving composition when the tab changes.
            FullSchedule(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                config = holder.colorConfig,
                model = model,
                state = listState
            )
        } else {
            CalendarView(model, holder.calendarListState)
        }
    }
}
