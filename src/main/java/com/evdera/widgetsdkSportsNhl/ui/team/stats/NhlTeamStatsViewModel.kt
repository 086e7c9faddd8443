/*
 * Loads a team's stat leaders, its team stats table and a sponsor banner at the same time, and
 * writes the results into a view state holder for the team stats screen. loadData starts three IO
 * jobs, waits for each, maps the results and then clears the loading flags. A failed request
 * leaves null leaders, an empty table or no sponsor; it does not stop the other results.
 * handleEvent passes sponsor clicks on as a base effect. It reloads when the screen is selected
 * while the table or the leaders are still missing.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.stats

import androidx.lifecycle.SavedStateHandle
import com.evdera.sportsCore.data.mapper.toNhlGameLeaderDataModel
import com.evdera.widgetsdkSportsNhl.data.dto.teamStats.NhlTeamStatsResponseDto
import com.evdera.widgetsdkSportsNhl.data.mapper.toNhlBoxScoreTableList
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.boxScore.NhlBoxScoreTableData
import com.evdera.widgetsdkSportsNhl.useCase.GetMenuItemsUseCase
import com.evdera.widgetsdkSportsNhl.useCase.MenuType
import com.evdera.widgetsdkSportsNhl.useCase.game.GetStatLeadersUseCase
import com.evdera.widgetsdkSportsNhl.useCase.teamStats.GetNhlTeamStatsUseCase
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEffect
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class NhlTeamStatsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    networkConnectivityService: NetworkConnectivityService,
    val getStatLeadersUseCase: GetStatLeadersUseCase,
    val getNhlTeamStatsUseCase: GetNhlTeamStatsUseCase,
    val getMenuItemsUseCase: GetMenuItemsUseCase
) : WidgetBaseViewModel(networkConnectivityService) {

    /**
     * When this saved-state value is not blank, loadSponsor builds the sponsor from it and does
     * not call the menu use case.
     */
    private val sponsorBannerLogo: String? =
        savedStateHandle["com.evdera.widgetsdkSportsNhl.nhlTeamStatisticsBannerSponsorUr"]
    val viewStateHolder = NhlTeamStatsViewStateHolder()

    init {
        loadData()
    }

    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean) = launchOnIODispatcher {
        // With no current sport app or no team id, an empty id is passed to both stats use cases.
        val teamId = tryGetCurrentSportApp()?.teamId ?: ""
        viewStateHolder.isPullToRefreshLoadingVisible = showPullToRefreshLoading
        viewStateHolder.isLoading = true
        // All three requests run at once; the awaits below only set the order in which results are
        // applied.
        val sponsorLoaderDeferred = async(Dispatchers.IO) { loadSponsor() }
        val teamStatsDeferred = async(Dispatchers.IO) { getStatLeadersUseCase(teamId) }
        val nhlTeamStatsDeferred = async(Dispatchers.IO) { getNhlTeamStatsUseCase(teamId) }
        // A failed or null response gives an empty table list through preparePayerStats.
        val payerStats = preparePayerStats(nhlTeamStatsDeferred.await().getOrNull())
        // Leaders stay null when the request fails, and a missing stat name becomes an empty
        // string.
        viewStateHolder.leaders = teamStatsDeferred.await().getOrNull()?.statLeaders?.map {
            it.toNhlGameLeaderDataModel(it.stat ?: "", true)
        }
        viewStateHolder.statsTableList = payerStats
        val sponsorResult = sponsorLoaderDeferred.await()
        // A sponsor failure is only printed; the sponsor then becomes null. Otherwise only the
        // first menu item is shown.
        sponsorResult.exceptionOrNull()?.printStackTrace()
        viewStateHolder.sponsor = sponsorResult.getOrNull()?.firstOrNull()
        // Both flags reset only after all three awaits, so the loading state covers the slowest
        // request.
        viewStateHolder.isLoading = false
        viewStateHolder.isPullToRefreshLoadingVisible = false
    }

    // A banner URL passed in via the saved state takes precedence over the configured menu items.
    private suspend fun loadSponsor(): Result<List<MenuItem>> {
        return when {
            sponsorBannerLogo.isNullOrBlank().not() -> Result.success(listOf(MenuItem(null, null, sponsorBannerLogo, null, null)))
            else -> getMenuItemsUseCase(MenuType.TeamStatsSponsor)
        }
    }

    fun handleEvent(event: NhlTeamStatsEvent) {
        launchOnMainDispatcher {
            when (event) {
                is NhlTeamStatsEvent.OnSponsorClicked -> emitBaseEffect(WidgetBaseEffect.HandleMenuItemAction(event.item))
                // Data that is already fully loaded is not fetched again when the tab is
                // reselected.
                NhlTeamStatsEvent.OnFragmentSelected -> if (viewStateHolder.statsTableList.isEmpty() ||
                    viewStateHolder.leaders.isNullOrEmpty()) {
                    if (checkInternetConnectionAndShowDialogIfNeeded()) {
                        viewStateHolder.isLoading = true
                        loadData(refresh = false, showPullToRefreshLoading = false)
                    } else {
                        // If the connectivity check returns false, the loading flag is cleared so
                        // no spinner is left showing.
                        viewStateHolder.isLoading = false
                    }
                }
            }
        }
    }

    private fun preparePayerStats(data: NhlTeamStatsResponseDto?): List<NhlBoxScoreTableData> {
        // The table uses the holder's colorConfig as it stands at load time.
        return data?.toNhlBoxScoreTableList(viewStateHolder.colorConfig) ?: emptyList()
    }
}
