/*
 * Draws the team stats screen from the view model's view state inside a loading wrapper that also
 * offers pull to refresh. An optional sponsor banner sits above a scrolling column, so it stays in
 * place while the content below it scrolls. That column holds an optional season leaders block
 * followed by one box score table per stats table. Sponsor taps reach the view model through
 * handleEvent, and refresh requests go through handleBaseEvent.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.stats

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evdera.sportsCore.ui.leaders.Leaders
import com.evdera.sportsCore.ui.sponsorBanner.SportSponsorBanner
import com.evdera.widgetsdkSportsNhl.R
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.boxScore.NhlBoxScoreTable
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.ui.shared.BoxWithLoading
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEvent
import com.lanmefen.widgetFoundation.utils.compose.fontSemiBold
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

@Composable
fun NhlTeamStatsCompose(viewModel: NhlTeamStatsViewModel){
    val viewState = viewModel.viewStateHolder

    // Without keys, remember keeps the same lambda across recompositions, so the banner's onClick
    // does not change identity.
    val sponsorClicked = remember<(MenuItem) -> Unit> {
        { viewModel.handleEvent(NhlTeamStatsEvent.OnSponsorClicked(it)) }
    }

    // Passed to the loading wrapper as its pull-to-refresh trigger, and it sends a Refresh(true)
    // base event.
    val retryClicked = remember<() -> Unit> {
        { viewModel.handleBaseEvent(WidgetBaseEvent.Refresh(true)) }
    }

    BoxWithLoading(
        modifier = Modifier.fillMaxSize(),
        state = viewState,
        pullToRefreshTrigger = retryClicked
    ){
        // drawBehind comes before padding, so primaryColor also fills the 3dp strip at the top.
        Column(modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                drawRect(viewState.colorConfig.primaryColor)
            }
            .padding(top = 3.dp)
        ) {
            // The banner is shown only when a sponsor is present, and it sits outside the
            // scrolling column.
            viewState.sponsor?.let { sponsor ->
                SportSponsorBanner(
                    modifier = Modifier.accessibilityId("stats_top_sponsor_banner"),
                    menuItem = sponsor,
                    onClick = sponsorClicked
                )
            }

            // This is the same holder as viewState, and the leaders block and every table use its
            // colors.
            val colorConfig = viewModel.viewStateHolder.colorConfig
            // Because verticalScroll comes before the insets and the bottom padding, these become
            // part of the scrolled content, letting the last table scroll clear of the navigation
            // bar.
            Column(modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .padding(bottom = 30.dp)
            ) {
                // When leaders is null, the whole section is skipped, heading included.
                viewState.leaders?.let {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .drawBehind {
                                // Paints backgroundColor behind the leaders section so it stands
                                // apart from the primaryColor around it.
                                drawRect(colorConfig.backgroundColor)
                            },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.nhl_season_leaders),
                            modifier = Modifier.padding(
                                top = 22.5.dp,
                                bottom = 10.dp,
                            ),
                            style = fontSemiBold.copy(
                                color = colorConfig.clientPrimaryColor,
                                fontSize = 13.sp
                            )
                        )

                        Leaders(
                            modifier = Modifier
                                .accessibilityId("stats_leaders_container")
                                .padding(bottom = 25.dp)
                                .fillMaxWidth(),
                            leaders = it,
                            colorConfig = colorConfig,
                            statLeaderTypeAccessibilityId = "stats_leaders_type_label",
                            statValueAccessibilityId = "stats_leaders_value_label",
                            statPlayerImageAccessibilityId = "stats_leaders_player_image",
                            statPlayerNameAccessibilityId = "stats_leaders_name_label",
                        )
                    }
                }

                // Draws one table per entry, in list order, each with 32dp above it, and an empty
                // list draws no tables.
                viewState.statsTableList.forEach {
                    NhlBoxScoreTable(
                        data = it,
                        paddingTop = 32.dp,
                        colorConfig = colorConfig
                    )
                }
            }

        }
    }
}
