/*
 * Hosts the home Compose screen in a Hilt-injected fragment and turns one-off effects from
 * HomeViewModel into navigation, dialogs and back-press changes. The view model's effect flow is
 * collected only while the view lifecycle is at least STARTED, and each resume sends RefreshState
 * to the view model. A back callback bound to the view lifecycle closes the more menu, and
 * MenuBackBehaviourChange effects switch it on or off. One dialog at a time is tracked in
 * currentDialog and dismissed with the view. While resumed, a pending deep link kept in AppUtils
 * is taken once and passed to the widget deep link handler.
 */
package com.evdera.sports.ui.home

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evdera.sports.R
import com.evdera.sports.route.routeToBack
import com.evdera.sports.route.routeToMember
import com.evdera.sports.route.routeToProfile
import com.evdera.sports.utils.AppUtils
import com.evdera.sports.utils.extensions.createAppThemeCompose
import com.evdera.sports.utils.logging.event.logScreenEvent
import com.evdera.sportsCore.utils.logging.ScreenEventTag
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFoundation.extensions.toUriSafe
import com.lanmefen.widgetFoundation.utils.deeplink.handleWidgetDeepLink
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class HomeFragment : Hilt_HomeFragment() {

    internal val viewModel: HomeViewModel by viewModels()

    /**
     * Built lazily on first use in onViewCreated, so its starting enabled flag copies whether the
     * menu is open at that moment; afterwards only MenuBackBehaviourChange effects change it.
     */
    private val onBackHandler by lazy {
        object : OnBackPressedCallback(
            viewModel.stateHolder.moreMenuConfig.isMoreMenuOpen
        ) {
            override fun handleOnBackPressed() {
                // Rechecks the live state so a press while the flag is stale sends no close event
                // when the menu is already shut.
                if (viewModel.stateHolder.moreMenuConfig.isMoreMenuOpen) {
                    viewModel.handleEvent(HomeEvent.CloseMenuButton)
                }
            }
        }
    }

    /**
     * Each new popup dismisses the previous one first, and the reference is cleared on OK or when
     * the view is destroyed.
     */
    private var currentDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logScreenEvent(
            ScreenEventTag.SCREEN_INITIALIZED
        )
        // Set on every creation, before any view exists.
        AppUtils.isHomeReady = true
    }

    /**
     * Theme and background colour are read once, when the view is created.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = createAppThemeCompose(
        this,
        WidgetFwkManager.appConfiguration.useLightTheme,
        viewModel.stateHolder.backgroundColor
    ) {
        HomeScreen(viewModel = viewModel,requireActivity())
    }

    override fun onResume() {
        super.onResume()
        viewModel.handleEvent(HomeEvent.RefreshState)
    }

    override fun onDestroyView() {
        currentDialog?.dismiss()
        currentDialog = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding to viewLifecycleOwner removes the callback when the view is destroyed, so a
        // recreated view does not add a second one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,onBackHandler)

        // Collection stops below STARTED and restarts when the view returns to STARTED, in the
        // view's own scope.
        viewModel.effect.onEach { handleEffect(it) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        logScreenEvent(
            ScreenEventTag.SCREEN_DISPLAYED
        )

        setUpOnResumeJob()
    }

    override fun onDestroy() {
        logScreenEvent(
            ScreenEventTag.SCREEN_DESTROYED
        )
        super.onDestroy()
    }

    private fun handleEffect(effect: HomeEffect) {
        when (effect) {
            is HomeEffect.ShowProfileScreen -> {
                // A null sponsorLogo is passed on as an empty string.
                routeToProfile(
                    sponsorLogo = effect.sponsorLogo ?: "",
                    menuId = effect.menuId
                )
            }

            is HomeEffect.MenuBackBehaviourChange -> {
                onBackHandler.isEnabled = effect.enable
            }

            is HomeEffect.ShowSignInScreen -> {
                routeToMember(
                    sponsorLogo = effect.sponsorLogo ?: ""
                )
            }

            is HomeEffect.ShowErrorPopup -> {
                // requireContext throws once the fragment is detached, so the popup is skipped in
                // that case.
                if (isAdded) {
                    currentDialog?.dismiss()
                    currentDialog =
                        MaterialAlertDialogBuilder(requireContext())
                            .setCancelable(false)
                            .setMessage(effect.message)
                            .setPositiveButton(R.string.action_OK) { _, _ ->
                                currentDialog?.dismiss()
                                currentDialog = null
                                // Routes back only after the dialog reference is cleared.
                                if (effect.forceScreenClose) {
                                    routeToBack()
                                }
                            }.show()
                }
            }

            is HomeEffect.ShowErrorPopupWithTitle -> {
                currentDialog?.dismiss()
                currentDialog =
                    MaterialAlertDialogBuilder(requireContext())
                        .apply {
                            // The title is set only when it is neither null nor blank; otherwise
                            // the dialog shows just the message.
                            effect.title.takeIf { it.isNullOrBlank().not() }?.let {
                                this.setTitle(it)
                            }
                        }
                        .setCancelable(false)
                        .setMessage(effect.message)
                        .setPositiveButton(R.string.action_OK) { _, _ ->
                            currentDialog?.dismiss()
                            currentDialog = null
                            // Signs out in the activity's scope, so closing the screen does not
                            // cancel it.
                            if (effect.forceSignOut) {
                                requireActivity().let { host ->
                                    host.lifecycleScope.launch { WidgetFwkManager.Utils.logout(host) }
                                }
                            }
                            if (effect.forceScreenClose) {
                                routeToBack()
                            }
                        }.show()
            }
        }
    }

    private fun setUpOnResumeJob() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The block starts each time the view reaches RESUMED and is cancelled when it leaves,
            // so pausing during the 500 ms delay leaves the link pending for the next resume.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (!AppUtils.pendingDeepLink.get().isNullOrBlank()) {
                    // Short delay before handling the pending deep link
                    delay(500L)
                    activity?.let { activityHolder ->
                        AppUtils.pendingDeepLink.getAndSet(null)?.toUriSafe().let {
                            activityHolder.handleWidgetDeepLink(
                                deepLinkUri = it
                            )
                        }
                    }
                }
            }
        }
    }
}
