/*
 * Hosts the media tab of the NHL game details screen: it builds a Compose container around the
 * media list, which is bound to the view model, and it logs analytics whenever the tab is
 * selected.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails.media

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

/**
 * Hilt generates the Hilt_NhlMediaFragment superclass on top of BaseNhlGameDetailsFragment.
 */
@AndroidEntryPoint(BaseNhlGameDetailsFragment::class)
class NhlMediaFragment : Hilt_NhlMediaFragment() {

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeContainerView {
            NhlGameDetailsMediaContent(viewModel)
        }
    }

    /**
     * Logs a tab-toggle event on every selection, even when gameData has no value yet; a null
     * isLiveGame counts as not live.
     */
    override fun onSelected() {
        // 🔥 Fire analytics
        logMParticleEvent(
            CoreSportMParticleManager.AnalyticsEvent.NhlGameDetailsTabToggle(
                game = viewModel.gameData.value,
                tabName = getString(R.string.nhl_Media),
                isLive = viewModel.isLiveGame == true
            )
        )
        // 🔥 Fire analytics
        viewModel.gameData.value?.let {
            // The media stats event needs a game, so it is logged only when gameData currently
            // holds one.
            logMParticleEvent(
                CoreSportMParticleManager.AnalyticsEvent.NhlStatsMedia(
                    game = it,
                    isLive = viewModel.isLiveGame == true,
                    isStarted = viewModel.hasGameStarted.value
                )
            )
        }
    }
}
