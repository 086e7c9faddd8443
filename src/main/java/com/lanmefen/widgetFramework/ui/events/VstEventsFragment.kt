/*
 * Hosts the events schedule screen. Its view is a Compose container that renders EventsContent
 * from the view model's state. Once the view exists, the fragment logs screen-view analytics and
 * starts collecting the view model's effect flow, which it turns into navigation, deep links,
 * calendar-day updates and stopping location tracking. A back-press callback registered in
 * onAttach also stops tracking, if it is running, before popping the back stack. newInstance packs
 * the sponsor banner id and the starting tab index into the fragment's arguments.
 */
package com.lanmefen.widgetFramework.ui.events

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.widgetFoundation.extensions.createComposeContainerView
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment
import com.lanmefen.widgetFramework.managers.VstAnalyticsManager
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.utils.EmkitTrackingUtils
import com.lanmefen.widgetFramework.utils.deeplink.handleWidgetRootDeepLink
import com.lanmefen.widgetFramework.utils.deeplink.openEventDetails
import com.lanmefen.widgetFramework.utils.eventsViewModelFactory
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VstEventsFragment : WidgetBaseFragment<VstEventsViewModel>(VstEventsViewModel::class.java) {

    /**
     * Overrides the base class's factory so that eventsViewModelFactory creates the
     * VstEventsViewModel.
     */
    override val viewModelFactory: ViewModelProvider.Factory = eventsViewModelFactory

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // container!! throws if the fragment is inflated without a parent ViewGroup.
        return createComposeContainerView(container = container!!) {
            EventsContent(viewModel.state)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // selectedFilterType is read once here, so the event records the filter that is active
        // when the view is created.
        VstMParticleManager.logScreenViewEvent(
            VstMParticleManager.AnalyticsScreenView.ScheduleViewed(type = viewModel.selectedFilterType)
        )

        VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.EventScreenViewed)

        WidgetLoggingManager.loggingEvent(buildMap { put("tag", "Event Schedule Widget"); put("value", "Schedule Screen Viewed") }, LogLevel.LEVEL_1, LogType.INFO)
        // Observers start only after the view exists, because collection is tied to
        // viewLifecycleOwner.
        setupObservers()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Enabled from creation, so this callback takes each back press while the fragment is at
        // least started.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Handle the back button event
                if (EmkitTrackingUtils.locationTrackingStarted) {
                    EmkitTrackingUtils.stopTracking(requireContext())
                }

                // Pops the back stack itself, since an enabled callback replaces the default back
                // handling.
                activity?.supportFragmentManager?.popBackStack()
            }
        }
        // Passing this fragment as the owner removes the callback once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    private fun setupObservers() {
        // flowWithLifecycle collects only while the view is at least STARTED, and launchIn cancels
        // collection with the view lifecycle.
        viewModel.effectFlow
            .onEach { effect ->
                when (effect) {

                    is VstEventsEffect.OpenEventDetails -> {
                        openEventDetails(id = effect.event.id.toString())
                    }

                    is VstEventsEffect.OpenCalendarEventDetails -> {
                        // Calendar-day effects loop back into the view model instead of
                        // navigating.
                        viewModel.onCalendarDayChanged(effect.dayKey)
                    }

                    is VstEventsEffect.OpenBannerDeepLink -> {
                        requireActivity().handleWidgetRootDeepLink(effect.item)
                        VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.BannerClicked(screenName = "Schedule/Calender", size = "", menuItem = effect.item))
                    }

                    // Same guard as the back handler: stopTracking runs only if tracking was
                    // started.
                    VstEventsEffect.StopTracking -> {
                        if (EmkitTrackingUtils.locationTrackingStarted) {
                            EmkitTrackingUtils.stopTracking(requireContext())
                        }
                    }
                }
            }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {
        /**
         * tabIndex defaults to 0, which toScheduleTab maps to the List tab.
         */
        fun newInstance(
            sponsorBannerId: Int,
            tabIndex: Int = 0,
        ): VstEventsFragment {
            return VstEventsFragment().apply {
                arguments = Bundle().apply {
                    // These key strings are the only link to the code that reads the arguments, so
                    // a renamed key no longer matches.
                    putInt("sponsorBannerId", sponsorBannerId)
                    putInt("tabIndex", tabIndex)
                }
            }
        }
    }
}
