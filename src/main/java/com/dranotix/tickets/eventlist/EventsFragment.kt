/*
 * Builds the events screen in code: a hidden game-day banner, a Compose account manager fed by the
 * pending-transfers toast state, tabs bound to a pager of upcoming and past pages, and a
 * pending-transfer list layered on top. Once the view exists, it observes the events view model
 * for the banner, an expired session, and pending-transfer details and acceptance. It then loads
 * the screen's data and loads it again whenever a sign-in completes. All observers follow the view
 * lifecycle, and the single bottom sheet opens for pending-transfer details and is dismissed by
 * the account manager's actions.
 */
package com.dranotix.tickets.eventlist

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.viewpager2.widget.ViewPager2
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.loginstate.ServiceLoginState
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.tickets.R
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.eventlist.composables.account_manager.LinkedAccountsActions
import com.dranotix.tickets.eventlist.viewmodels.AccountManagerViewModel
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.banner.presentation.PendingTicketsToastEvents
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.banner.presentation.PendingTicketsToastViewModel
import com.dranotix.tickets.newarchitecture.gameday.GameDayManager
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.util.BrandLogoHelper
import com.dranotix.tickets.util.extensions.show
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * The events screen inside [EventsContainerFragment]: the game-day banner, the account manager with
 * the pending tickets toast, and the member's upcoming and past events on two tabs.
 */
class EventsFragment : Fragment(), KoinComponent {

    /**
     * Every get call in this fragment resolves from the SDK's own Koin context instead of the
     * default global one.
     */
    override fun getKoin(): Koin = TicketsSdkKoinContext.koin

    /**
     * Scoped to this fragment's view model store; TmxEventListView resolves its view model from
     * its parent under the same class key, so a page that is a child of this fragment shares this
     * instance.
     */
    val eventsViewModel: EventsViewModel by lazy { sdkViewModel { getKoin().get<EventsViewModel>() } }

    val accountManagerViewModel: AccountManagerViewModel by lazy {
        // Lazy, so the view model is only produced on first use, not at construction.
        AccountManagerViewModelProducer(this, null, { this }, null, null)() as AccountManagerViewModel
    }

    val pendingTicketsToastViewModel: PendingTicketsToastViewModel by lazy {
        sdkViewModel { getKoin().get<PendingTicketsToastViewModel>() }
    }

    val configManager: ConfigManager by lazy { getKoin().get() }

    val brandLogoHelper: BrandLogoHelper by lazy { getKoin().get() }

    val bottomSheetDialog: BottomSheetDialog by lazy { BottomSheetDialog(requireContext()) }

