/*
 * Holds the Compose snapshot state that the NHL game details view model writes on each load and
 * the UI reads. Toolbar, box score summary, game info, media stories and team segment names are
 * observable properties, and four nested holders cover the recap, pre-game, play-by-play and box
 * score tabs. isLoading starts as true, and the app configuration is taken from
 * WidgetFoundationManager at construction.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.evdera.sportsCore.data.dataModel.BoxScoreDataModel
import com.evdera.sportsCore.data.dataModel.GameInfoData
import com.evdera.sportsCore.ui.toolbar.GameDetailsToolbarDataModel
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder

class NhlGameDetailsViewStateHolder : WidgetBaseStateHolder(
    isLoading = true,
    appConfiguration = WidgetFoundationManager.appConfiguration
) {
    var toolbarData by mutableStateOf<GameDetailsToolbarDataModel?>(null)
    var boxScoreTableState by mutableStateOf<BoxScoreDataModel?>(null)
    var gameInfo  by mutableStateOf<GameInfoData?>(null)
    var mediaStories by mutableStateOf<List<StoryDataModel>>(emptyList())
    var teamNameSegments by mutableStateOf<List<String>>(emptyList())
    val recapState = NhlRecapState()
    val preGameState= NhlPreGameState()
    val playByPlayState = NhlPlayByPlayState()
    val boxScoreState = NhlBoxScoreState()
    
}
