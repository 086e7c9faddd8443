/*
 * Draws the schedule screen from the view model's viewStateHolder and sends each user action back
 * as a ScheduleEvent or WidgetBaseEvent through handleEvent or handleBaseEvent.
 * CoreDsScheduleContent stacks the top bar, the tabs, a loading box with pull-to-refresh and the
 * error dialog. The tab index chooses between FullSchedule and CalendarView, which both hand their
 * rows to List. List draws each ScheduleRow through SportScheduleRow.ForType, and SportButtonRow
 * lays schedule buttons out in equal-width slots.
 */
package com.evdera.sportsCore.ui.scheduleDS

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalDensity

import com.evdera.designSystem.DesignSystem
import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.ui.schedule.ScheduleEvent
import com.evdera.sportsCore.ui.schedule.ScheduleRow
import com.evdera.sportsCore.ui.scheduleButton.VstScheduleButtonType
import com.evdera.sportsCore.ui.sponsorBanner.SportSponsorBanner
import com.evdera.sportsCore.utils.designSystem.components.NavigationTopBar
import com.evdera.sportsCore.utils.designSystem.components.game.Button
import com.evdera.sportsCore.utils.designSystem.components.navigationTabs.NavigationTabs
import com.evdera.sportsCore.utils.designSystem.components.uiBase.boxWithLoadingAndPullToRefresh.LoadingBox
import com.evdera.sportsCore.utils.designSystem.components.uiBase.dialog.ErrorDialog
import com.evdera.sportsCore.utils.immutableList.ImmutableList
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEvent
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

@Composable
fun CoreDsScheduleContent(viewModel: CoreDsScheduleViewModel) {
    val state = viewModel.viewStateHolder
    val colors = DesignSystem.config.colors

    // These callbacks are remembered without keys, so one lambda instance is kept across
    // recompositions and stays bound to the view model seen on the first composition.
    val onSponsorBannerClicked = remember {
        { banner: MenuItem ->
            viewModel.handleEvent(ScheduleEvent.OnSponsorBannerClicked(banner))
        }
    }

    val onTabChanged = remember {
        { index: Int ->
            viewModel.handleEvent(ScheduleEvent.OnTabChanged(index))
        }
    }

    // The Boolean goes unchanged into WidgetBaseEvent.Refresh: pull-to-refresh sends true and the
    // error dialog's retry sends false.
    val onRefresh = remember {
        { value: Boolean ->
            viewModel.handleBaseEvent(WidgetBaseEvent.Refresh(value))
        }
    }

    val onErrorDismiss = remember {
        {
            viewModel.handleEvent(ScheduleEvent.OnErrorDismissClicked)
        }
    }

    // drawBehind comes before statusBarsPadding, so the alternate background also fills the area
    // behind the status bar.
    Column(
        modifier = Modifier
            .drawBehind { drawRect(colors.screenBackgroundPrimaryAlt) }
            .statusBarsPadding()
            .fillMaxSize()
    ) {

        val appLogo = state.appConfiguration.appLogo

        NavigationTopBar(
            modifier = Modifier.fillMaxWidth(),
            sponsorImageUrl = state.toolBarSponsorBanner?.imageUrl,
            logo = appLogo,
            onBackClicked = { viewModel.handleBaseEvent(WidgetBaseEvent.BackClicked) }
        )

        // This background covers only the area below the top bar, so the two screen colors meet at
        // the bar's bottom edge.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind { drawRect(colors.screenBackgroundPrimary) }
        ) {

            // A property reference is passed, so NavigationTabs reads currentTabIndex whenever it
            // calls it, not once at this call.
            NavigationTabs(
                currentSelected = state::currentTabIndex,
                tabs = state.tabNavigationTabs,
                selectedColor = colors.cardPrimary,
                selectedOutlineColor = colors.outlineClientPrimary,
                onTabClicked = onTabChanged
            )

            // weight(1f) lets the loading box take whatever height is left under the tabs.
            LoadingBox(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                state = state,
                onRefresh = { onRefresh(true) }
            ) {

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {

                    // The banner is drawn only when sponsorBanner is non-null, and it pushes the
                    // list down by its own height.
                    state.sponsorBanner?.let {
                        SportSponsorBanner(
                            modifier = Modifier.accessibilityId("schedule_top_sponsor_banner"),
                            banner = it,
                            onItemClicked = onSponsorBannerClicked
                        )
                    }
                    // Index 0 shows the full schedule and any other index shows the calendar.
                    // viewModel.viewStateHolder is the same object as state.
                    if (viewModel.viewStateHolder.currentTabIndex == 0) {
                        FullSchedule(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                            viewModel = viewModel,
                            listState = state.fullScheduleListState
                        )
                    } else {
                        // No modifier is passed here, so the calendar list gets List's default
                        // Modifier and no weight.
                        CalendarView(viewModel, listState = state.calendarListState)
                    }
                }
            }

            // Dismiss sends OnErrorDismissClicked, and retry triggers a Refresh with false.
            ErrorDialog(
                onDrop = onErrorDismiss,
                onRetry = { onRefresh(false) },
                state.errorState
            )
        }
    }
}