    /**
     * The reified type gives the store key; create runs only when the store has no instance of
     * that type yet, so configuration changes keep the existing one.
     */
    private inline fun <reified T : androidx.lifecycle.ViewModel> sdkViewModel(crossinline create: () -> T): T =
        ViewModelProvider(this, viewModelFactory { initializer { create() } })[T::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Built hidden; the game-day observer in onViewCreated finds it by this id and shows it.
        val gameDayBanner = TextView(context, null, 0, R.style.TicketsGameDayBanner).apply {
            id = R.id.tickets_game_day_banner
            text = getString(R.string.tickets_game_day_banner)
            setPadding(PADDING, PADDING, PADDING, PADDING)
            visibility = View.GONE
        }
        val accountManager = ComposeView(context).apply {
            setContent {
                // Keyed on the view model so recomposition reuses the same flow; the list starts
                // empty until viewState first emits.
                val pendingTransfers by remember(pendingTicketsToastViewModel) {
                    flow { pendingTicketsToastViewModel.viewState.collect(ObservePendingAssignsPendingTransfersCollector(this)) }
                }.collectAsState(emptyList())
                AccountManagerSection(this@EventsFragment, pendingTransfers)
            }
        }
        val tabs = TabLayout(context)
        val pager = ViewPager2(context).apply {
            // A unique id lets the pager save and restore its state with the view hierarchy.
            id = View.generateViewId()
            adapter = EventsPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        }
        // Position 0 is Upcoming and every other position is Past; attach needs the pager's
        // adapter set first, which the line above does.
        TabLayoutMediator(tabs, pager) { tab, position ->
            tab.text = getString(if (position == 0) R.string.tickets_upcoming_events else R.string.tickets_past_events)
        }.attach()
        val screen = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(gameDayBanner)
            addView(accountManager)
            addView(tabs)
            // Zero height with weight 1 gives the pager all the vertical space left after the
            // banner, account manager and tabs.
            addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        // The pending transfers list slides in over the screen when the toast is tapped.
        val pendingTransferList = ComposeView(context).apply { setContent { PendingTransferListKoinContent(this@EventsFragment) } }
        // The frame stacks its children in order, so the pending-transfer list, added second,
        // draws above the screen at its top, only as tall as its content.
        return FrameLayout(context).apply {
            addView(screen)
            addView(pendingTransferList, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The game-day banner shows once the event list says that a game is today; a tap opens its page.
        eventsViewModel.gameDayObservable.observe(viewLifecycleOwner) { url ->
            view.findViewById<TextView>(R.id.tickets_game_day_banner)?.apply {
                // Null and empty both hide the banner; the click listener is set either way but
                // can only be tapped while the banner is visible.
                visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
                setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            }
        }
        // An expired session (the event list answered 401) signs the member out.
        viewLifecycleOwner.lifecycleScope.launch {
            // Only changes pass, so successive states that all carry Expired trigger the sign-out
            // action once.
            SessionStateFlow(eventsViewModel.uiState).distinctUntilChanged().collect { sessionState ->
                if (sessionState is EventsViewModel.SessionState.Expired) OnViewCreatedSessionExpiredAction()(this)
            }
        }
        // The first load; it runs in the view's scope, so it is cancelled if the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { EventsFragmentDetailsLoader(this@EventsFragment).load() }
        // A sign-in that ends over the screen (the account manager's Sign out opens the sign-in) loads the member's
        // details, events, pending transfers and accounts again, as the screen's start does.
        TicketsSDKSingleton.getTMAuthentication()?.loginStateLiveData?.let { loginState ->
            var last = loginState.value
            loginState.observe(viewLifecycleOwner) { state ->
                if (state != last && state == ServiceLoginState.LOGIN_COMPLETED) {
                    // The sign-out cleared the game day's configuration, which the client's build sets: set it again.
                    TicketsSDKSingleton.getTMAuthentication()?.configuration?.gameday?.let { getKoin().get<GameDayManager>().setApigeeGameDay(it.enabled, it.redirectURL) }
                    viewLifecycleOwner.lifecycleScope.launch { EventsFragmentDetailsLoader(this@EventsFragment).load() }
                }
                // Updated for every state, so LOGIN_COMPLETED counts again after any other state
                // in between.
                last = state
            }
        }
        observePendingTransfers()
    }

    override fun onDestroyView() {
        // Without its dismiss listener the sheet's details stay unconsumed, so the next view shows it again.
        bottomSheetDialog.setOnDismissListener(null)
        // Dismissed only after the listener is removed, so this dismissal consumes nothing.
        bottomSheetDialog.dismiss()
        super.onDestroyView()
    }

    /**
     * A pending transfer's details open in the bottom sheet (closing it consumes them); once its acceptance
     * succeeds the sheet closes and the events and the pending transfers reload.
     */
    private fun observePendingTransfers() {
        // All three collectors run in the view's scope and stop when the view is destroyed.
        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch {
            // Null means no transfer was picked; distinctUntilChanged keeps the same transfer from
            // being sent to the view model on every viewState emission.
            ObservePendingAssignsTransferFlow(pendingTicketsToastViewModel.viewState).distinctUntilChanged().collect { transfer ->
                transfer?.let { eventsViewModel(EventsViewModel.Intent.OnClickViewPendingTransfer(it)) }
            }
        }
        scope.launch {
            // Null means there is nothing to show or the details were consumed;
            // distinctUntilChanged keeps unrelated state changes from reopening the sheet for the
            // same details.
            flow { eventsViewModel.uiState.collect(OnViewCreatedDetailsCollector(this)) }.distinctUntilChanged().collect { details ->
                details ?: return@collect
                bottomSheetDialog.show(onDismiss = {
                    eventsViewModel(EventsViewModel.Intent.ConsumePendingTransferDetailsState)
                    pendingTicketsToastViewModel.onEvent(PendingTicketsToastEvents.ConsumePendingTransferDetailsState)
                }) { PendingTransferDetailsSheetContent(details, this@EventsFragment, it) }
            }
        }
        scope.launch {
            // Only a successful acceptance acts, and only once per distinct value; loading and
            // error states are ignored here.
            flow { eventsViewModel.uiState.collect(OnViewCreatedAcceptanceCollector(this)) }.distinctUntilChanged().collect { acceptance ->
                if (acceptance is ContentState.Data) {
                    bottomSheetDialog.dismiss()
                    eventsViewModel(EventsViewModel.Intent.GetEventList)
                    pendingTicketsToastViewModel.load()
                }
            }
        }
    }

    /** What the account manager sheet asks for: close it, sign out, or show another linked member's events. */
    fun onLinkedAccountsActions(action: LinkedAccountsActions, loginType: TMAuthentication.LoginType?) {
        // Dismiss only closes the sheet; Logout also signs out; a switch leaves the sheet as it
        // is.
        when (action) {
            LinkedAccountsActions.OnDismiss -> bottomSheetDialog.dismiss()
            LinkedAccountsActions.OnLogout -> {
                bottomSheetDialog.dismiss()
                (parentFragment as? EventsContainerFragment)?.let { container ->
                    container.lifecycleScope.launch { container.logoutAndStartLogin() }
                }
            }
            is LinkedAccountsActions.OnAccountSwitch -> {
                // The member is selected before the events and the linked accounts are requested
                // again.
                getKoin().get<UserInfoManager>().selectMember(action.memberId)
                eventsViewModel(EventsViewModel.Intent.GetEventList)
                accountManagerViewModel(AccountManagerViewModel.Intent.LoadAccounts)
            }
        }
    }

    private companion object {
        /**
         * Used with setPadding, so this value is in pixels, not dp.
         */
        const val PADDING = 32
    }
}
