/*
 * Profile screen fragment that records a screen view when created, gives its view model the
 * sign-in and sign-out labels, and hosts the Compose ProfileContent. Once the view exists, it
 * forwards geofence and profile-data changes to the view model as events. It also collects the
 * view model's effects and turns them into navigation, a logout confirmation dialog, deep links or
 * a logout run through the use case. All collection is bound to the view lifecycle. onResume
 * separately starts or stops location tracking from flags shared in EmkitTrackingUtils.
 */
package com.lanmefen.widgetFramework.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.createComposeContainerView
import com.lanmefen.widgetFramework.extensions.showAlertDialog
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment
import com.lanmefen.widgetFramework.managers.VstAnalyticsManager
import com.lanmefen.widgetFramework.managers.VstAnalyticsManager.VstAnalyticsEvent
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.VstMParticleManager.AnalyticsEvent.LogoutSuccessful
import com.lanmefen.widgetFramework.managers.VstMParticleManager.AnalyticsEvent.ProfileLoginClicked
import com.lanmefen.widgetFramework.managers.VstMParticleManager.AnalyticsEvent.ProfileLogoutClicked
import com.lanmefen.widgetFramework.managers.VstMParticleManager.AnalyticsScreenView.ProfileScreenViewed
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.managers.WidgetUserManager
import com.lanmefen.widgetFramework.providers.WidgetProvider
import com.lanmefen.widgetFramework.ui.widget.ProfileContent
import com.lanmefen.widgetFramework.useCases.auth.LogoutUseCase
import com.lanmefen.widgetFramework.utils.EmkitTrackingUtils
import com.lanmefen.widgetFramework.utils.profileViewModelFactory
import com.lanmefen.widgetFramework.utils.deeplink.handleWidgetRootDeepLink
import com.lanmefen.widgetFramework.utils.deeplink.openAuthorizationScreen
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

public abstract class WidgetProfileScreen() : WidgetBaseFragment<WidgetProfileViewModel>(WidgetProfileViewModel::class.java) {

    public abstract val appConfiguration: AppConfiguration

    /**
     * Replaces the base fragment's factory, so the view model is built by profileViewModelFactory.
     */
    override val viewModelFactory: ViewModelProvider.Factory = profileViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VstAnalyticsManager.logAnalytics(VstAnalyticsEvent.SettingsScreenViewed)
        VstMParticleManager.logScreenViewEvent(ProfileScreenViewed())
        WidgetLoggingManager.loggingEvent(
            buildMap {
                put("tag", "Profile Widget")
                put("value", "Profile Screen Viewed")
            },
            LogLevel.LEVEL_1,
            LogType.INFO
        )
        // Both localized labels are passed so the view model can pick one by sign-in state. This
        // runs in onCreate, before any view exists.
        viewModel.getSignInStatusText(
            getString(R.string.vst_sign_in_up),
            getString(R.string.vst_sign_out)
        )
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Requires a non-null parent container; a null container throws NullPointerException here.
        return createComposeContainerView(container = container!!) {
            ProfileContent(viewModel = viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers depend on viewLifecycleOwner, which only exists once the view is created, so
        // they cannot be set up in onCreate.
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        // The == true check treats a null flag as false. A pending start only runs when the user
        // is logged in: with the flag true but logged out, control falls to the else branch. After
        // starting, the flag is reset to null so the next resume does not start tracking again.
        if (EmkitTrackingUtils.delayedLocationService.get() == true && WidgetUserManager.isLoggedIn()) {
            EmkitTrackingUtils.startTracking(requireContext())
            EmkitTrackingUtils.delayedLocationService.set(null)
        } else if (EmkitTrackingUtils.locationTrackingStarted && EmkitTrackingUtils.profileLocationTracking) {
            EmkitTrackingUtils.stopTracking(requireContext())
            EmkitTrackingUtils.profileLocationTracking = false
        }
    }

    private fun setupObservers() {
        // The emitted value is ignored; each emission only tells the view model that geofence
        // state changed.
        WidgetFoundationManager.geofenceZoneStateFlow.onEach {
            viewModel.handleEvent(VstProfileEvent.GeofenceStateChanged)
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle).launchIn(viewLifecycleOwner.lifecycleScope)
        userManager.profileDataFlow.onEach {
            viewModel.handleEvent(VstProfileEvent.UserDataChanged)
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle).launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.effectFlow.onEach { effect ->
            when (effect) {
                is VstProfileEffect.OpenAuthScreen -> {
                    VstMParticleManager.logEvent(ProfileLoginClicked())
                    WidgetLoggingManager.loggingEvent(
                        buildMap {
                            put("tag", "Profile Widget")
                            put("value", "Profile Login Clicked")
                        },
                        LogLevel.LEVEL_2,
                        LogType.INFO
                    )
                    openAuthorizationScreen()
                }

                is VstProfileEffect.AskForLogout -> {
                    // The positive action dismisses the dialog first, then logs and asks the view
                    // model to log out. The negative action only dismisses.
                    showAlertDialog(
                        title = getString(R.string.vst_warning),
                        message = getString(R.string.vst_logout_confirm_message),
                        positiveButtonText = getString(R.string.vst_yes),
                        negativeButtonText = getString(R.string.vst_no),
                        onPositiveClick = {
                            it.dismiss()
                            WidgetLoggingManager.loggingEvent(
                                buildMap {
                                    put("tag", "Profile Widget")
                                    put("value", "Profile logout clicked")
                                },
                                LogLevel.LEVEL_2,
                                LogType.INFO
                            )
                            viewModel.logout()
                            VstMParticleManager.logEvent(ProfileLogoutClicked())
                        },
                        onNegativeClick = { it.dismiss() },
                    )
                }

                is VstProfileEffect.HandleMenuItemAction -> {
                    // If the fragment is not attached to an activity, the menu action is silently
                    // dropped.
                    activity?.let { activity -> activity.handleWidgetRootDeepLink(effect.menuItem) }
                }

                is VstProfileEffect.TmLogout -> {
                    // Runs inside the suspending collector, so later effects wait until this
                    // logout finishes.
                    val result = logoutUseCase(requireActivity())
                    // Emits the outcome whether or not logout succeeded, so listeners receive
                    // false on failure. Because emit can suspend, the steps below run only after
                    // it returns.
                    WidgetFwkManager.Utils._logoutFlow.emit(result.isSuccess)
                    if (result.isSuccess) {
                        VstMParticleManager.logEvent(LogoutSuccessful(method = "Lanmefen"))
                    }
                    // Opens the auth screen whenever the effect asks for it, even after a failed
                    // logout.
                    if (effect.showAuthScreen) {
                        openAuthorizationScreen()
                    }
                    WidgetLoggingManager.loggingEvent(
                        buildMap {
                            put("tag", "Profile Widget")
                            put("value", "Ticket master logout clicked")
                        },
                        LogLevel.LEVEL_2,
                        LogType.INFO
                    )
                }
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Property initializers run at construction, well before onViewCreated, so declaring these
     * fields after setupObservers does not matter.
     */
    private var userManager: WidgetUserManager = WidgetUserManager

    /**
     * Read from the provider when the fragment is constructed, so the provider must be set up
     * before this fragment is created.
     */
    private var logoutUseCase: LogoutUseCase = WidgetProvider.useCaseProvider.logoutUseCase
}
