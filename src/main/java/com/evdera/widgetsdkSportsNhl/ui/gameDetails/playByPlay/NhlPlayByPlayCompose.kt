/*
 * Renders the NHL play-by-play section of the game details screen with Jetpack Compose.
 * NhlPlayByPlayContent reads the labels, selected period index, period name and events from the
 * view model's playByPlayState. It lays out a period selector, a period title, a PLAY/TIME header
 * row and a scrolling list of NhlGameEventRow items. Tapping a period does not change anything
 * locally: the new index goes to the view model through handleEvent, and the screen shows whatever
 * state comes back.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails.playByPlay

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evdera.sportsCore.ui.PlayByPlayQuarterSelector
import com.evdera.widgetsdkSportsNhl.R
import com.evdera.widgetsdkSportsNhl.data.models.game.gameDetails.NhlGameEventDataModel
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.NhlGameDetailsEvent
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.NhlGameDetailsViewModel
import com.evdera.widgetsdkSportsNhl.utils.accessibility.NhlAccessibility
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.utils.compose.WidgetColors
import com.lanmefen.widgetFoundation.utils.compose.fontBold
import com.lanmefen.widgetFoundation.utils.compose.fontMedium
import com.lanmefen.widgetFoundation.utils.compose.fontNormal

@Composable
internal fun NhlPlayByPlayContent(
    viewModel: NhlGameDetailsViewModel
){
    // Every label, index and event below comes from this state.
    val playByPlayState = viewModel.state.playByPlayState

    val colorConfig = viewModel.state.colorConfig
    Column(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                // drawBehind paints before the children, so primaryColor fills the whole column
                // and shows through wherever a row draws nothing of its own.
                drawRect(color = colorConfig.primaryColor)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With no period labels, the column shows only its background. The selector, headers and
        // event list are all skipped, even if events exist.
        if(playByPlayState.labels.isNotEmpty()){
            // The selected highlight follows currentPeriodIndex from state. The selector only
            // reports the tapped index, so it moves only after the view model updates that index.
            PlayByPlayQuarterSelector(
                modifier = Modifier.padding(top = 23.dp),
                colorConfig = colorConfig,
                labels = playByPlayState.labels,
                selectedIndex = playByPlayState.currentPeriodIndex,
                generateAccessibilityId = NhlAccessibility::generateGameOverviewPlayByPlayPeriodButtonId,
                onLabelSelect = { newIndex ->
                    viewModel.handleEvent(NhlGameDetailsEvent.ChangePlayByPlayPeriod(newIndex))
                }
            )
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ){
                Text(
                    modifier = Modifier
                        .accessibilityId("game_overview_play_by_play_period_header_label")
                        .padding(top = 30.dp, bottom = 8.dp),
                    text = playByPlayState.currentPeriodName,
                    style = fontMedium.copy(
                        color = colorConfig.mainTextColor,
                        fontSize = 12.5.sp
                    )
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .drawBehind {
                        // 1dp divider line along the bottom edge
                        val stroke = 1.dp.toPx()
                        // With no size given, drawRect fills from topLeft to the bottom-right of
                        // the draw area, giving a full-width strip one stroke high. Because
                        // drawBehind comes before padding, the draw area includes the 6dp bottom
                        // padding, so the line sits below that gap.
                        drawRect(
                            color = WidgetColors.App_Gray_A1A1A1,
                            topLeft = Offset(0f, size.height - stroke),
                        )
                    }
                    .padding(bottom = 6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    modifier = Modifier
                        .accessibilityId("game_overview_play_by_play_play_header_label")
                        .padding(start = 58.dp),
                    text = stringResource(R.string.nhl_play).uppercase(),
                    style = fontMedium.copy(
                        color = colorConfig.mainTextColor,
                        fontSize = 11.sp
                    )
                )
                // The 10dp end padding plus the 50dp width matches each event row's 10dp
                // horizontal padding and 50dp time column, so this header lines up over the times.
                Text(
                    modifier = Modifier
                        .accessibilityId("game_overview_play_by_play_time_header_label")
                        .padding(end = 10.dp)
                        .width(50.dp),
                    text = stringResource(R.string.nhl_time).uppercase(),
                    style = fontMedium.copy(
                        color = colorConfig.mainTextColor,
                        fontSize = 11.sp
                    )
                )
            }
            // Converts the navigation bar's bottom inset from pixels to dp, so it can be added to
            // the list's padding.
            val navigationBarOffset = with(LocalDensity.current){
                WindowInsets.navigationBars.getBottom(this).toDp()
            }
            // The bottom padding is 100dp plus the navigation bar height. This lets the last
            // events scroll clear of the system bar.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 100.dp + navigationBarOffset)
            ) {
                // Even rows (0, 2, 4…) get backgroundColor. Odd rows get primaryColor, which
                // matches the column, so the list shows alternating stripes.
                itemsIndexed(playByPlayState.events){index, model ->
                    NhlGameEventRow(model, useBgColor = index % 2 == 0, colorConfig = colorConfig)
                }
            }
        }
    }
}

/**
 * Draws one play: the team logo, the description, which takes the remaining width, and the time in
 * a fixed 50dp column. Goals use the bold font for both texts.
 */
@Composable
fun NhlGameEventRow(
    data: NhlGameEventDataModel,
    useBgColor: Boolean,
    colorConfig: WidgetColorConfig
){
    Row(
        modifier = Modifier
            .drawBehind {
                // Placed before padding, so the stripe color covers the padded area as well as the
                // content.
                drawRect(color = if (useBgColor) colorConfig.backgroundColor else colorConfig.primaryColor)
            }
            .fillMaxWidth()
            .defaultMinSize(minHeight = 50.dp)
            .padding(horizontal = 10.dp, vertical = 11.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ){
        // Fixed 35dp logo. The description's padding and weight start right after it.
        ImageFromUrl(
            modifier = Modifier
                .accessibilityId("game_overview_play_by_play_team_image")
                .size(35.dp),
            data = data.teamLogoUrl
        )
        // weight(1f) gives the description all width left after the 35dp logo and the 50dp time,
        // so long text wraps instead of pushing the time off the row. The 18dp padding is applied
        // inside that weighted space.
        Text(
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .weight(1f)
                .accessibilityId("game_overview_play_by_play_description_label"),
            text = data.description,
            style = (if (data.isGoal) fontBold else fontNormal).copy(
                color = colorConfig.mainTextColor,
                fontSize = 12.sp
            )
        )

        // The fixed 50dp width keeps times in one column across rows, matching the TIME header
        // above.
        Text(
            modifier = Modifier
                .accessibilityId("game_overview_play_by_play_time_label")
                .width(50.dp),
            text = data.timeString,
            style = (if (data.isGoal) fontBold else fontNormal).copy(
                color = colorConfig.mainTextColor,
                fontSize = 12.sp
            )
        )

    }
}
