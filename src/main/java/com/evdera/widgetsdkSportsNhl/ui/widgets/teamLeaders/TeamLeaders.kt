/*
 * Shows a team leaders widget that first measures its own width and then lays out its content from
 * that width. The width in dp is kept in the view model, so it survives recomposition. Once the
 * width is positive, column widths are derived from it and passed, with the view model's state, to
 * WidgetBox. WidgetBox hands the data to a header, a list of leaders on a rounded panel, and a
 * button that opens team statistics.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.teamLeaders

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel

import com.evdera.sportsCore.ui.leaders.Leaders
import com.evdera.widgetsdkSportsNhl.R
import com.evdera.widgetsdkSportsNhl.utils.openNhlTeamFragment
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.ui.shared.ActionButton
import com.lanmefen.widgetFoundation.ui.widgets.headerViewAll.HeaderViewAll
import com.lanmefen.widgetFoundation.utils.compose.WidgetBox

/**
 * The activity is used only by the button, to open the team fragment. sectionNameRes sets the
 * header title.
 */
@Composable
fun NhlTeamLeaders(
    modifier: Modifier = Modifier,
    activity: FragmentActivity,
    sectionNameRes: Int = R.string.nhl_team_leaders,
) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the stored
    // width and state outlive this composition.
    val model = viewModel<TeamLeadersViewModel>()
    val colorConfig = WidgetFoundationManager.appConfiguration.colorConfig
    val density = LocalDensity.current
    // The measured width is stored whenever it changes; the content is laid out once it is known.
    val onPositioned = remember(model, density) {
        // The callback converts the pixel width to dp with the current density. It is remembered
        // per model and density, so a density change builds a new callback.
        fun(coordinates: LayoutCoordinates) {
            // The width is read from the view model, so it outlives recomposition. It is stored
            // again whenever it differs, so later size changes are picked up.
            if (model.width != with(density) { coordinates.size.width.toDp() }) {
                model.width = with(density) { coordinates.size.width.toDp() }
            }
        }
    }
    // The listener sits on the outer Box, so the width is reported even while the Box has no
    // content.
    Box(modifier = modifier.onGloballyPositioned(onPositioned)) {
        // Nothing is composed inside the Box while the stored width is zero or less.
        if (model.width > 0.dp) {
            // Read on each composition, so it follows the latest measured width.
            val width = model.width
            // Example: a width of 400dp gives statWidth 112dp, leaderWidth 112/1.11 ≈ 100.9dp and
            // contentWidth ≈ 292.9dp.
            val statWidth = width * 0.28f
            val leaderWidth = statWidth / 1.11f
            val contentWidth = leaderWidth + 192.dp
            // WidgetBox receives model.state and the derived contentWidth, and passes data into
            // the lambda. Leaders uses data.items.
            WidgetBox(
                Modifier.fillMaxWidth(),
                WidgetFoundationManager.appConfiguration,
                contentWidth,
                model.state
            ) { data ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title comes from sectionNameRes, so callers can reuse this widget under
                    // another heading.
                    HeaderViewAll(
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 5.5.dp, top = 24.dp, bottom = 20.dp),
                        colorConfig,
                        title = stringResource(sectionNameRes),
                        false,
                        titleTestTag = "team_leaders_widget_title_label",
                    )
                    // The draw lambda is rebuilt only when colorConfig changes, so recompositions
                    // with the same colours reuse it.
                    val onDrawBehind = remember(colorConfig) {
                        fun DrawScope.() {
                            drawRect(colorConfig.primaryColor)
                        }
                    }
                    // clip comes before drawBehind, so the primary-colour rectangle is cut to the
                    // rounded corners. padding comes after, so the background also covers the
                    // padded area.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(5.dp))
                            .drawBehind(onDrawBehind)
                            .padding(top = 16.dp, bottom = 15.dp),
                    ) {
                        // Leaders gets statWidth, while leaderWidth is used only to size
                        // contentWidth.
                        Leaders(
                            Modifier.fillMaxWidth(),
                            colorConfig,
                            data.items,
                            statWidth,
                            statLeaderTypeAccessibilityId = "team_leaders_widget_type_label",
                            statValueAccessibilityId = "team_leaders_widget_value_label",
                            statPlayerImageAccessibilityId = "team_leaders_widget_player_image",
                            statPlayerNameAccessibilityId = "team_leaders_widget_name_label",
                        )
                        // The button is at least 100dp wide. Its label is drawn in the primary
                        // colour, and the client primary colour is passed twice.
                        ActionButton(
                            Modifier
                                .defaultMinSize(minWidth = 100.dp)
                                .accessibilityId("team_leaders_widget_stats_button")
                                .padding(top = 7.dp),
                            stringResource(R.string.nhl_team_stats),
                            colorConfig.primaryColor,
                            colorConfig.clientPrimaryColor,
                            colorConfig.clientPrimaryColor,
                        ) {
                            // Opens the team fragment at its "statistics" section through the
                            // activity passed in.
                            activity.openNhlTeamFragment("statistics")
                        }
                    }
                }
            }
        }
    }
}
