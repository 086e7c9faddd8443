/*
 * Builds the events schedule screen from one VstEventsViewStateHolder. The screen stacks a
 * toolbar, a two-tab strip, and a loading box with pull-to-refresh. Inside the box are an optional
 * sponsor banner, a row of category filter chips and the list for the current tab. Data is read
 * from the holder's fields and color config, and every user input (back, sponsor, tab change,
 * refresh, banner and filter clicks) goes back out through its actions object. The list tab groups
 * events under sticky month headers, while the calendar tab draws keyed rows.
 */
package com.lanmefen.widgetFramework.ui.events

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.common.collect.ImmutableList
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.BoxWithLoading
import com.lanmefen.widgetFoundation.ui.shared.ToolbarSponsorTeamLogoWithBack
import com.lanmefen.widgetFoundation.ui.widgets.customTabs.CustomTabs
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.models.dataModels.event.EventCategoryDataModel
import com.lanmefen.widgetFramework.ui.shared.EventSponsorBanner
import com.lanmefen.widgetFramework.utils.AccessibilityIds
import com.lanmefen.widgetFramework.utils.compose.ModifierCacheHolder
import com.lanmefen.widgetFramework.utils.compose.VstColors
import com.lanmefen.widgetFramework.utils.compose.fontSemiBold

