/*
 * Hosts the screen for managing linked third-party accounts, drawing Compose content bound to the
 * view model and turning its one-off effects into dialogs. The view model is built through the
 * factory below. On each resume the fragment sends FragmentResumed. Link and unlink effects become
 * confirmation dialogs, and the callback carried by the effect runs only if the user confirms.
 * Back presses are intercepted so that active location tracking stops before the screen is popped.
 */
package com.lanmefen.widgetFramework.ui.manage3rdPartyAccounts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.extensions.createComposeContainerView
import com.lanmefen.widgetFramework.extensions.showAlertDialog
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.utils.EmkitTrackingUtils
import com.lanmefen.widgetFramework.utils.getManager3rdPartyAccountsViewModelFactory
import com.lanmefen.widgetFramework.utils.linkingAccount.LinkType
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class Manage3rdPartyAccountsFragment :
    WidgetBaseFragment<Manage3rdPartyAccountsViewModel>(
        Manage3rdPartyAccountsViewModel::class.java
    ) {

    /**
     * Overrides the base class's factory with the one built for this screen; it is created when
     * the fragment instance is constructed.
     */
    override val viewModelFactory: ViewModelProvider.Factory =
        getManager3rdPartyAccountsViewModelFactory()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Enabled from the start (true), so it takes over the default back behaviour for as long
        // as it is registered.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Stop tracking if active
                    if (EmkitTrackingUtils.locationTrackingStarted) {
                        EmkitTrackingUtils.stopTracking(requireContext())
                    }
                    // The pop is done by hand because an enabled callback consumes the back press
                    // and nothing else would leave the screen.
                    activity?.supportFragmentManager?.popBackStack()
                }
            }

        // Passing the fragment as lifecycle owner means the callback only acts while the fragment
        // is started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The Compose tree reads from the same viewModel instance that receives events and emits
        // effects.
        return createComposeContainerView {
            Manage3rdPartyAccountsContent(viewModel = viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs here rather than in onCreate because viewLifecycleOwner only exists once the
        // view has been created.
        setupObservers()

        // Log screen view event
        VstMParticleManager.logScreenViewEvent(VstMParticleManager.AnalyticsScreenView.ManageThirdPartyAccountView)
    }

    override fun onResume() {
        super.onResume()
        // This is sent on every resume, including a return from another screen, not only on first
        // display.
        viewModel.handleEvent(Manage3rdPartyAccountsEvent.FragmentResumed)
    }

    private fun setupObservers() {
        // Handle effects while the view lifecycle is active
        viewModel.effectFlow.onEach { effect ->
            when (effect) {
                is Manage3rdPartyAccountsEffect.ShowLinkAccountConfirmDialog -> {
                    showLinkAccountConfirmDialog(effect.type, effect.callback)
                }
                is Manage3rdPartyAccountsEffect.ShowUnlinkAccountConfirmDialog -> {
                    showUnlinkAccountConfirmDialog(effect.type, effect.callback)
                }
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The message comes from the type's link string. Only the positive button invokes the
     * callback, and no action is given for the negative button.
     */
    private fun showLinkAccountConfirmDialog(
        type: LinkType,
        callback: () -> Unit
    ) {
        showAlertDialog(
            title = getString(R.string.widget_manage_account),
            message = getString(type.linkMessageRes),
            positiveButtonText = getString(R.string.vst_yes_continue),
            negativeButtonText = getString(R.string.vst_no_go_back),
            onPositiveClick = { callback() }
        )
    }
    /**
     * This mirrors the link dialog but uses the type's unlink message.
     */
    private fun showUnlinkAccountConfirmDialog(
        type: LinkType,
        callback: () -> Unit
    ) {
        showAlertDialog(
            title = getString(R.string.widget_manage_account),
            message = getString(type.unlinkMessageRes),
            positiveButtonText = getString(R.string.vst_yes_continue),
            negativeButtonText = getString(R.string.vst_no_go_back),
            onPositiveClick = { callback() }
        )
    }
}
