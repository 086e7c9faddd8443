/*
 * Hosts the login screen as a Compose view driven by VstLoginViewModel and turns the view model's
 * one-shot effects into navigation, analytics and alerts. The view is built from the view model's
 * state, and a screen-view analytics event is logged once the view exists. setupObservers collects
 * effectFlow in the view lifecycle scope, so collection is cancelled when the view is destroyed
 * and a fresh collector starts with each new view. Each effect is handled in one branch: click
 * effects log analytics before navigating, and closing the flow also settles location tracking and
 * any pending menu deep link.
 */
package com.lanmefen.widgetFramework.ui.authorization.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.extensions.createComposeContainerView
import com.lanmefen.widgetFramework.extensions.showAlertDialog
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.VstMParticleManager.AnalyticsEvent
import com.lanmefen.widgetFramework.managers.VstMParticleManager.AnalyticsScreenView
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.utils.EmkitTrackingUtils
import com.lanmefen.widgetFramework.utils.deeplink.NavigatorUtils
import com.lanmefen.widgetFramework.utils.getSignInViewModelFactory
import com.lanmefen.widgetFramework.utils.deeplink.closeAuthFlow
import com.lanmefen.widgetFramework.utils.deeplink.handleWidgetRootDeepLink
import com.lanmefen.widgetFramework.utils.deeplink.openForgotPasswordScreen
import com.lanmefen.widgetFramework.utils.deeplink.openSignUpScreen
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VstLoginFragment : WidgetBaseFragment<VstLoginViewModel>(VstLoginViewModel::class.java) {

    override val viewModelFactory: ViewModelProvider.Factory = getSignInViewModelFactory()
    override val alertDialogRetryButtonText: String
        get() = getString(R.string.vst_ok)

    /**
     * Both overrides are getters, so they read the shared app configuration on every access rather
     * than once at construction.
     */
    override val useLightStatusBar: Boolean
        get() = WidgetFwkManager.appConfiguration.useLightTheme
    override val activityBackgroundColor: Color
        get() = WidgetFwkManager.appConfiguration.colorConfig.backgroundColor

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The color config is read from the view model state once, when the content view is
        // created.
        return createComposeContainerView(
            viewModel.state.authScreenState.colorConfig,
        ) {
            LoginCompose(viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        VstMParticleManager.logScreenViewEvent(AnalyticsScreenView.LoginViewed())
        // Observers are set up after super.onViewCreated, when viewLifecycleOwner is available to
        // scope the collection.
        setupObservers()
    }

    private fun setupObservers() {
        viewModel.effectFlow
            .onEach {
                when (it) {
                    VstLoginEffect.OpenSignUpScreen -> {
                        // Analytics is logged before navigating, so the event is recorded even if
                        // navigation leaves this screen.
                        VstMParticleManager.logEvent(AnalyticsEvent.LoginCreateAccountClicked())
                        openSignUpScreen()
                    }

                    VstLoginEffect.OpenForgotPasswordScreen -> {
                        VstMParticleManager.logEvent(AnalyticsEvent.LoginForgotPasswordClicked())
                        openForgotPasswordScreen()
                    }

                    is VstLoginEffect.ShowErrorAlert -> {
                        val title = getString(R.string.vst_sorry)
                        // The message is the localized not-recognized text, a blank line, then the
                        // trace id, so support can match the failure.
                        val message = "${getString(R.string.vst_user_name_password_not_recognized)}\n\n${it.traceId}"
                        val buttonText = getString(R.string.vst_ok)
                        showAlertDialog(title, message, buttonText)
                    }

                    VstLoginEffect.CloseAuthFlow -> {
                        closeAuthFlow()
                        // getAndSet(null) takes the pending menu item and clears it in one step,
                        // so it is routed at most once.
                        val item: VzMenuItem? = NavigatorUtils.delayedMenuItem.getAndSet(null)
                        // Any running tracking is stopped first; if moreMenuLocationTracking is
                        // set, the delayed service is cleared and tracking starts again.
                        if (EmkitTrackingUtils.locationTrackingStarted)
                            EmkitTrackingUtils.stopTracking(requireContext())
                        if (EmkitTrackingUtils.moreMenuLocationTracking){
                            EmkitTrackingUtils.delayedLocationService.getAndSet(null)
                            EmkitTrackingUtils.startTracking(requireContext())
                        }
                        // If the fragment is detached, activity is null and the deep link is
                        // skipped; a null item is passed through unchanged.
                        activity?.let { activity -> activity.handleWidgetRootDeepLink(item) }
                    }
                }
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
