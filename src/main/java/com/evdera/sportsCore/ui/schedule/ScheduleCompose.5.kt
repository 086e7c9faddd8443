package com.evdera.sportsCore.ui.schedule

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.utils.extensions.getScreenWidthInDp
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.utils.ModifierCacheHolder

@Composable
private fun CalendarView(viewModel: CoreScheduleViewModel, state: LazyListState) {
    // Created once with no keys, so the same lambda instances reach every recomposition and rows
    // can skip. They keep the viewModel seen on first composition.
    val onStatsClicked: (game: GameDataModel) -> Unit = remember {
        { game ->
            viewModel.handleEvent(ScheduleEvent.OnMatchStatsClicked(game = game))
        }
    }

    // Parking and ticket clicks from the calendar are always sent with urgentStatus set to true.
    val onBuyParkingCallback: (game: GameDataModel) -> Unit = remember {
        { game ->
            viewModel.handleEvent(ScheduleEvent.OnBuyParkingClicked(urgentStatus = true, game = game))
        }
    }

    val onBuyTicketsCallback: (game: GameDataModel) -> Unit = remember {
        { game ->
            viewModel.handleEvent(ScheduleEvent.OnBuyTicketsClicked(urgentStatus = true, game = game))
        }
    }

    val onTuneInCallback: (game: GameDataModel) -> Unit = remember {
        { game ->
            viewModel.handleEvent(ScheduleEvent.OnTuneInClicked(game = game))
        }
    }

    val onDateClicked: (Long) -> Unit = remember {
        { newDate ->
            viewModel.handleEvent(ScheduleEvent.OnDayClicked(newDate = newDate))
        }
    }

    val onPreviewClickCallback: (game: GameDataModel) -> Unit = remember {
        { game ->
            viewModel.handleEvent(ScheduleEvent.OnPreviewClicked(game = game))
        }
    }
    val calendarRows = viewModel.viewStateHolder.calendarRows
    // The calendar view always draws rows on the same background.
    List(
        colorConfig = viewModel.viewStateHolder.colorConfig,
        listState = state,
        items = calendarRows,
        onMatchStatsClicked = onStatsClicked,
        onBuyTicketsClicked = onBuyTicketsCallback,
        onBuyParkingClicked = onBuyParkingCallback,
        onTuneInClicked = onTuneInCallback,
        onDayChanged = onDateClicked,
        onPreviewClicked = onPreviewClickCallback,
        useSameBackground = true
    )
}
/**
 * Each row receives its index and the whole list alongside its own item.
 */
@Composable
fun List(
    modifier: Modifier = Modifier,
    colorConfig: WidgetColorConfig,
    listState: LazyListState,
    items: List<ScheduleRow>,

    onMatchStatsClicked: (game: GameDataModel) -> Unit,
    onBuyTicketsClicked: (game: GameDataModel) -> Unit,
    onBuyParkingClicked: (game: GameDataModel) -> Unit,
    onPreviewClicked: (game: GameDataModel) -> Unit,
    onTuneInClicked: (game: GameDataModel) -> Unit,
    onDayChanged: (epoch: Long) -> Unit,

    useSameBackground: Boolean = false

    ) {
    // One cache per list, shared by every row and kept across recompositions. On a 360dp screen
    // each day gets (360 - 4) / 7 ≈ 50.9dp.
    val cache = remember { ModifierCacheHolder() }
    // A week row spans the screen width minus a small margin, split over seven days
    val itemWidth = (getScreenWidthInDp() - 4.dp) / 7
    // Bottom padding from the navigation bar inset lets the last row scroll clear of it.
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = WindowInsets.navigationBars.asPaddingValues(),
    ) {
        // Ids must be unique within items, because LazyColumn throws on a duplicate key. Keyed
        // rows keep their state when the list is reordered.
        itemsIndexed(items, key = { _, item -> item.id }) { index, item ->
            ScheduleRow(
                index = index,
                item = item,
                list = items,
                useSameBackground = useSameBackground,
                config = colorConfig,
                onMatchStatsClicked = onMatchStatsClicked,
                onBuyTicketsClicked = onBuyTicketsClicked,
                onBuyParkingClicked = onBuyParkingClicked,
                onTuneInClicked = onTuneInClicked,
                onPreviewClicked = onPreviewClicked,
                cache = cache,
                onDayChanged = onDayChanged,
                itemWidth = itemWidth
            )
        }
    }
}
