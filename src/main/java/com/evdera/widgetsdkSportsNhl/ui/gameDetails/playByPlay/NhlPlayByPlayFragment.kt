/*
 * Shows the NHL play-by-play tab of game details as Compose content and sends analytics events
 * when the tab is selected. The content and both events read the same viewModel, whose gameData,
 * hasGameStarted, isLiveGame and play-by-play state supply the event fields.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails.playByPlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager
import com.evdera.widgetsdkSportsNhl.R
import com.evdera.widgetsdkSportsNhl.utils.logMParticleEvent
import com.lanmefen.widgetFoundation.extensions.createComposeContainerView
import dagger.hilt.android.AndroidEntryPoint
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.BaseNhlGameDetailsFragment

/**
 * Hilt injects through Hilt_NhlPlayByPlayFragment, which extends the base named here, so members
 * not declared in this class, such as viewModel, come from that base.
 */
@AndroidEntryPoint(BaseNhlGameDetailsFragment::class)
internal class NhlPlayByPlayFragment : Hilt_NhlPlayByPlayFragment() {

    /**
     * Fires two events in order: the tab toggle always, even while gameData is still null, then
     * the play-by-play stats event only once a game is loaded.
     */
    override fun onSelected() {
        // For this event isLive is hasGameStarted, not isLiveGame.
        logMParticleEvent(CoreSportMParticleManager.AnalyticsEvent.NhlGameDetailsTabToggle(game = viewModel.gameData.value,
                                                                                           tabName = getString(R.string.nhl_Play_By_Play),
                                                                                           isLive = viewModel.hasGameStarted.value))
        // A null isLiveGame is reported as false, and the period name comes from the current
        // play-by-play state.
        viewModel.gameData.value?.let { game ->
            logMParticleEvent(CoreSportMParticleManager.AnalyticsEvent.NhlStatsPlayByPlay(game = game,
                                                                                          isLive = viewModel.isLiveGame ?: false,
                                                                                          isStarted = viewModel.hasGameStarted.value,
                                                                                          period = viewModel.state.playByPlayState.currentPeriodName))
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createComposeContainerView {
            // Passing the fragment's viewModel lets the UI and the analytics read one state.
            NhlPlayByPlayContent(viewModel = viewModel)
        }

}
