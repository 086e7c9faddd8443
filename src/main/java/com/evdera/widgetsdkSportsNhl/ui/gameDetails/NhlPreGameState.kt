/*
 * Compose state for the pre-game tab: season team stats, the leaders of the selected team segment,
 * that segment's index and the pre-game article. Index 0 selects the visiting team's leaders, and
 * any other value selects the home team's.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.evdera.sportsCore.data.dataModel.GameLeaderDataModel
import com.evdera.sportsCore.data.dataModel.SeasonStatsData
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel

class NhlPreGameState {
    var teamStatsData by mutableStateOf<SeasonStatsData?>(null)
    var leaders by mutableStateOf<List<GameLeaderDataModel>>(emptyList())
    var segmentsSelectionIndex by mutableIntStateOf(0)
    var preGameArticle by mutableStateOf<StoryDataModel?>(null)
}
