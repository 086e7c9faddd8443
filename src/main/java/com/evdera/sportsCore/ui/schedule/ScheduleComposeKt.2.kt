package com.evdera.sportsCore.ui.schedule

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl

@Composable
private fun TeamInfo(
    modifier: Modifier,
    logo: Any,
    name: String,
    colorConfig: WidgetColorConfig,
    imageAccessibilityId: String,
    nameAccessibilityId: String
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // FillBounds stretches the logo to the fixed 35dp square, so logos that are not square
        // lose their aspect ratio.
        ImageFromUrl(
            Modifier
                .accessibilityId(imageAccessibilityId)
                .size(35.dp), logo, ContentScale.FillBounds)
        // One line with an ellipsis keeps every row the same height whatever the team name length;
        // the colour comes from colorConfig, not the base style.
        Text(
            text = name,
            style = teamNameTextStyle.copy(color = colorConfig.mainTextColor),
            modifier = Modifier
                .accessibilityId(nameAccessibilityId)
                .padding(start = 6.dp),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

// Row callbacks are remembered once and forward their clicks to the view model as schedule events.
@Composable
fun FullSchedule(
    modifier: Modifier,
    colorConfig: WidgetColorConfig,
    viewModel: CoreScheduleViewModel,
    listState: LazyListState
) {
        // remember has no keys, so each lambda keeps the viewModel from the first composition and
        // keeps the same identity, which spares List from recomposing over new callbacks; a
        // different viewModel passed later is not used by these five.
        List(modifier = modifier,
            config = colorConfig,
            state = listState,
            onMatchStatsClicked = remember { { game: GameDataModel -> viewModel.handleEvent(ScheduleEvent.OnMatchStatsClicked(game)) } },
            onBuyTicketsClicked = remember { { game: GameDataModel -> viewModel.handleEvent(ScheduleEvent.OnBuyTicketsClicked(game)) } },
            onBuyParkingClicked = remember { { game: GameDataModel -> viewModel.handleEvent(ScheduleEvent.OnBuyParkingClicked(game)) } },
            onPreviewClicked = remember { { game: GameDataModel -> viewModel.handleEvent(ScheduleEvent.OnPreviewClicked(game)) } },
            onTuneClicked = remember { { game: GameDataModel -> viewModel.handleEvent(ScheduleEvent.OnTuneInClicked(game)) } },
            onGameRequestUberClicked = {},
            scheduleData = viewModel.viewStateHolder.fullScheduleRows)
    }
