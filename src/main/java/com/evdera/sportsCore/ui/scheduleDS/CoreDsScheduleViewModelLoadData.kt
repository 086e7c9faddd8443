/*
 * Loads the schedule screen's data. It starts four loads on the IO dispatcher at the same time,
 * then awaits the three sponsor results into the view state. Last, it subscribes to the live game
 * status flow, so each new status re-applies live updates to the loaded games. A refresh first
 * cancels the earlier subscription and turns on the loading state.
 */
package com.evdera.sportsCore.ui.scheduleDS

import androidx.lifecycle.viewModelScope

import com.evdera.sportsCore.utils.liveGameManager.LiveGameStatus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map

internal suspend fun CoreDsScheduleViewModel.runLoadData(
    scope: CoroutineScope,
    refresh: Boolean,
    showPullToRefreshLoading: Boolean
) {
    if (refresh) {
        socketRefreshJob?.cancel()
        socketRefreshJob = null
        viewStateHolder.isLoading = true
    }

    viewStateHolder.errorState.show = false
    viewStateHolder.isPullToRefreshLoadingVisible = showPullToRefreshLoading

    // The four loads run in parallel. The games are not awaited here, so the sponsor fields can be
    // set before the games finish loading.
    val toolbarSponsorDeferred = scope.async(Dispatchers.IO) { loadToolbarSponsor() }
    val gamesDeferred = scope.async(Dispatchers.IO) { loadGames() }
    val sponsorBannerDeferred = scope.async(Dispatchers.IO) { loadSponsorBanner() }
    val gameHomeSponsorDeferred = scope.async(Dispatchers.IO) { loadGameHomeSponsor() }

    gameHomeSponsorMenuItem = gameHomeSponsorDeferred.await()
    viewStateHolder.sponsorBanner = sponsorBannerDeferred.await()
    val toolbarSponsorResult = toolbarSponsorDeferred.await()
    // A failed toolbar sponsor load only prints its stack trace and leaves the banner null; it
    // does not throw.
    toolbarSponsorResult.exceptionOrNull()?.printStackTrace()
    viewStateHolder.toolBarSponsorBanner = toolbarSponsorResult.getOrNull()

    // Re-apply live game updates to the loaded games whenever the live status changes
    val liveGameStatusFlow: Flow<LiveGameStatus> = liveGameManager.liveGameStatusFlow
    // Each emission awaits the same deferred, so the games load once and later statuses reuse that
    // result. The collection runs in viewModelScope, not in the scope that was passed in.
    socketRefreshJob = liveGameStatusFlow
        .map { liveGameStatus -> updateGamesWithLiveStatus(gamesDeferred.await(), liveGameStatus) }
        .launchIn(viewModelScope)
}
