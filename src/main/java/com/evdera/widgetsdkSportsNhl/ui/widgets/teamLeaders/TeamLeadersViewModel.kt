/*
 * Holds the team leaders widget's UI state. On creation it reads the sport app configuration and
 * asks GetStatLeadersUseCase for that team's stat leaders. It maps at most three of them into
 * GameLeaderDataModel and publishes Loading, Error, NoData or Success through the Compose-observed
 * state.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.teamLeaders

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import com.evdera.sportsCore.data.dataModel.GameLeaderDataModel
import com.evdera.sportsCore.data.mapper.toNhlGameLeaderDataModel
import com.evdera.widgetsdkSportsNhl.R
import com.evdera.widgetsdkSportsNhl.useCase.game.GetStatLeadersUseCase
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.models.ParcelableListWrapper
import com.lanmefen.widgetFoundation.utils.UiState
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class TeamLeadersViewModel @Inject constructor(
    private val getStatLeadersUseCase: GetStatLeadersUseCase,
) : ViewModel() {

    /**
     * Starts as Loading. It becomes Error only when no sport configuration exists; otherwise it
     * becomes NoData or Success once the use case returns.
     */
    var state by mutableStateOf<UiState<ParcelableListWrapper<GameLeaderDataModel>>>(UiState.Loading)

    var width by mutableStateOf(0.dp)

    init {
        loadData()
    }

    private fun loadData() {
        // Without a sport configuration there is no team id, so no request is made and Error
        // replaces Loading.
        val appConfig = WidgetFoundationManager.appConfiguration.tryTakeAsSport() ?: run {
            state = UiState.Error(
                messageRes = R.string.nh_couldnt_load_season_leaders
            )
            return
        }
        launchOnIODispatcher {
            // Result.map leaves a failure untouched. A null response or a null leader list becomes
            // null, and only the first three mapped leaders are kept, so five leaders yield three.
            state = getStatLeadersUseCase.invoke(appConfig.teamId).map { statLeadersNet ->
                statLeadersNet?.statLeaders?.map { gameLeader ->
                    gameLeader.toNhlGameLeaderDataModel(
                        statName = gameLeader.stat.orEmpty(),
                        useHsImage = true
                    )
                }?.take(3)
            }.fold(
                onSuccess = { state ->
                    if (state.isNullOrEmpty()) {
                        // A null list, an empty list and any failure all end as NoData, so a
                        // failed request looks the same as having no leaders.
                        UiState.NoData
                    } else {
                        UiState.Success(ParcelableListWrapper(state))
                    }
                },
                onFailure = {
                    UiState.NoData
                }
            )
        }
    }

}
