/*
 * Hosts the sign-up screen as a Compose view and turns the view model's one-shot effects into
 * navigation, dialogs and tracking changes. Creating the content view first sends the view model a
 * context-carrying event. It then builds the container, themed from the view model's auth screen
 * colors, and renders SignUpContent. Once the view exists, the fragment logs a screen-view
 * analytics event and collects effects bound to the view lifecycle. Dialog buttons feed events
 * back through handleEvent, so control loops from UI to view model to effect.
 */
package com.lanmefen.widgetFramework.ui.authorization.signUp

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
import com.lanmefen.widgetFramework.managers.VstMParticleManager.AnalyticsScreenView
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.utils.EmkitTrackingUtils
import com.lanmefen.widgetFramework.utils.getSignUpViewModelFactory
import com.lanmefen.widgetFramework.utils.base.IWidgetActivityDelegator
import com.lanmefen.widgetFramework.utils.deeplink.NavigatorUtils
import com.lanmefen.widgetFramework.utils.deeplink.closeAuthFlow
import com.lanmefen.widgetFramework.utils.deeplink.handleWidgetRootDeepLink
import com.lanmefen.widgetFramework.utils.deeplink.openBrowserScreen

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class VstSignUpFragment : WidgetBaseFragment<VstSignUpViewModel>(
    initialViewModelClass = VstSignUpViewModel::class.java,
) {

    // MARK: Override Properties

    override val activityBackgroundColor: Color
        get() = WidgetFwkManager.appConfiguration.colorConfig.backgroundColor
    /**
     * These are getters, so each read reflects the current global app configuration rather than a
     * value captured when the fragment was built.
     */
    override val useLightStatusBar: Boolean
        get() = WidgetFwkManager.appConfiguration.useLightTheme
    override val alertDialogRetryButtonText: String
        get() = getString(R.string.vst_ok)

    // MARK: Properties

    override val viewModelFactory: ViewModelProvider.Factory = getSignUpViewModelFactory()

    // MARK: Overridden

    override fun onCreateContentView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) : View {
        // Sent before the container is built, so whatever the view model does with this event runs
        // before its state's color config is read below.
        viewModel.handleEvent(VstSignUpEvent.OnCreateViewCalled(context = requireContext()))
        return createComposeContainerView(
            themeColorConfig = viewModel.state.authScreenState.colorConfig
        ) {
            SignUpContent(viewModel = viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        VstMParticleManager.logScreenViewEvent(
            event = AnalyticsScreenView.CreateAccountViewed()
        )

        setupObservers()
    }

    private fun setupObservers() {
        // Collection runs only while the view lifecycle is at least STARTED, the flowWithLifecycle
        // default, and is cancelled with the view's lifecycle scope, so each recreated view gets
        // its own collector.
        viewModel.effectFlow.onEach { effect ->
            when (effect) {

                VstSignUpEffect.CloseAuthFlow -> {
                    closeAuthFlow()
                    // Stop location tracking if it was started
                    if (EmkitTrackingUtils.locationTrackingStarted) {
                        EmkitTrackingUtils.stopTracking(context = requireContext())
                    }
                    // Tracking flagged for the more menu is restarted after the delayed location
                    // service is cleared.
                    if (EmkitTrackingUtils.moreMenuLocationTracking) {
                        EmkitTrackingUtils.delayedLocationService.getAndSet(null)
                        EmkitTrackingUtils.startTracking(context = requireContext())
                    }

                    // The pending menu item is taken and cleared in one step, so it is handed to
                    // the root deep link handler only once; it may be null.
                    val menuItem = NavigatorUtils.delayedMenuItem.getAndSet(null)
                    // Skipped when the fragment has no activity.
                    activity?.let {
                        it.handleWidgetRootDeepLink(
                            menuItem = menuItem
                        )
                    }
                }

                // Does nothing when the activity is absent or does not implement
                // IWidgetActivityDelegator.
                VstSignUpEffect.TryOpenLinkingTicketsDialogAfterAuthorization -> {
                    (activity as? IWidgetActivityDelegator)
                        ?.showLinkedDialogAfterAuthorization()
                }

                VstSignUpEffect.ShowSuccessDialog -> {
                    showSuccessDialog()
                }

                is VstSignUpEffect.EmailConfirmation -> {
                    val message = getString(R.string.vst_we_want_to_sure) +
                            " ${effect.email} " +
                            getString(R.string.vst_is_your_email_address_is_this_right)

                    // Only the positive button sends EmailConfirmed; no negative callback is
                    // passed, so going back sends nothing to the view model.
                    showAlertDialog(
                        title = getString(R.string.vst_please_confirm_your_email),
                        message = message,
                        positiveButtonText = getString(R.string.vst_yes_continue),
                        negativeButtonText = getString(R.string.vst_no_go_back),
                        onPositiveClick = {
                            viewModel.handleEvent(VstSignUpEvent.EmailConfirmed)
                        },
                    )
                }

                is VstSignUpEffect.OpenLink -> {
                    openBrowserScreen(url = effect.url)
                }
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The single button sends OnContinueSucessDialogClicked; the click callback's argument is
     * unused.
     */
    private fun showSuccessDialog() {
        showAlertDialog(
            title = "",
            message = getString(R.string.widget_you_ve_successfully_created_an_account),
            positiveButtonText = getString(R.string.vst_continue),
            onPositiveClick = { _ ->
                viewModel.handleEvent(VstSignUpEvent.OnContinueSucessDialogClicked)
            },
        )
    }

}
