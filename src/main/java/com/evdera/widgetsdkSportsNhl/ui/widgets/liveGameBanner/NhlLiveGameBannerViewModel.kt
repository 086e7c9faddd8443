/*
 * Feeds a live game banner: loadData reads the sport app configuration, may start a sponsor lookup
 * in the background, loads the schedule list, then subscribes to the live game manager's status
 * flow. Each live score update is matched to a schedule entry, or built from the score itself when
 * none matches, and published as a Success state on the shared banner state. A sponsor is attached
 * only for home games. Calling loadData again cancels the previous subscription before starting a
 * new one.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.liveGameBanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.data.mapper.toGameModel
import com.evdera.sportsCore.ui.liveGameBanner.CoreLiveGameBannerState
import com.evdera.sportsCore.ui.liveGameBanner.LiveGameBannerData
import com.evdera.sportsCore.utils.liveGameManager.LiveGameManager
import com.evdera.sportsCore.utils.liveGameManager.LiveGameStatus
import com.evdera.widgetsdkSportsNhl.useCase.GetMenuItemsUseCase
import com.evdera.widgetsdkSportsNhl.useCase.LoadScheduleListUseCase
import com.evdera.widgetsdkSportsNhl.useCase.MenuType
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.utils.UiState
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class NhlLiveGameBannerViewModel @Inject constructor(
    private val liveGameManager: LiveGameManager,
    private val loadScheduleListUseCase: LoadScheduleListUseCase,
    private val getMenuItemsUseCase: GetMenuItemsUseCase
) : ViewModel() {

    /**
     * Shared with the UI; its uiState is replaced on every live score update.
     */
    val state = CoreLiveGameBannerState()

    /**
     * Keeps the running flow collection so that a repeated loadData call leaves only one collector
     * writing to state.
     */
    private var liveGameJob: Job? = null

    fun loadData(gameSponsorName: String?) {
        launchOnIODispatcher {
            val appConfig = WidgetFoundationManager.appConfiguration.tryTakeAsSport()

            //launch it outside its own scope, so function execution does not wait for it, but have it in launchOnIODispatcher scope, just to be bound as not to leak
            val sponsorDeferredResult = if (gameSponsorName.isNullOrBlank()) {
                // Started only when no sponsor name was passed; otherwise the deferred stays null
                // and the given name is used.
                async(Dispatchers.IO) {
                    getMenuItemsUseCase(MenuType.ScheduleGameSponsor)
                }
            } else null

            val safeAppConfig = appConfig ?: AppConfiguration.SportApp()
            var gameId: GameDataModel? = null
            // A failed schedule load yields an empty list, so every game then falls back to the
            // model built from the score.
            val scheduleList = loadScheduleListUseCase(safeAppConfig, appConfig?.teamId.orEmpty()).getOrElse {
                emptyList()
            }

            liveGameJob?.cancel()
            // Collected in viewModelScope, so updates keep arriving after the IO block returns;
            // statuses other than data updates are ignored.
            liveGameJob = liveGameManager.liveGameStatusFlow.map { data ->
                when (data) {
                    is LiveGameStatus.LiveGameDataUpdate -> {
                        //check if game data changed, then we should reload static game data
                        if (gameId == null || gameId?.id != data.score.gameId) {
                            // An update for game 5 after game 4 triggers a new lookup, while
                            // further updates for game 5 reuse the cached model.
                            gameId = scheduleList.firstOrNull {
                                it.id == data.score.gameId
                            } ?: data.score.toGameModel()
                        }
                        val uiState = state.uiState
                        val gameData = gameId
                        val score = data.score
                        val gameSponsor = when {
                            // Away games get no sponsor, and the deferred lookup is not awaited
                            // for them.
                            !score.isHomeGame() -> null
                            sponsorDeferredResult == null -> MenuItem("game_sponsor", gameSponsorName, null, null, null) //if there was blank value
                            else -> sponsorDeferredResult.await().getOrNull()?.firstOrNull()
                                ?: MenuItem("game_sponsor", gameSponsorName, null, null, null) //if sponsor API returned empty reply or failed, we use original name
                        }
                        // On home games the await above suspends this mapping step, so the first
                        // state may wait for the sponsor request.
                        uiState.value = UiState.Success(
                            LiveGameBannerData(
                                gameData,
                                score.toLiveGameDataModel(gameSponsor, appConfig, gameId),
                                false
                            )
                        )
                    }
                    else -> Unit
                }
            }.launchIn(viewModelScope)
        }
    }

}
