/*
 * Lays out a team screen as a full-height column: a top bar with the sponsor and app logos, a row
 * of tabs, and a box that fills the remaining height and shows the caller's content. Every value
 * comes from the view model's state. User actions go back to the view model as events: a back
 * click as a base event, and a tab pick as a tab-changed event.
 */
package com.evdera.sportsCore.ui.teamDS

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import com.evdera.designSystem.DesignSystem
import com.evdera.sportsCore.utils.designSystem.components.NavigationTopBar
import com.evdera.sportsCore.utils.designSystem.components.navigationTabs.NavigationTabs
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEvent

@Composable
fun CoreDsTeamComposeContent(
    viewModel: CoreDsTeamViewModel,
    content: @Composable BoxScope.(tabNameRes: Int) -> Unit
) {
    val state = viewModel.state
    val colors = DesignSystem.config.colors

    Column(
        modifier = Modifier
            .drawBehind { drawRect(colors.screenBackgroundPrimaryAlt) }
            .statusBarsPadding()
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NavigationTopBar(
            modifier = Modifier.fillMaxWidth(),
            sponsorLogoUrl = state.toolBarSponsorBanner?.imageUrl,
            teamLogoUrl = state.appConfiguration.appLogo,
            onBackClicked = { viewModel.handleBaseEvent(WidgetBaseEvent.BackClicked) }
        )

        // The tabs get the selected index through a lambda, so they read the current value each
        // time it is called rather than a value captured here.
        NavigationTabs(
            selectedIndexProvider = {
                state.currentTabIndex
            },
            tabList = state.tabs,
            backgroundColor = colors.cardPrimary,
            indicatorColor = colors.outlineClientPrimary,
        ) {
            viewModel.handleEvent(TeamEvent.OnTabChanged(it))
        }
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .drawBehind { drawRect(colors.screenBackgroundPrimary) },
            contentAlignment = Alignment.TopStart
        ) {
            // If no tab matches the index, for example index 3 with only three tabs, the content
            // gets 0 instead of a label resource.
            content(state.tabs.getOrNull(state.currentTabIndex)?.labelRes ?: 0)
        }
    }

}