@Composable
fun FullSchedule(
    modifier: Modifier,
    viewModel: CoreDsScheduleViewModel,
    listState: LazyListState
) {
    // Only rows and button clicks are wired here. The day provider keeps its default of 0 and day
    // changes do nothing.
    List(
        modifier,
        listState = listState, items = viewModel.viewStateHolder.fullScheduleRows,
        onButtonClicked = { game, button ->
            viewModel.handleEvent(ScheduleEvent.OnButonClicked(game, button))
        }
    )
}

@Composable
private fun CalendarView(
    viewModel: CoreDsScheduleViewModel,
    listState: LazyListState
) {
    // The day provider is a lambda, so currentSelectedDay is read only when a row calls it, not
    // when this list is composed.
    List(
        listState = listState,
        items = viewModel.viewStateHolder.calendarRows,
        currentSelectedDayKeyProvider = {
            viewModel.viewStateHolder.currentSelectedDay
        },
        onButtonClicked = { game, button ->
            viewModel.handleEvent(ScheduleEvent.OnButonClicked(game, button))
        },
        onDayChanged = { dayInMil ->
            viewModel.handleEvent(ScheduleEvent.OnDayClicked(dayInMil))
        }
    )
}

@Composable
fun List(
    modifier: Modifier = Modifier,
    listState: LazyListState,
    items: List<ScheduleRow>,
    currentSelectedDayKeyProvider: () -> Long = { 0 },
    onButtonClicked: (game: GameDataModel, type: VstScheduleButtonType) -> Unit = { _, _ -> },
    onDayChanged: (Long) -> Unit = {}
) {
    val variables = DesignSystem.config.variables
    // Keep the last rows clear of the navigation bar.
    val bottomSpacing = LocalDensity.current.run {
        WindowInsets.navigationBars.getBottom(this).toDp()
    }
    val listContentPadding = PaddingValues(
        top = variables.space12,
        bottom = bottomSpacing + variables.space12
    )
    LazyColumn(
        modifier,
        state = listState,
        contentPadding = listContentPadding
    ) {
        // Row ids serve as lazy-list keys, so they must be unique across items, because Compose
        // rejects duplicate keys. contentType limits composition reuse to rows of the same type.
        items(
            count = items.count(),
            key = { items[it].id },
            contentType = { items[it].type }
        ) {
            // ForType chooses the composable for the row's type. It gets the day provider rather
            // than a value, so a change of selected day is read inside the row.
            SportScheduleRow.ForType(
                Modifier, items[it], onDayChanged, currentSelectedDayKeyProvider, onButtonClicked
            )
        }
    }
}

@Composable
fun SportButtonRow(
    modifier: Modifier = Modifier,
    buttons: ImmutableList<VstScheduleButtonType>,
    onClicked: (button: VstScheduleButtonType) -> Unit = {}
) {
    val variables = DesignSystem.config.variables
    // The caller's modifier is applied first, then full width and vertical spacing.
    Row(
        modifier then Modifier
            .fillMaxWidth()
            .padding(vertical = variables.space12),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every button has weight 1f, so three buttons each take a third of the width. Only
        // buttons after the first get a left margin, which leaves space between buttons and none
        // at the left edge.
        buttons.forEachIndexed { index, type ->
            Button(
                Modifier
                    .weight(1f)
                    .baseClickable { onClicked(type) },
                labelRes = type.textRes,
                withLeftMargin = index != 0
            )
        }
    }
}
