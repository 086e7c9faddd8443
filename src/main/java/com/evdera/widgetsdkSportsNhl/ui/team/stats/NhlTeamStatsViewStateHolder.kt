/*
 * Holds the Compose state for the team stats screen. It starts in loading with pull-to-refresh
 * enabled and takes its configuration from WidgetFoundationManager. Each property is snapshot
 * state, so composables that read it recompose when it is reassigned.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.stats

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.evdera.sportsCore.data.dataModel.GameLeaderDataModel
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.boxScore.NhlBoxScoreTableData
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

class NhlTeamStatsViewStateHolder : WidgetBaseStateHolder(
    isLoading = true,
    appConfiguration = WidgetFoundationManager.appConfiguration,
    allowPullToRefresh = true
) {
    var sponsor: MenuItem? by mutableStateOf(null)
    /**
     * Sponsor and leaders start as null, but the table list starts empty, so readers must
     * null-check only the first two.
     */
    var leaders: List<GameLeaderDataModel>? by mutableStateOf(null)
    var statsTableList: List<NhlBoxScoreTableData> by mutableStateOf(listOf())
}