@Composable
fun EventsContent(state: VstEventsViewStateHolder) {
    // Remembered with no keys, so the lambda made on first composition, with the state it closes
    // over, is kept for this call site. Every FilterItem gets the same instance, which keeps their
    // own remember keys stable.
    val onFilterClicked = remember {
        { filter: EventCategoryDataModel, position: Int ->
            state.actions.onFilterClick(filter, position)
        }
    }

    // Keyed on the holder instance. drawBehind comes before statusBarsPadding, so the toolbar
    // color also fills the status bar area while the content sits below it.
    val toolbarModifier = remember(state) {
        Modifier
            .drawBehind { drawRect(state.colorConfig.toolbarColor) }
            .statusBarsPadding()
            .fillMaxSize()
    }

    Column(modifier = toolbarModifier) {
        // With no sponsor set, an empty string is passed as the logo URL.
        ToolbarSponsorTeamLogoWithBack(
            config = state.appConfiguration.toolbarConfig,
            onBackClicked = state.actions::onBack,
            sponsorLogoUrl = WidgetFwkManager.sppSponsor?.menuImage ?: "",
            onSponsorClicked = state.actions::onSponsorClicked,
            backButtonAccessibilityId = "schedule_backButton"
        )

        val contentModifier = remember(state) {
            Modifier
                .fillMaxSize()
                .drawBehind { drawRect(state.colorConfig.backgroundColor) }
        }

        Column(modifier = contentModifier) {
            // The labels are given in List, Calendar order, and selectedIndex comes from
            // state.currentTab.index, so the two orders must match.
            CustomTabs(
                modifier = Modifier,
                selectedIndex = state.currentTab.index,
                list = ImmutableList.of(
                    ScheduleTab.List.tabName, ScheduleTab.Calendar.tabName,
                ),
                onTabChanged = remember(state.actions) { state.actions::onTabChanged },
                backgroundColor = if (WidgetFwkManager.appConfiguration.useLightTheme) VstColors.App_White else VstColors.App_Black,
                textColor = state.colorConfig.mainTextColor,
                indicatorColor = state.colorConfig.clientPrimaryColor,
                accessibilityId = "schedule_"
            )

            // weight(1f) gives this box all the height left below the tab strip, and a
            // pull-to-refresh gesture calls state.actions.onRefresh.
            BoxWithLoading(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                state = state,
                pullToRefreshTrigger = remember(state.actions) { state.actions::onRefresh }
            ) {
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)) {
                    // These states are created above the tab switch, so they stay remembered while
                    // the branch below changes. Each list keeps its scroll position across tab
                    // switches.
                    val eventListState = rememberLazyListState()
                    val calendarListState = rememberLazyListState()
                    val filterListState = rememberLazyListState()

                    // The banner is shown only when sponsorBannerItem is non-null, and the whole
                    // banner box is the click target.
                    state.sponsorBannerItem?.let { sponsorModel ->
                        val onClick = remember(state, sponsorModel) { { state.actions.onBannerClick(sponsorModel) } }
                        Box(modifier = Modifier.baseClickable(onClick)) {
                            EventSponsorBanner(sponsorLogo = sponsorModel.iconUrl ?: "", accessibilityId = "schedule_sponsorButton")
                        }
                    }

                    // With zero or one filter, no chip row is drawn. Two or more filters show a
                    // horizontally scrolling row that starts 20dp in from the left edge.
                    if (state.eventFilters.size > 1) {
                        LazyRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 24.dp, bottom = 12.dp),
                            state = filterListState,
                            contentPadding = PaddingValues(start = 20.dp),
                        ) {
                            itemsIndexed(
                                items = state.eventFilters,
                            ) { position, item ->
                                FilterItem(item, position, onFilterClicked, state)
                            }
                        }
                    }

                    // Any tab other than List shows the calendar view.
                    when (state.currentTab) {
                        ScheduleTab.List -> {
                            EventList(this, state, eventListState)
                        }
                        else -> {
                            CalendarList(this, state, calendarListState, state.colorConfig)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one filter chip. A chip counts as selected when selectedFilterIds contains filter.id, so
 * more than one chip can be selected at once. Under the light theme an unselected chip is white
 * with main text and a selected one is black with inverted text; the dark theme swaps the two
 * fills. The end padding comes before border and background, so the 12dp gap between chips lies
 * outside the border and fill but inside the clickable area. The vertical text padding reuses the
 * 8dp corner radius.
 */
@Composable
fun FilterItem(
    filter: EventCategoryDataModel,
    position: Int,
    onFilterClicked: (EventCategoryDataModel, Int) -> Unit,
    state: VstEventsViewStateHolder,
) {
    with(state) {
        val primaryColor = if (WidgetFwkManager.appConfiguration.useLightTheme) VstColors.App_White else VstColors.App_Black
        val secondaryColor = if (WidgetFwkManager.appConfiguration.useLightTheme) VstColors.App_Black else VstColors.App_White
        val onClick = remember(onFilterClicked, filter, position) { { onFilterClicked(filter, position) } }
        val border = BorderStroke(0.5.dp, colorConfig.separatorColor)
        val cornerRadius = 8.dp
        val shape = RoundedCornerShape(cornerRadius)
        val isSelected = selectedFilterIds.contains(filter.id)
        val itemModifier = Modifier
            .baseClickable(onClick)
            .padding(end = 12.dp)
            .border(border, shape)
            .background(if (isSelected) secondaryColor else primaryColor, shape)
        Row(modifier = itemModifier) {
            Text(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = cornerRadius),
                text = filter.name,
                color = if (isSelected) colorConfig.mainTextColorInverted else colorConfig.mainTextColor,
                maxLines = 1,
                style = fontSemiBold.copy(fontSize = 12.sp)
            )
        }
    }
}

/**
 * Takes the parent ColumnScope so the list can use weight(1f) and fill the space left under the
 * banner and filters. Months follow the iteration order of state.eventsMap. Each month emits a
 * sticky header and then its events in list order, so a header stays pinned while that month's
 * rows scroll under it.
 */
@Composable
private fun EventList(scope: ColumnScope, state: VstEventsViewStateHolder, listState: LazyListState) {
    with(scope) {
        val eventListModifier = Modifier.fillMaxWidth().weight(1f)
        LazyColumn(modifier = eventListModifier, state = listState, contentPadding = WindowInsets.navigationBars.asPaddingValues()) {
            for ((month, events) in state.eventsMap) {
                // Here we use one item for month header and sticky it:
                stickyHeader { MonthLabel(month, state.colorConfig) }
                // Then, we use itemsIndexed() to emit all the items for this month:
                itemsIndexed(events) { _, event ->
                    EventItem(event, state)
                }
            }
        }
    }
}

/**
 * Shows state.calendarList as rows keyed by id, so ids must be unique in the list, since
 * LazyColumn rejects duplicate keys. contentType lets rows of the same type reuse each other's
 * compositions. One ModifierCacheHolder is remembered per CalendarList and shared by every row,
 * along with the list's scroll state.
 */
@Composable
private fun CalendarList(
    scope: ColumnScope,
    state: VstEventsViewStateHolder,
    listState: LazyListState,
    config: WidgetColorConfig
) {
    val modifierCache = remember { ModifierCacheHolder() }

    with(scope) {
        val eventListModifier = Modifier.fillMaxWidth().weight(1f)
        LazyColumn(modifier = eventListModifier, state = listState, contentPadding = WindowInsets.navigationBars.asPaddingValues()) {
            items(
                items = state.calendarList,
                key = { it.id },
                contentType = { it.type }
            ) { row -> CalendarItem(row, config, state, modifierCache, listState) }
            if (state.calendarList.size == 0) {
            }
        }
    }
}

/**
 * Draws the month header. The background color is drawn behind it so that, as a sticky header, it
 * hides the rows scrolling beneath.
 */
@Composable
private fun MonthLabel(text: String, config: WidgetColorConfig) {
    val headerModifier = remember(config) {
        Modifier
        .fillMaxWidth()
            .drawBehind { drawRect(config.backgroundColor) }
    }
    Box(
        modifier = headerModifier
            .padding(horizontal = 20.dp)
            .padding(vertical = 12.dp)) {
        // The test tag, content description and state description all get the same id built from
        // the month text. The modifier is rebuilt only when the text changes.
        val textModifier = remember(text) {
            Modifier
                .testTag(AccessibilityIds.scheduleItemAccessibilityId(text))
                .semantics (mergeDescendants = false
                ) { this.contentDescription =
                    AccessibilityIds.scheduleItemAccessibilityId(text) }
                .semantics (mergeDescendants = false
                ) { this.stateDescription =
                    AccessibilityIds.scheduleItemAccessibilityId(text) }
        }
        // The text color follows config.useLightTheme: black under the light theme and white
        // otherwise.
        Text(
            modifier = textModifier,
            text = text,
            style = fontSemiBold.copy(
                color = if (config.useLightTheme) VstColors.App_Black else VstColors.App_White,
                fontSize = 16.sp
            ),
        )
    }
}
