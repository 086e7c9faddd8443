/*
 * Shows the NHL game's box-score tab as a Compose view built from the inherited viewModel, and
 * sends analytics when the tab is selected. On selection it always logs a tab-toggle event first,
 * then a box-score stats event only when game data is present, tagged with the team segment picked
 * in the box-score state.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails.boxScore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager
import com.evdera.widgetsdkSportsNhl.R
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.NhlGameDetailsViewModel
import com.evdera.widgetsdkSportsNhl.utils.logMParticleEvent
import com.lanmefen.widgetFoundation.extensions.createComposeContainerView
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment
import dagger.hilt.android.AndroidEntryPoint
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.BaseNhlGameDetailsFragment

@AndroidEntryPoint(BaseNhlGameDetailsFragment::class)
class NhlBoxScoreFragment : Hilt_NhlBoxScoreFragment() {

    override fun onSelected() {
        val gameData = viewModel.gameData.value
        val hasGameStarted = viewModel.hasGameStarted.value
        logMParticleEvent(
            CoreSportMParticleManager.AnalyticsEvent.NhlGameDetailsTabToggle(
                game = gameData,
                tabName = getString(R.string.nhl_Box_Score),
                isLive = hasGameStarted
            )
        )

        // Game data is read again here, and when it is null only the toggle event goes out. The
        // selected team becomes an empty string when the selection index falls outside
        // teamNameSegments, for example index 2 with two segments.
        viewModel.gameData.value?.let {
            logMParticleEvent(
                CoreSportMParticleManager.AnalyticsEvent.NhlStatsBoxScore(
                    game = it,
                    isLive = viewModel.isLiveGame ?: false,
                    isStarted = viewModel.hasGameStarted.value,
                    selectedTeam = viewModel.state.teamNameSegments.getOrNull(
                        viewModel.state.boxScoreState.segmentsSelectionIndex
                    ) ?: ""
                )
            )
        }
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        createComposeContainerView {
            NhlBoxScoreContent(viewModel)
        }
}
