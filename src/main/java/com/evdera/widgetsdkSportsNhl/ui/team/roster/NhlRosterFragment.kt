/*
 * Shows the NHL roster tab as Compose content backed by NhlRosterViewModel. The view model reaches
 * the UI through RosterContent, and one-off effects come back through effectFlow, which this
 * fragment turns into navigation. As a pager page, it sends OnFragmentSelected to the view model
 * and logs tab analytics when selected. Separately, it logs a roster event on each resume.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.roster

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.evdera.sportsCore.ui.team.CoreTeamPagerFragment
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager
import com.evdera.sportsCore.utils.analytics.VstAnalyticsManager
import com.evdera.widgetsdkSportsNhl.utils.logMParticleEvent
import com.evdera.widgetsdkSportsNhl.utils.openNhlPLayerDetails
import com.lanmefen.widgetFoundation.extensions.createComposeContainerView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment

@AndroidEntryPoint(WidgetBaseFragment::class)
class NhlRosterFragment : Hilt_NhlRosterFragment<NhlRosterViewModel>(NhlRosterViewModel::class.java), CoreTeamPagerFragment {

    override fun createViewModel(): NhlRosterViewModel {
        // Uses the viewModels delegate, so the instance is scoped to this fragment and survives
        // configuration changes.
        return viewModels<NhlRosterViewModel>().value
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is a Compose container whose content gets the same view model that emits the
        // effects collected below.
        return createComposeContainerView {
            RosterContent(viewModel)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from player details, so this event may repeat
        // per visit.
        VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.TeamsRosterClicked)
        view?.requestLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers start here because they bind to viewLifecycleOwner, which cannot be accessed
        // before the view exists.
        setupObservers()
    }

    override fun onSelected() {
        // The view model is notified before the three analytics events below are logged.
        viewModel.handleEvent(NhlRosterEvent.OnFragmentSelected)

        logMParticleEvent(
            CoreSportMParticleManager.AnalyticsEvent.TeamTabSelect(
                destination = "Roster"
            )
        )

        logMParticleEvent(
            CoreSportMParticleManager.AnalyticsEvent.TeamTabToggle(
                tabName = "Roster"
            )
        )

        logMParticleEvent(
            CoreSportMParticleManager.AnalyticsEvent.RosterViewed()
        )
    }

    private fun setupObservers() {
        // flowWithLifecycle collects only while the view is at least STARTED, and launchIn cancels
        // collection when the view is destroyed.
        viewModel.effectFlow.onEach { effect ->
            when (effect) {
                is NhlRosterEffect.OpenPlayerDetails -> {
                    // If the fragment is detached, activity is null and the effect is dropped.
                    activity?.openNhlPLayerDetails(effect.selectedPlayerId)
                }
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
