/*
 * Hosts the sign-in/sign-up landing screen as a Compose view inside a fragment and turns the view
 * model's one-shot effects into navigation, analytics, location-tracking and TmWrapper calls. On
 * creation it pops itself if a profile already exists and registers a back handler. On view
 * creation it logs screen views and starts collecting effects for the view's lifecycle. The
 * TmWrapper sign-in result is sent back to the view model as an event, so the view model decides
 * what happens next. The shared NavigatorUtils.delayedMenuItem holder is cleared on back or on an
 * existing profile, and is consumed when the auth flow closes.
 */
package com.lanmefen.widgetFramework.ui.authorization.signInSignUp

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
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.extensions.createComposeContainerView
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.managers.WidgetUserManager
import com.lanmefen.widgetFramework.providers.WidgetProvider
import com.lanmefen.widgetFramework.useCases.auth.LogoutUseCase
import com.lanmefen.widgetFramework.utils.EmkitTrackingUtils
import com.lanmefen.widgetFramework.utils.getSignInSignUpViewModelFactory
import com.lanmefen.widgetFramework.utils.base.IWidgetActivityDelegator
import com.lanmefen.widgetFramework.utils.deeplink.NavigatorUtils
import com.lanmefen.widgetFramework.utils.deeplink.closeAuthFlow
import com.lanmefen.widgetFramework.utils.deeplink.handleWidgetRootDeepLink
import com.lanmefen.widgetFramework.utils.deeplink.openBrowserScreen
import com.lanmefen.widgetFramework.utils.tm.TmWrapper
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VstSignInSingnUpFragment : WidgetBaseFragment<VstSignInSignUpViewModel>(
    initialViewModelClass = VstSignInSignUpViewModel::class.java,
) {

    /**
     * Resolved once when the fragment is constructed and used only for the TmLogout effect.
     */
    private var logoutUseCase: LogoutUseCase = WidgetProvider.useCaseProvider.logoutUseCase

    override val viewModelFactory: ViewModelProvider.Factory = getSignInSignUpViewModelFactory()

    /**
     * Evaluated on every access from the current view model state, so the view model must already
     * be available when the base class reads it.
     */
    override val useLightStatusBar: Boolean
        get() = viewModel.state.colorConfig.useLightTheme

    override val alertDialogRetryButtonText: String
        get() = getString(R.string.vst_ok)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null profile means the user is already signed in, so the pending menu item is
        // dropped and a pop of this screen is requested. The back callback below is still
        // registered afterwards.
        if (WidgetUserManager.profileDataFlow.value != null) {
            NavigatorUtils.delayedMenuItem.set(null)
            requireActivity().supportFragmentManager.popBackStack()
        }
        // Passing this fragment as the lifecycle owner ties the callback to the fragment, so it is
        // removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    private val backPressCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                NavigatorUtils.delayedMenuItem.set(null)
                // Disabling the callback before re-dispatching stops the dispatcher from routing
                // the same press back here in a loop, so the default back handling runs instead.
                isEnabled = false
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Requires a non-null container; a null container throws here.
        return createComposeContainerView(container = container!!) {
            SignInSignUpLandingContent(viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both screen-view events and the log entry are sent each time the view is created again,
        // for example when the fragment returns from the back stack.
        VstMParticleManager.logScreenViewEvent(
            VstMParticleManager.AnalyticsScreenView.LoginViewed(),
        )
        VstMParticleManager.logScreenViewEvent(
            VstMParticleManager.AnalyticsScreenView.AuthenticationViewed(),
        )
        WidgetLoggingManager.loggingEvent(
            mapOf("tag" to "Member Login Widget", "value" to "Authentication Screen Viewed"),
            LogLevel.LEVEL_2,
            LogType.INFO
        )
        setupObservers()
    }

    /**
     * Collection runs only while the view lifecycle is at least STARTED and ends when the view is
     * destroyed.
     */
    private fun setupObservers() {
        viewModel.effectFlow
            .onEach { effect ->
                when (effect) {
                    is VstSignInSignUpLandingEffect.OpenLink -> {
                        openBrowserScreen(effect.url)
                    }

                    // This effect and OpenSinInScreen only log analytics and do not navigate from
                    // this fragment.
                    VstSignInSignUpLandingEffect.OpenSignUpScreen -> {
                        VstMParticleManager.logEvent(
                            VstMParticleManager.AnalyticsEvent.LoginCreateAccountClicked(),
                        )
                    }

                    VstSignInSignUpLandingEffect.OpenSinInScreen -> {
                        VstMParticleManager.logEvent(
                            VstMParticleManager.AnalyticsEvent.LoginSignInClicked(),
                        )
                    }

                    VstSignInSignUpLandingEffect.CloseAuthFlow -> {
                        closeAuthFlow()
                        // Any running tracking is stopped first. When the more-menu flag is set,
                        // the delayed location service is then cleared and tracking starts fresh.
                        if (EmkitTrackingUtils.locationTrackingStarted) {
                            EmkitTrackingUtils.stopTracking(requireContext())
                        }
                        if (EmkitTrackingUtils.moreMenuLocationTracking) {
                            EmkitTrackingUtils.delayedLocationService.getAndSet(null)
                            EmkitTrackingUtils.startTracking(requireContext())
                        }
                        // Try to navigate to delayed menu item if available,
                        // otherwise show linked dialog after authorization
                        val delayedMenuItem =
                            NavigatorUtils.delayedMenuItem.getAndSet(null)
                        // getAndSet(null) consumes the pending item, so a deep link is handled at
                        // most once. With no item, the activity shows the linked dialog, but only
                        // if it implements IWidgetActivityDelegator.
                        if (delayedMenuItem != null && activity != null) {
                            activity?.handleWidgetRootDeepLink(delayedMenuItem)
                        } else {
                            (activity as? IWidgetActivityDelegator)?.showLinkedDialogAfterAuthorization()
                        }
                    }

                    VstSignInSignUpLandingEffect.StopTracking -> {
                        if (EmkitTrackingUtils.locationTrackingStarted) {
                            EmkitTrackingUtils.stopTracking(requireContext())
                        }
                    }
                    VstSignInSignUpLandingEffect.LoginByTm -> loginByTm()
                    VstSignInSignUpLandingEffect.TmLogout -> {
                        logoutUseCase(requireActivity())
                    }
                }
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun loginByTm() {
        // Launched in the fragment's lifecycleScope, not the view's, so it can continue while the
        // view is being recreated.
        lifecycleScope.launchOnMainDispatcher {
            TmWrapper
                .signIn(requireActivity())
                .onSuccess {
                    // A failed member-info lookup becomes null, so success is still reported with
                    // a null second element in the Pair.
                    val profileInfo = TmWrapper.getMemberInfo(requireActivity()).getOrNull()
                    viewModel.handleEvent(
                        VstSignInSignUpLandingEvent.TmLoginSuccess(
                            Pair(
                                it,
                                profileInfo
                            )
                        )
                    )
                }
                .onFailure {
                    // Any sign-in failure is reported as TmLoginCanceled, not only a cancel by the
                    // user.
                    viewModel.handleEvent(
                        VstSignInSignUpLandingEvent.TmLoginCanceled
                    )
                }
        }
    }
}
