/*
 * Hosts the forgot-password screen: the base fragment gets its view model through the supplied
 * factory, and the content is a Compose tree bound to that view model. After the view exists, the
 * fragment logs a screen-view analytics event and starts collecting the view model's one-shot
 * effects. A SuccessInfo effect opens an alert whose dismissal sends BackClicked back into the
 * view model, so the view model drives what happens after the user confirms.
 */
package com.lanmefen.widgetFramework.ui.authorization.forgotPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider

import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.extensions.createComposeContainerView
import com.lanmefen.widgetFramework.extensions.showAlertDialog
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEvent
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.utils.getForgotPasswordViewModelFactory

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VstForgotPasswordFragment: WidgetBaseFragment<VstForgotPasswordViewModel>(VstForgotPasswordViewModel::class.java) {

    override val alertDialogRetryButtonText: String
        get() = getString(R.string.vst_ok)

    override val useLightStatusBar: Boolean
        get() = WidgetFwkManager.appConfiguration.colorConfig.useLightTheme

    override val activityBackgroundColor: Color
        get() = WidgetFwkManager.appConfiguration.colorConfig.backgroundColor

    override val viewModelFactory: ViewModelProvider.Factory = getForgotPasswordViewModelFactory()

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The colour config is read once here, when the view is created, and passed to the
        // container by value.
        return createComposeContainerView(viewModel.state.authScreenState.colorConfig){
            ForgotPasswordContent(viewModel = viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every onViewCreated, so the screen view is logged again whenever the view
        // is recreated, not only once per fragment instance.
        VstMParticleManager.logScreenViewEvent(VstMParticleManager.AnalyticsScreenView.ForgotPasswordViewed())
        setupObservers()
    }

    private fun setupObservers() {
        // Because onEach sits upstream of flowWithLifecycle, dialogs are shown only while the view
        // is at least STARTED. The scope is cancelled when the view is destroyed. The effect flow
        // keeps no replay, so an effect emitted while collection is stopped is not received later.
        viewModel.effectFlow
            .onEach { effect ->
                when (effect) {
                    is VstForgotPasswordEffect.SuccessInfo -> {
                        showAlertDialog(
                            title = "",
                            message = getString(R.string.vst_reset_success_info),
                            positiveButtonText = getString(R.string.vst_ok),
                            onDismiss = {
                                viewModel.handleBaseEvent(WidgetBaseEvent.BackClicked)
                            },
                        )
                    }
                }
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
