/*
 * Builds the NHL game recap tab as one scrolling list drawn from the view model's state, with
 * sections in a fixed order: the recap article, scoring events, season stats, a shot chart block,
 * live events, and game info. Every section reads the same color configuration. All user actions
 * go back through viewModel.handleEvent instead of changing state here. The shot chart block also
 * holds a short play-by-play list whose button opens the full play-by-play screen.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails.recap

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evdera.sportsCore.ui.game.GameInfo
import com.evdera.sportsCore.ui.game.SeasonStats
import com.evdera.widgetsdkSportsNhl.R
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.NhlGameDetailsEvent
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.NhlGameDetailsViewModel
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.playByPlay.NhlGameEventRow
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.recap.shotChart.NhlShotChart
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.recap.shotChart.NhlShotChartConfigSelector
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.ui.shared.ActionButton
import com.lanmefen.widgetFoundation.ui.widgets.story.StoryRow
import com.lanmefen.widgetFoundation.utils.compose.fontMedium

@Composable
fun NhlRecapContent(viewModel: NhlGameDetailsViewModel) {
    // The state is read straight from the view model on each composition, so this content
    // recomposes only if that state is observable Compose state.
    val state = viewModel.state
    val color = state.colorConfig
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind { drawRect(color.primaryColor) }
    ) {
        // The article item appears only when recapArticle is non-null, so the list can start
        // directly with scoring events or stats.
        state.recapState.recapArticle?.let { recapArticle ->
            item {
                StoryRow.Big(
                    modifier = Modifier
                        .drawBehind { drawRect(color.primaryColor) },
                    colorConfig = color,
                    story = recapArticle,
                    onClick = { story -> viewModel.handleEvent(NhlGameDetailsEvent.StoryRecapClicked(story)) },
                    onShareStoryClicked = { story ->
                        viewModel.handleEvent(
                            NhlGameDetailsEvent.ShareStoryClicked(story)
                        )
                    }
                )
            }
        }

        // Empty scoring events add no items, which keeps blank rows out of the lazy list.
        if (state.recapState.recapScoringEvents.isNotEmpty()) {
            matchupEvents(state.recapState.recapScoringEvents, color)
        }

        item {
            // drawBehind comes before padding so the background also fills the padded margins. The
            // team1 and team2 accessibility ids are labelled away and home, which fixes which side
            // each stat column belongs to.
            SeasonStats(
                modifier = Modifier
                    .drawBehind { drawRect(color.primaryColor) }
                    .padding(top = 33.dp, bottom = 20.dp)
                    .padding(horizontal = 30.dp),
                colorConfig = color,
                data = viewModel.state.recapState.gameStats,
                headerLabelAccessibilityId = "game_overview_game_stats_header_label",
                team1LogoAccessibilityId = "game_overview_game_stats_away_team_logo",
                team2LogoAccessibilityId = "game_overview_game_stats_home_team_logo",
                statNameAccessibilityId = "game_overview_game_stats_team_value_name",
                team1StatValueAccessibilityId = "game_overview_game_stats_away_team_value",
                team2StatValueAccessibilityId = "game_overview_game_stats_home_team_value",
            )
        }

        item {
            // The secondary color sets the shot chart section apart from the primary-colored
            // sections around it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .drawBehind { drawRect(color.secondaryColor) }
                    .padding(top = 20.dp, bottom = 17.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    modifier = Modifier
                        .accessibilityId("game_overview_shot_chart_header_label")
                        .padding(bottom = 20.dp),
                    text = stringResource(id = R.string.nhl_shot_chart).uppercase(),
                    style = fontMedium.copy(color = color.mainTextColor, fontSize = 13.sp)
                )
                // The ratio is remembered once and keeps the chart's height tied to its width. A
                // 340dp-wide chart would be about 144.5dp tall.
                val aspectRatio = remember { 2.3529413f }
                // The logo comes from gameStats.team2LogoUrl, the side whose ids are labelled
                // home, and falls back to an empty string when gameStats is null. The chart itself
                // always renders, even with no shots.
                NhlShotChart(
                    modifier = Modifier
                        .padding(bottom = 17.dp)
                        .padding(horizontal = 17.5.dp)
                        .fillMaxWidth()
                        .aspectRatio(aspectRatio),
                    teamLogo = viewModel.state.recapState.gameStats?.team2LogoUrl ?: "",
                    shots = viewModel.state.recapState.shots
                )

                // This sits between the chart and the config selector and adds nothing when there
                // are no play-by-play shots.
                PlayByPlayShortList(viewModel)

                NhlShotChartConfigSelector(
                    modifier = Modifier
                        .padding(horizontal = 18.dp)
                        .fillMaxWidth(),
                    viewModel = viewModel
                )
            }
        }

        // The spacer is added only with live events, and it gets its height from bottom padding
        // rather than an explicit size.
        if (state.recapState.liveEvents.isNotEmpty()) {
            matchupEvents(state.recapState.liveEvents, color)
            item {
                Spacer(modifier = Modifier.fillMaxWidth().padding(bottom = 30.dp))
            }
        }

        item {
            GameInfo(
                modifier = Modifier
                    .padding(top = if (state.recapState.liveEvents.isNotEmpty()) 64.dp else 0.dp)
                    .fillMaxWidth(),
                colorConfig = color,
                data = state.gameInfo
            )
        }
    }
}

@Composable
private fun PlayByPlayShortList(model: NhlGameDetailsViewModel) {
    val recapState = model.state.recapState
    val color = model.state.colorConfig

    // takeIf turns an empty list into null, so the whole column, including the full play-by-play
    // button, is skipped.
    recapState.playByPlayShots.takeIf { it.isNotEmpty() }?.let { shots ->
        Column(
            modifier = Modifier
                .padding(bottom = 20.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Odd indices get the background color, so rows alternate: index 0 is plain, index 1
            // is shaded, index 2 is plain.
            shots.forEachIndexed { i, shot ->
                NhlGameEventRow(
                    data = shot,
                    useBgColor = i % 2 != 0,
                    colorConfig = color
                )
            }

            // defaultMinSize is applied before padding, so the 130dp minimum width counts the
            // padded box. Clicking the button only sends OpenPlayByPlayScreenClicked, and the view
            // model handles the navigation.
            ActionButton(
                modifier = Modifier
                    .defaultMinSize(minWidth = 130.dp)
                    .accessibilityId("game_overview_scoring_full_events_button")
                    .padding(vertical = 22.dp),
                text = stringResource(id = R.string.nhl_full_play_by_play),
                textColor = color.mainTextColor,
                borderColor = color.clientPrimaryColor,
                backgroundColor = color.secondaryColor,
                onClick = {
                    model.handleEvent(NhlGameDetailsEvent.OpenPlayByPlayScreenClicked)
                }
            )
        }
    }
}
