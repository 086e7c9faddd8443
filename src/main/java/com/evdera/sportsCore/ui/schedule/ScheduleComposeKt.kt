/*
 * Builds the team schedule screen in Compose, plus helpers for a logo-and-name team row and the
 * full schedule list. User actions are wrapped in remembered lambdas that send ScheduleEvent or
 * WidgetBaseEvent values to CoreScheduleViewModel, which owns all state. The view model's
 * viewStateHolder supplies the colours, toolbar config, sponsor banner, selected tab and schedule
 * rows. Data flows from the view model into the composables, and events flow back through the view
 * model's handleEvent and handleBaseEvent.
 */
package com.evdera.sportsCore.ui.schedule

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.unit.dp
import com.google.common.collect.ImmutableList
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.ui.shared.BoxWithLoading
import com.lanmefen.widgetFoundation.ui.shared.ToolbarSponsorTeamLogoWithBack
import com.lanmefen.widgetFoundation.ui.widgets.customTabs.CustomTabItem
import com.lanmefen.widgetFoundation.ui.widgets.customTabs.CustomTabsLayout
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEvent
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl

// Team schedule screen: its toolbar, tab selector and the content box.
@Composable
fun TeamScheduleContent(viewModel: CoreScheduleViewModel) {
    // Every part of the screen reads this holder, so its values are re-read on each recomposition
    // rather than copied once.
    val viewStateHolder: ScheduleViewStateHolder = viewModel.viewStateHolder

    // remember has no key, so this lambda and the ones below keep the viewModel captured on first
    // composition. Callers must keep passing the same view model instance for as long as this
    // composable stays in the composition.
    val onSponsorBannerClick = remember {
        { event: MenuItem ->
            viewModel.handleEvent(ScheduleEvent.OnSponsorBannerClicked(event))
        }
    }

    val onTabChange = remember {
        { index: Int ->
            viewModel.handleEvent(ScheduleEvent.OnTabChanged(index))
        }
    }

    val onBackClick = remember {
        {
            viewModel.handleBaseEvent(WidgetBaseEvent.BackClicked)
        }
    }

    // isPullToRefresh is true because this lambda is only handed to BoxWithLoading as its
    // pull-to-refresh trigger.
    val onRefresh = remember {
        {
            viewModel.handleBaseEvent(WidgetBaseEvent.Refresh(isPullToRefresh = true))
        }
    }

    // The toolbar colour is painted behind the whole column, status bar area included, before
    // statusBarsPadding pushes the content down. It is read inside drawBehind, so a colour change
    // repaints without re-running layout.
    Column(
        modifier = Modifier
            .drawBehind { drawRect(viewStateHolder.colorConfig.toolbarColor) }
            .statusBarsPadding()
            .fillMaxSize()
    ) {

        // A missing sponsor banner gives an empty URL through orEmpty. The same URL goes both into
        // the copied toolbar config and into the separate sponsorLogoUrl argument.
        ToolbarSponsorTeamLogoWithBack(
            config = viewStateHolder.appConfiguration.toolbarConfig
                .copy(
                    sponsorLogoUrl =
                        viewStateHolder.toolBarSponsorBanner?.imageUrl.orEmpty(),
                ),
            sponsorLogoUrl = viewStateHolder.toolBarSponsorBanner?.imageUrl.orEmpty(),
            onBackClicked = onBackClick,
            backButtonAccessibilityId = "schedule_nav_back_button",
            teamLogoAccessibilityId = "schedule_nav_team_logo",
            sponsorLogoAccessibilityId = "schedule_nav_sponsor_logo"
        )

        // The inner column paints the screen background colour over the area below the toolbar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind {
                    drawRect(viewStateHolder.colorConfig.backgroundColor)
                }) {

            // The tab list is built in a fixed order, List then Calendar. The selected index comes
            // from the view state, and taps reach the view model through onTabChange.
            CustomTabsLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 2.dp)
                    .accessibilityId("schedule_tab_selector"),
                selectedIndex = viewStateHolder.currentTab.index,
                onTabChanged = onTabChange,
                list = ImmutableList.of(
                    CustomTabItem(
                        ScheduleTab.List.tabNameRes,
                        ScheduleTab.List.accessibilityId
                    ),
                    CustomTabItem(
                        ScheduleTab.Calendar.tabNameRes,
                        ScheduleTab.Calendar.accessibilityId
                    )
                ),
                backgroundColor = viewStateHolder.colorConfig.toolbarColor,
                textColor = viewStateHolder.colorConfig.mainTextColor,
                indicatorColor = viewStateHolder.colorConfig
                    .clientPrimaryColor,
            )

            // weight(1f) makes the loading box fill the height left after the toolbar and tabs.
            // The whole view state holder is passed as its state.
            BoxWithLoading(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                state = viewStateHolder,
                pullToRefreshTrigger = onRefresh
            ) {
                // The rows come from teamScheduleColumnContent, which also receives the sponsor
                // banner click handler.
                Column { teamScheduleColumnContent(viewStateHolder, viewModel, onSponsorBannerClick) }
            }

        }

    }
}

/**
 * Shows a 35 dp square team logo followed by the team name on a single line. The logo is typed Any
 * and passed as-is to ImageFromUrl.
 */
@Composable
internal fun TeamInfo(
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
        // ContentScale.FillBounds stretches the image to the 35 dp square, so a non-square logo is
        // distorted rather than cropped.
        ImageFromUrl(
            Modifier
                .accessibilityId(imageAccessibilityId)
                .size(35.dp), logo, ContentScale.FillBounds)
        // A long name is cut to one line with an ellipsis, 6 dp to the right of the logo.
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
        // Day changes are not forwarded to the view model. The items are read from viewStateHolder
        // on each recomposition.
        List(modifier = modifier,
            colorConfig = colorConfig,
            listState = listState,
            onMatchStatsClicked = remember { { game: GameDataModel -> viewModel.handleEvent(ScheduleEvent.OnMatchStatsClicked(game)) } },
            onBuyTicketsClicked = remember { { game: GameDataModel -> viewModel.handleEvent(ScheduleEvent.OnBuyTicketsClicked(game)) } },
            onBuyParkingClicked = remember { { game: GameDataModel -> viewModel.handleEvent(ScheduleEvent.OnBuyParkingClicked(game)) } },
            onPreviewClicked = remember { { game: GameDataModel -> viewModel.handleEvent(ScheduleEvent.OnPreviewClicked(game)) } },
            onTuneInClicked = remember { { game: GameDataModel -> viewModel.handleEvent(ScheduleEvent.OnTuneInClicked(game)) } },
            onDayChanged = {},
            items = viewModel.viewStateHolder.fullScheduleRows)
    }
