/*
 * Hosts the recap screen as a Compose view and logs an analytics event when its tab is selected.
 * The event's tab name and live flag come from whether the game has started when the tab is
 * selected.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails.recap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager
import com.evdera.widgetsdkSportsNhl.R
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.NhlGameDetailsViewModel
import com.evdera.widgetsdkSportsNhl.utils.logMParticleEvent
import com.lanmefen.widgetFoundation.extensions.createComposeContainerView
import dagger.hilt.android.AndroidEntryPoint
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.BaseNhlGameDetailsFragment

/**
 * Hilt generates the superclass Hilt_NhlRecapFragment, which extends BaseNhlGameDetailsFragment.
 */
@AndroidEntryPoint(BaseNhlGameDetailsFragment::class)
class NhlRecapFragment : Hilt_NhlRecapFragment() {

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeContainerView {
            NhlRecapContent(
                viewModel = viewModel,
            )
        }
    }

    override fun onSelected() {
        // The cast throws if the inherited view model is any other type.
        val viewModel = viewModel as NhlGameDetailsViewModel
        // A snapshot is taken at selection time; for example, false gives the recap string and
        // isLive false.
        val isLive = viewModel.hasGameStarted.value
        val tabName = getString(if (isLive) R.string.nhl_live else R.string.nhl_recap)

        logMParticleEvent(
            CoreSportMParticleManager.AnalyticsEvent.NhlGameDetailsTabToggle(
                game = viewModel.gameData.value,
                tabName = tabName,
                isLive = isLive,
            )
        )
    }
}
