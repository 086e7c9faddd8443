/*
 * Backs a swipeable player-details screen for the configured app's team. Creating it fetches the
 * roster and seeds one Loading page per distinct player id, and it records which page matches the
 * player id from saved state. handleAction runs on the main dispatcher. A page request fetches
 * that player's details on IO and replaces the page with DataReady or Error; navigation and link
 * actions go out as one-shot effects. The roster request is kept as a deferred, so detail loads
 * wait on that same result instead of fetching the roster again.
 */
package com.evdera.widgetsdkSportsNhl.ui.playerDetails

import androidx.lifecycle.SavedStateHandle
import com.evdera.sportscore.R
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager
import com.evdera.widgetsdkSportsNhl.data.models.player.PlayerDataModel
import com.evdera.widgetsdkSportsNhl.useCase.player.GetNhlPlayerDetailsUseCase
import com.evdera.widgetsdkSportsNhl.useCase.player.GetPlayersUseCase
import com.evdera.widgetsdkSportsNhl.utils.logMParticleEvent
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFoundation.utils.connection.NetworkStatus
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@HiltViewModel
class NhlPlayerDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getNhlPlayerDetailsUseCase: GetNhlPlayerDetailsUseCase,
    private val getPlayersUseCase: GetPlayersUseCase,
    networkConnectivityService: NetworkConnectivityService,
) : WidgetBaseViewModel(networkConnectivityService) {

    /**
     * Assigned inside loadData. A detail request made before this is set finds null here and does
     * nothing.
     */
    private var playerListDeferred: Deferred<List<PlayerDataModel>>? = null

    /**
     * A missing saved-state key becomes an empty selected id.
     */
    val state: NhlPlayerDetailsViewStateHolder =
        NhlPlayerDetailsViewStateHolder(
            savedStateHandle.get<String>("com.evdera.widgetsdkSportsNhl.playerId").orEmpty()
        )
    private val currentApp = tryGetCurrentSportApp(WidgetFoundationManager.appConfiguration)

    /**
     * There is no replay, so an effect emitted while nothing collects is not kept for a later
     * collector.
     */
    private val _effectFlow = MutableSharedFlow<NhlPlayerDetailsEffect>()
    val effectFlow: SharedFlow<NhlPlayerDetailsEffect> = _effectFlow.asSharedFlow()

    init {
        loadDataWithCheckNetworkConnection(false)
    }

    override fun loadData(
        refresh: Boolean,
        showPullToRefreshLoading: Boolean
    ): Job = launchOnIODispatcher {
        // A missing team id is passed as an empty string, and a failed roster result becomes an
        // empty list, so the await below does not throw and the screen gets zero pages.
        playerListDeferred = async(Dispatchers.IO) {
            val teamId = currentApp?.teamId.orEmpty()
            getPlayersUseCase(teamId = teamId).getOrElse { emptyList() }
        }

        playerListDeferred?.await()?.let { players ->
            state.playerScreenStateList.addAll(
                players.map {
                    // distinctBy keeps the first entry per id; a roster of ids [7, 9, 7] gives two
                    // pages, 7 and 9, in that order.
                    NhlPlayerScreenState.Loading(it)
                }.distinctBy { it.player.id }
            )
            // indexOfFirst gives -1 when no page's player id equals the selected id.
            state.startIndex =
                state.playerScreenStateList.indexOfFirst { it.player.id == state.selectedId }
        }

        // Cleared whether the roster call succeeded or fell back to empty.
        state.isLoading = false
    }

    fun handleAction(action: NhlPlayerDetailsAction) {
        launchOnMainDispatcher {
            when (action) {
                is NhlPlayerDetailsAction.OnPlayerDetailsRequest -> tryLoadDetailDataForPage(action.player)

                is NhlPlayerDetailsAction.OnCurrentPageChange -> {
                    // getOrNull skips the analytics event for a page index outside the list
                    // instead of throwing.
                    state.playerScreenStateList.getOrNull(action.page)?.let {
                        logMParticleEvent(
                            CoreSportMParticleManager.AnalyticsEvent
                                .PlayerDetailsViewed(it.player)
                        )
                    }
                }

                is NhlPlayerDetailsAction.OnSwipe -> logMParticleEvent(
                    CoreSportMParticleManager.AnalyticsEvent
                        .PlayerDetailsSwipe(direction = action.direction)
                )

                // emit suspends until collectors take the effect, inside the main-dispatched
                // coroutine.
                NhlPlayerDetailsAction.GoBack -> _effectFlow.emit(NhlPlayerDetailsEffect.OnBackClicked)

                is NhlPlayerDetailsAction.OpenLink -> _effectFlow.emit(
                    NhlPlayerDetailsEffect.OpenWebBrowser(url = action.url)
                )

                is NhlPlayerDetailsAction.OpenSocial -> {
                    // The social analytics event is logged before the effect is emitted.
                    logMParticleEvent(
                        CoreSportMParticleManager.AnalyticsEvent
                            .PlayerDetailsSocial(socialUrl = action.url, player = action.player)
                    )
                    _effectFlow.emit(NhlPlayerDetailsEffect.OnSocialClicked(url = action.url))
                }
            }
        }
    }

    private fun tryLoadDetailDataForPage(basePlayer: PlayerDataModel) {
        launchOnIODispatcher {
            val playerId = basePlayer.id
            // Suspends until the roster load finishes. The roster entry supplies the name, the
            // number and position label, and the height used below.
            val playerBaseData = playerListDeferred?.await()?.firstOrNull { it.id == basePlayer.id }
            val position = state.playerScreenStateList.indexOfFirst { it.player.id == playerId }
            // Nothing changes when the page is gone or the roster lacks this player.
            if (position < 0) return@launchOnIODispatcher
            playerBaseData ?: return@launchOnIODispatcher

            // Resets the page to Loading before the request, so a page previously in Error shows
            // loading again while this request runs.
            state.playerScreenStateList[position] = NhlPlayerScreenState.Loading(playerBaseData)

            val teamId = currentApp?.teamId.orEmpty()
            val result = getNhlPlayerDetailsUseCase(
                sportTeamId = teamId,
                playerId = playerId,
                leaguePlayerId = basePlayer.leaguePlayerId,
            )

            // Weight gets a unit suffix only when non-blank: "185" becomes "185 LBS" and "" stays
            // "". The DataReady copy below replaces the detail height with the roster's
            // heightInInches. It also takes id, name and label from the roster and request rather
            // than from the detail response.
            result.onSuccess { playerDetailsDataModel ->
                val baseData =
                    NhlPlayerBaseData(
                        formattedDob = playerDetailsDataModel.dateOfBirthFormatted.orEmpty(),
                        weight = playerDetailsDataModel.weightInPounds.takeIf { it.isNotBlank() }
                            ?.let { "$it LBS" } ?: "",
                        height = playerDetailsDataModel.heightInInches,
                        school = playerDetailsDataModel.school,
                        placeOfBirth = playerDetailsDataModel.placeOfBirth,
                        yearsIn = playerDetailsDataModel.yearsIn.orEmpty(),
                    )
                state.playerScreenStateList[position] = NhlPlayerScreenState.DataReady(
                    basePlayer, NhlPlayerDetailsData(
                        id = basePlayer.id,
                        data = playerDetailsDataModel.copy(
                            id = playerId,
                            name = playerBaseData.name,
                            numberPositionLabel = playerBaseData.numberPositionLabel
                        ),
                        baseInfo = baseData.copy(
                            formattedDob = playerDetailsDataModel.dateOfBirthFormatted.orEmpty(),
                            height = playerBaseData.heightInInches
                        )
                    )
                )
            }

            // networkStatus comes from the service's nullable status. A null service or status is
            // not Disconnected, so it shows the generic error text; only a Disconnected status
            // picks the no-internet message.
            result.onFailure {
                state.playerScreenStateList[position] = NhlPlayerScreenState.Error(
                    basePlayer,
                    networkConnectivityService?.networkStatus?.value.let {
                        if (it == NetworkStatus.Disconnected) {
                            R.string.core_no_internet_message
                        } else {
                            R.string.core_something_went_wrong
                        }
                    }
                )
            }
        }
    }
}
