/*
 * Hosts the POI list screen, where a Compose container draws the view model's state and a
 * collector turns each effect from the view model into navigation, deep links, a reload or
 * stopping tracking. Inputs come in through newInstance as bundle arguments. A back callback
 * registered on attach stops location tracking if it was started, then pops the back stack. Once
 * the view exists, it logs a screen view and a log event and starts observing effects, which are
 * handled only while the view lifecycle is at least STARTED.
 */
package com.lanmefen.widgetFramework.ui.poiList

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.widgetFoundation.extensions.createComposeContainerView
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment
import com.lanmefen.widgetFoundation.utils.deeplink.handleWidgetDeepLink
import com.lanmefen.widgetFramework.managers.VstAnalyticsManager
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.utils.EmkitTrackingUtils
import com.lanmefen.widgetFramework.utils.getPoiListViewModelFactory
import com.lanmefen.widgetFramework.utils.deeplink.VstDeeplinkRoutes
import com.lanmefen.widgetFramework.utils.deeplink.handleWidgetRootDeepLink
import com.lanmefen.widgetFramework.utils.deeplink.openPOIDetails
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VstPOIListFragment :
    WidgetBaseFragment<VstPOIListViewModel>(VstPOIListViewModel::class.java) {

    override val viewModelFactory: ViewModelProvider.Factory = getPoiListViewModelFactory()

    companion object {
        // Stores the three inputs as bundle arguments under the keys locationId, categoryId and
        // sponsorBannerId, so any reader must use the same keys and types (two strings, one int).
        fun newInstance(sponsorBannerId: Int, locationId: String, categoryId: String) =
            VstPOIListFragment().apply {
                val bundle = Bundle()
                bundle.putString(
                    "locationId",
                    locationId
                )
                bundle.putString(
                    "categoryId",
                    categoryId
                )
                bundle.putInt(
                    "sponsorBannerId",
                    sponsorBannerId
                )
                arguments = bundle
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment is the lifecycle owner, so the dispatcher drops this callback when the
        // fragment is destroyed; it is enabled from the start, so it takes every back press while
        // the fragment lives.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(
                true
            ) {
                override fun handleOnBackPressed() {
                    // Stops tracking only if it was started, the same guard the StopTracking
                    // effect uses.
                    if (EmkitTrackingUtils.locationTrackingStarted) {
                        EmkitTrackingUtils.stopTracking(context = requireContext())
                    }
                    // This callback consumes the back press, so the pop has to happen here; if the
                    // fragment has no activity, nothing is popped.
                    activity?.supportFragmentManager?.popBackStack()
                }
            }
        )
    }

    /**
     * Expects a non-null container; a null one throws at the !! before any content is built.
     */
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        createComposeContainerView(container = container!!) {
            // The state holder's fields are Compose state, so assigning to them recomposes this
            // content.
            POIsContent(state = viewModel.state)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.PoiListScreenViewed)
        WidgetLoggingManager.loggingEvent(
            mapOf(
                "tag" to "Map Poi List Widget",
                "value" to "Map Poi List Screen Viewed"
            ),
            LogLevel.LEVEL_2,
            LogType.INFO
        )
        // Observing starts only here because the collection uses viewLifecycleOwner, which is
        // unavailable until the view has been created.
        setupObservers()
    }

    private fun setupObservers() {
        // Collection runs in the view lifecycle scope and pauses below STARTED through
        // flowWithLifecycle, so effects are handled only while the view is visible and stop when
        // the view is destroyed.
        viewModel.effectFlow.onEach {
            when (it) {
                is VstPOIEffect.OpenBannerDeepLink -> {
                    handleWidgetRootDeepLink(it.item)
                    // The banner click is logged after the deep link is handled, always with the
                    // screen name "POI List".
                    VstMParticleManager.logEvent(
                        VstMParticleManager.AnalyticsEvent.BannerClicked(
                            screenName = "POI List",
                            menuItem = it.item
                        )
                    )
                }

                is VstPOIEffect.OpenPOIDetails -> {
                    openPOIDetails(it.poi)
                }

                is VstPOIEffect.OpenReservations -> {
                    // Reservations open the same POI details screen as a plain POI tap.
                    openPOIDetails(it.poi)
                }

                VstPOIEffect.LoadData -> {
                    // LoadData comes back to the view model with the fragment's context, which
                    // loadPoiList needs.
                    viewModel.loadPoiList(requireContext())
                }

                is VstPOIEffect.OpenPOIWebsite -> {
                    // OpenPOIWebsite passes its URL as is, while OpenBrowser below takes the URL
                    // from the action's customUrl.
                    requireActivity().handleWidgetDeepLink(
                        VstDeeplinkRoutes.getBrowserScreenRoute(
                            url = it.url
                        )
                    )
                }

                is VstPOIEffect.OpenDialler -> {
                    // The action's customUrl is used as the phone number; a null value becomes an
                    // empty string, which is still passed to the dialler route.
                    requireActivity().handleWidgetDeepLink(
                        VstDeeplinkRoutes.getDialerDeeplink(
                            phoneNumber = it.poiAction.customUrl ?: ""
                        )
                    )
                }

                is VstPOIEffect.OpenBrowser -> {
                    requireActivity().handleWidgetDeepLink(
                        VstDeeplinkRoutes.getBrowserScreenRoute(
                            url = it.poiAction.customUrl ?: ""
                        )
                    )
                }

                VstPOIEffect.StopTracking -> {
                    // Same guard as the back handler, so stopTracking runs only when tracking has
                    // started.
                    if (EmkitTrackingUtils.locationTrackingStarted)
                        EmkitTrackingUtils.stopTracking(context = requireContext())
                }
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle).launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
