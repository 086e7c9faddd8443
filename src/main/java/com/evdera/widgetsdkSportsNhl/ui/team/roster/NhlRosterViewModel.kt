/*
 * Loads an NHL team's roster and a sponsor banner for a roster screen, and handles that screen's
 * user events. loadData fetches the sponsor and the players at the same time and writes both into
 * viewStateHolder, with loading flags set around the work. handleEvent turns a player click into
 * an analytics event plus an effect on effectFlow, and a sponsor click into a base menu-item
 * effect. Selecting the fragment starts a load only while no players are held.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.roster

import androidx.lifecycle.SavedStateHandle
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager
import com.evdera.widgetsdkSportsNhl.useCase.GetMenuItemsUseCase
import com.evdera.widgetsdkSportsNhl.useCase.MenuType
import com.evdera.widgetsdkSportsNhl.useCase.player.GetPlayersUseCase
import com.evdera.widgetsdkSportsNhl.utils.logMParticleEvent
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEffect
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class NhlRosterViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getPlayersUseCase: GetPlayersUseCase,
    private val getMenuItemsUseCase: GetMenuItemsUseCase,
    networkConnectivityService: NetworkConnectivityService
) : WidgetBaseViewModel(networkConnectivityService) {

    /**
     * When this saved-state value is present, it replaces the menu lookup in loadSponsor.
     */
    private val sponsorBannerLogo: String? =
        savedStateHandle["com.evdera.widgetsdkSportsNhl.nhlTeamRosterBannerSponsorUr"]

    private val currentSportApp = tryGetCurrentSportApp()

    val viewStateHolder: NhlRosterViewStateHolder = NhlRosterViewStateHolder()

    /**
     * There is no replay or buffer, so emit suspends until current collectors take the effect, and
     * an effect emitted with no collector is dropped.
     */
    private val _effectFlow = MutableSharedFlow<NhlRosterEffect>()
    val effectFlow = _effectFlow.asSharedFlow()

    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean) = launchOnIODispatcher(
        onError = ::error
    ) {
        val teamId = currentSportApp?.teamId ?: ""
        viewStateHolder.isPullToRefreshLoadingVisible = showPullToRefreshLoading
        viewStateHolder.isLoading = true

        // Both requests start before either is awaited, so they overlap and the wait is set by the
        // slower one.
        val sponsorDeferred = async(Dispatchers.IO){ loadSponsor() }
        val playersDeferred = async(Dispatchers.IO) { getPlayersUseCase.invoke(teamId) }

        // A sponsor failure is only printed and leaves sponsor null; on success only the first
        // item is kept, so an empty list also gives null.
        viewStateHolder.sponsor = sponsorDeferred.await().onFailure {
            it.printStackTrace()
        }.getOrNull()?.firstOrNull()

        // A player failure goes to error and shows an empty roster; distinctBy keeps the first
        // entry per id, so ids 7, 7, 9 become 7, 9.
        viewStateHolder.players = playersDeferred.await().onFailure {
            error(it)
        }.getOrElse { emptyList() }.distinctBy { it.id }

        viewStateHolder.isLoading = false
        viewStateHolder.isPullToRefreshLoadingVisible = false
    }

    private suspend fun loadSponsor(): Result<List<MenuItem>> {
        // A null or blank URL falls back to the RosterSponsor menu items; otherwise a single item
        // is built from the URL with no fetch.
        if (sponsorBannerLogo.isNullOrBlank()) {
            return getMenuItemsUseCase.invoke(MenuType.RosterSponsor)
        } else {
            val sponsor = MenuItem(null, null, sponsorBannerLogo, null, null)
            return Result.success(listOf(sponsor))
        }
    }

    fun handleEvent(event: NhlRosterEvent) = launchOnMainDispatcher {
        when (event) {
            is NhlRosterEvent.OnPlayerClicked -> launchOnMainDispatcher {
                logMParticleEvent(
                    CoreSportMParticleManager.AnalyticsEvent.RosterPlayerSelect(
                        player = event.player
                    )
                )

                _effectFlow.emit(NhlRosterEffect.OpenPlayerDetails(event.player.id))
            }
            is NhlRosterEvent.OnSponsorClicked -> emitBaseEffect(WidgetBaseEffect.HandleMenuItemAction(menuItem = event.item))
            // A failed earlier load leaves players empty, so selecting the fragment again retries
            // it.
            NhlRosterEvent.OnFragmentSelected -> {
                // check if we have players data. If not, load it, else nothing
                if (viewStateHolder.players.isEmpty()) {
                    // not loaded yet
                    if (checkInternetConnectionAndShowDialogIfNeeded()) {
                        // we have internet connection
                        viewStateHolder.isLoading = true
                        loadData()
                    } else {
                        // we don't have internet connection -> stop loading
                        viewStateHolder.isLoading = false
                    }
                } // else nothing
            }
        }
    }
}
