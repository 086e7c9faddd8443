/*
 * Shows NHL standings as a page of a team pager. A Compose container renders NhlStandingsContent
 * from the view model. Selecting the page sends an event to the view model, then logs analytics
 * using the current segment.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.standings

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
class NhlStandingsFragment :
    Hilt_NhlStandingsFragment<NhlStandingsViewModel>(NhlStandingsViewModel::class.java),
    CoreTeamPagerFragment {

    /**
     * The viewModels() delegate is lazy and fragment-scoped, so reading it on return here creates
     * or fetches the instance.
     */
    override fun createViewModel(): NhlStandingsViewModel {
        val viewModel: NhlStandingsViewModel by viewModels()
        return viewModel
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createComposeContainerView {
        NhlStandingsContent(viewModel)
    }

    override fun onResume() {
        super.onResume()
        // Asks for a new layout pass of the content view on every resume, and does nothing while
        // the view is null.
        view?.requestLayout()
    }

    /**
     * analytics
     */
    override fun onSelected() {
        viewModel.handleEvent(NhlStandingsEvent.OnFragmentSelected)

        VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.TeamsStandingsClicked)
        // The group is the selected segment's analytics name: Division gives "Division", and
        // WildCard gives "Wild Card".
        CoreSportMParticleManager.logEvent(
            CoreSportMParticleManager.AnalyticsEvent.StandingsViewed(
                group = viewModel.viewStateHolder.currentSegmentType.analyticsName
            )
        )

        logMParticleEvent(
            CoreSportMParticleManager.AnalyticsEvent.TeamTabToggle(
                tabName = "Standings"
            )
        )
    }
}
