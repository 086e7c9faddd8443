/*
 * Renders the NHL schedule-at-a-glance widget by sizing a box to the screen and handing the view
 * model's UI state to WidgetBox, which passes loaded data to the shared ScheduleAtGlance list.
 * Tapping a game records a breadcrumb and opens that game's details on the supplied activity.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.scheduleAtGlance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.evdera.sportsCore.ui.scheduleAtGlance.ScheduleAtGlance
import com.evdera.sportsCore.utils.analytics.Breadcrumbs
import com.evdera.sportsCore.utils.extensions.getScreenWidthInDp
import com.evdera.widgetsdkSportsNhl.utils.openNhlGameDetailsFragment
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.compose.WidgetBox

@Composable
fun NhlScheduleAtGlance(
    modifier: Modifier = Modifier, activity: FragmentActivity, refreshTimestamp: Long? = null,
) {
    val model: ScheduleAtGlanceViewModel = viewModel()
    // Box width is 94.5% of the screen width in dp; a 400dp screen gives 378dp.
    val boxWidth = getScreenWidthInDp() * .945f
    // Keyed on refreshTimestamp, so each new value forces a reload. Null, the default, skips this
    // because the view model already loads once when it is created.
    LaunchedEffect(refreshTimestamp) {
        if (refreshTimestamp != null) {
            model.loadData(true)
        }
    }

    WidgetBox(
        modifier,
        WidgetFoundationManager.appConfiguration,
        boxWidth,
        model.state,
    ) { data ->
        ScheduleAtGlance(data = data) { game ->
            Breadcrumbs.record("QuickSchedule") {
                put("click", "Game")
                put("gameId", game.id)
                put("gameTime", game.analyticsDateFormatted)
                put("gameName", game.gameName)
                put("place", "home")
            }
            val appConfig = WidgetFoundationManager.appConfiguration
            // teamId falls back to an empty string when the configuration is not a sport app.
            activity.openNhlGameDetailsFragment(
                gameId = game.id,
                teamId = appConfig.tryTakeAsSport()?.teamId ?: ""
            )
        }
    }
}
