/*
 * Compose state for the recap tab, written by the view model on each load that is not pre-game. It
 * holds game stats, the filtered chart shots, the latest live events, live and final scoring rows,
 * the recap article and the game flow team config. shotChartSelectorState is a plain property, not
 * snapshot state, so replacing the object itself would trigger no recomposition; the view model
 * only changes its fields.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.evdera.sportsCore.data.dataModel.SeasonStatsData
import com.evdera.sportsCore.ui.game.GameFlowConfig
import com.evdera.sportsCore.ui.shotChart.ShotChartSelectorState
import com.evdera.widgetsdkSportsNhl.data.models.game.gameDetails.NhlGameEventDataModel
import com.evdera.widgetsdkSportsNhl.data.models.game.gameEvents.NhlGameShotDataModel
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.recap.NhlLiveEventRowData
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel

class NhlRecapState {
    var gameStats by mutableStateOf<SeasonStatsData?>(null)
    var shots by mutableStateOf<List<NhlGameShotDataModel>>(emptyList())
    var shotChartSelectorState = ShotChartSelectorState()
    var playByPlayShots by mutableStateOf<List<NhlGameEventDataModel>>(emptyList())
    var liveEvents by mutableStateOf<List<NhlLiveEventRowData>>(emptyList())
    var recapScoringEvents by mutableStateOf<List<NhlLiveEventRowData>>(emptyList())
    var recapArticle by mutableStateOf<StoryDataModel?>(null)
    var gameFlowConfig by mutableStateOf(GameFlowConfig())
}
