/*
 * Builds the NHL pre-game screen from the view model's state, stacking an optional large preview
 * story, a team leaders section with a segmented switch, matchup season stats and game info in one
 * scrolling column. The composables only read viewModel.state. Story clicks and leader tab changes
 * go back as NhlGameDetailsEvent values through viewModel.handleEvent, so what is shown changes
 * only when that state changes. The private GameLeaders helper renders the leaders section and
 * draws nothing when there are no team name segments.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.unit.dp
import com.evdera.sportsCore.ui.game.GameInfo
import com.evdera.sportsCore.ui.game.SeasonStats
import com.evdera.sportsCore.ui.leaders.Leaders
import com.evdera.sportsCore.ui.segmentedControlPanel.SegmentedControlPanel
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.ui.widgets.story.StoryRow

@Composable
fun NhlPreGameContent(viewModel: NhlGameDetailsViewModel) {
    // The color config is read once per composition, and every section paints its background from
    // its primary or secondary color.
    val config = viewModel.state.colorConfig
    // Local shorthand used by the leaders callback, while the story row calls handleEvent
    // directly; both reach the same handler.
    fun onEvent(event: NhlGameDetailsEvent) = viewModel.handleEvent(event)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                // Fills the whole box with the primary color, so any area the children leave
                // uncovered still shows the screen background.
                drawRect(config.primaryColor)
            },
        contentAlignment = Alignment.BottomCenter
    ) {
        // rememberScrollState keeps the scroll position across recompositions, so a state update
        // does not jump the list back to the top.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val preGameArticle = viewModel.state.preGameState.preGameArticle
                // With no preview article the story row is skipped entirely and the leaders
                // section moves to the top.
                if (preGameArticle != null) {
                    // Both callbacks given to StoryRow.Big send the same StoryClicked event, so
                    // either interaction with the story is handled the same way.
                    StoryRow.Big(
                        modifier = Modifier
                            .drawBehind { drawRect(config.primaryColor) }
                            .padding(bottom = 25.dp),
                        colorConfig = config,
                        story = preGameArticle,
                        { story ->
                            viewModel.handleEvent(NhlGameDetailsEvent.StoryClicked(story))
                        }
                    ) { story ->
                        viewModel.handleEvent(NhlGameDetailsEvent.StoryClicked(story))
                    }
                }
                // The secondary color sets the leaders band apart from the primary-colored story
                // and stats sections around it.
                GameLeaders(
                    Modifier
                        .fillMaxWidth()
                        .drawBehind {
                            drawRect(config.secondaryColor)
                        },
                    config,
                    viewModel.state
                ) { index, name ->
                    onEvent(NhlGameDetailsEvent.LeadersModeChanged(index, name))
                }
                // The string arguments are accessibility ids for the stats header, the two team
                // logos, the stat name and the away and home values.
                SeasonStats(
                    Modifier
                        .drawBehind { drawRect(config.primaryColor) }
                        .padding(top = 20.dp, bottom = 40.dp)
                        .padding(horizontal = 30.dp),
                    config, viewModel.state.preGameState.teamStatsData,
                    "game_matchup_stats_header_label",
                    "game_matchup_stats_away_team_logo",
                    "game_matchup_stats_home_team_logo",
                    "game_matchup_stats_team_value_name",
                    "game_matchup_stats_away_team_value",
                    "game_matchup_stats_home_team_value"
                )
            }
            GameInfo(
                Modifier.fillMaxWidth(),
                config,
                viewModel.state.gameInfo
            )
        }
    }
}

@Composable
private fun GameLeaders(
    modifier: Modifier,
    config: WidgetColorConfig,
    holder: NhlGameDetailsViewStateHolder,
    leadersModeChanged: (index: Int, newValue: String) -> Unit
) {
    // No segments means no leaders section at all, so it takes up no space rather than showing an
    // empty switch.
    if (holder.teamNameSegments.isNotEmpty()) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The selected tab comes from preGameState, so the switch only moves once the view
            // model updates segmentsSelectionIndex. An index with no segment, such as 2 when there
            // are two names, is sent with an empty name.
            SegmentedControlPanel(
                Modifier
                    .padding(top = 35.dp)
                    .accessibilityId("game_matchup_switch"),
                tabNames = holder.teamNameSegments,
                currentTabIndex = holder.preGameState.segmentsSelectionIndex,
                colorConfig = config,
                onTabChanged = { selectedIndex ->
                    leadersModeChanged(selectedIndex, holder.teamNameSegments.getOrNull(selectedIndex) ?: "")
                }
            )
            // Shows whatever leaders list preGameState currently holds. The list is not filtered
            // here by the selected tab.
            Leaders(
                Modifier
                    .padding(top = 28.dp, bottom = 25.dp)
                    .fillMaxWidth(),
                config,
                leaders = holder.preGameState.leaders,
                statLeaderTypeAccessibilityId = "game_matchup_leaders_type_label",
                statValueAccessibilityId = "game_matchup_leaders_value_label",
                statPlayerImageAccessibilityId = "game_matchup_leaders_player_image",
                statPlayerNameAccessibilityId = "game_matchup_leaders_name_label"
            )
        }
    }
}
