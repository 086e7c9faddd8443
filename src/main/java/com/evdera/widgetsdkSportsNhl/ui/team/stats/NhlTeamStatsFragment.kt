/*
 * Hosts the NHL team stats screen as a Compose view driven by a fragment-scoped
 * NhlTeamStatsViewModel, which the composable receives directly. When the tab is selected, the
 * view model gets an event and analytics are logged. On resume, another analytics event is logged
 * and a layout pass is requested.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.stats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.evdera.sportsCore.ui.team.CoreTeamPagerFragment
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager
import com.evdera.sportsCore.utils.analytics.VstAnalyticsManager
import com.evdera.widgetsdkSportsNhl.utils.logMParticleEvent
import com.lanmefen.widgetFoundation.extensions.createComposeContainerView
import dagger.hilt.android.AndroidEntryPoint
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment

@AndroidEntryPoint(WidgetBaseFragment::class)
class NhlTeamStatsFragment : Hilt_NhlTeamStatsFragment<NhlTeamStatsViewModel>(
    NhlTeamStatsViewModel::class
), CoreTeamPagerFragment {

    override fun createViewModel(): NhlTeamStatsViewModel {
        // The viewModels() delegate ties the instance to this fragment, so repeated calls return
        // the same view model while the fragment lives.
        val viewModel: NhlTeamStatsViewModel by viewModels()
        return viewModel
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        return createComposeContainerView {
            NhlTeamStatsCompose(viewModel = viewModel)
        }
    }

    /**
     * The view model is notified before either analytics call, and the tab name passed for logging
     * is the fixed literal "Stats".
     */
    override fun onSelected() {
        viewModel.handleEvent(NhlTeamStatsEvent.OnFragmentSelected)

        CoreSportMParticleManager.logEvent(CoreSportMParticleManager.AnalyticsEvent.StatisticViewed())
        logMParticleEvent(CoreSportMParticleManager.AnalyticsEvent.TeamTabToggle(tabName = "Stats"))
    }

    override fun onResume() {
        super.onResume()

        VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.TeamsStatisticsClicked)

        // The safe call skips the layout request when the fragment has no view.
        view?.requestLayout()
    }
}
