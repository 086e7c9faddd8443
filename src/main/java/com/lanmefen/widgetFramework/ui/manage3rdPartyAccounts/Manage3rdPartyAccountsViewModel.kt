/*
 * Builds the list of third-party accounts (TM, AXS, SeatGeek) that are available, each with its
 * linked status, and runs the link and unlink flows for them. UI events enter through handleEvent,
 * which either reloads data or emits a confirm-dialog effect whose callback sends a confirm event
 * back into handleEvent. Any work that needs an activity is wrapped in
 * WidgetBaseEffect.DelegateWork and passed to emitBaseEffect, so it runs in the activity's
 * lifecycleScope. Results are written into the shared state holder. After a link or unlink,
 * prepareUIData runs again following a 300 ms pause, so the list shows the new status.
 */
package com.lanmefen.widgetFramework.ui.manage3rdPartyAccounts

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.extensions.launchOnDefaultDispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEffect
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.utils.linkingAccount.LinkAccountManager
import com.lanmefen.widgetFramework.utils.linkingAccount.LinkType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext

class Manage3rdPartyAccountsViewModel(networkConnectivityService: NetworkConnectivityService) : WidgetBaseViewModel(networkConnectivityService) {

    val state = Manage3rdPartyAccountsStateHolder()

    /**
     * Created with no replay, so an effect emitted while nothing is collecting is dropped instead
     * of being delivered later.
     */
    private val _effectFlow = MutableSharedFlow<Manage3rdPartyAccountsEffect>()
    /** set of one-time events associated with data rendering */
    val effectFlow: SharedFlow<Manage3rdPartyAccountsEffect> = _effectFlow.asSharedFlow()

    /**
     * One manager per view model, shared by the status checks, link and unlink.
     */
    private val linkAccountManager: LinkAccountManager = LinkAccountManager()

    override fun loadData(
        refresh: Boolean,
        showPullToRefreshLoading: Boolean
    ): Job {
        return launchOnIODispatcher {
            // Only the non-refresh path shows the full loading indicator and waits 300 ms. For
            // example, refresh=false sets isLoading=true and then delays.
            state.isLoading = refresh.not()
            state.isPullToRefreshLoadingVisible = showPullToRefreshLoading
            if (refresh.not())
                delay(300)
            // This does not fetch anything itself. It schedules activity-bound work, and that work
            // clears both loading flags when it finishes.
            prepareUIData()
        }
    }

    private fun prepareUIData() {
        launchOnMainDispatcher {
            // The block receives the activity because the link-status lookups need it.
            val effect = WidgetBaseEffect.DelegateWork {  activity ->
                activity.lifecycleScope.launchOnDefaultDispatcher {
                    // Set again here because link and unlink also reach this path directly,
                    // without going through loadData.
                    state.isLoading = true
                    val accounts = mutableListOf<ThirdPartyAccount>()
                    // A provider is added only when the framework reports it available. If none
                    // are available, providers becomes an empty list.
                    if (WidgetFwkManager.isTmAvailable()) {
                        // The status checks run one after another, so the total time is the sum of
                        // the three lookups.
                        val isTmLinked = checkIsLinked(activity, LinkType.TM)
                        // The status text follows the flag: true gives widget_linked_successfully,
                        // and false gives widget_not_currently_linked.
                        accounts.add(
                            ThirdPartyAccount(
                                LinkType.TM,
                                R.drawable.widget_ic_tm,
                                R.string.widget_account_profile,
                                if (isTmLinked)
                                    R.string.widget_linked_successfully
                                else
                                    R.string.widget_not_currently_linked,
                                isTmLinked
                            )
                        )
                    }
                    if (WidgetFwkManager.isAxsAvailable()) {
                        val isAxsLinked = checkIsLinked(activity, LinkType.AXS)
                        accounts.add(
                            ThirdPartyAccount(
                                LinkType.AXS,
                                R.drawable.widget_ic_axs,
                                R.string.widget_account_profile,
                                if (isAxsLinked)
                                    R.string.widget_linked_successfully
                                else
                                    R.string.widget_not_currently_linked,
                                isAxsLinked
                            )
                        )
                    }
                    if (WidgetFwkManager.isSeatGeekAvailable()) {
                        val isSeatGeekLinked = checkIsLinked(activity, LinkType.SeatGeek)
                        accounts.add(
                            ThirdPartyAccount(
                                LinkType.SeatGeek,
                                R.drawable.widget_ic_seatgeek,
                                R.string.widget_account_profile,
                                if (isSeatGeekLinked)
                                    R.string.widget_linked_successfully
                                else
                                    R.string.widget_not_currently_linked,
                                isSeatGeekLinked
                            )
                        )
                    }
                    // The whole list is replaced in a single assignment with a read-only copy.
                    state.providers = accounts.toList()

                    // hide loading indicator
                    state.isLoading = false
                    state.isPullToRefreshLoadingVisible = false
                }
            }
            emitBaseEffect(effect)
        }
    }

    /**
     * Runs the lookup on the IO dispatcher, then resumes on the caller's dispatcher with the
     * result.
     */
    private suspend fun checkIsLinked(activity: FragmentActivity, linkType: LinkType): Boolean {
        return withContext(Dispatchers.IO) {
            linkAccountManager.isLinked(activity, linkType)
        }
    }

    private fun link(linkType: LinkType) {
        launchOnDefaultDispatcher {
            // Set before the effect is emitted, so the indicator stays up until the refreshed list
            // is built.
            state.isLoading = true
            val effect = WidgetBaseEffect.DelegateWork { activity ->
                activity.lifecycleScope.launchOnMainDispatcher {
                    // Runs inside the activity's main-dispatched coroutine. Afterwards there is a
                    // 300 ms pause, then prepareUIData emits a new DelegateWork that re-reads
                    // every provider's status.
                    linkAccountManager.linkAccountByType(activity, linkType)
                    delay(300)
                    prepareUIData()
                    // Logged after the refresh has been scheduled, not after it has completed.
                    VstMParticleManager
                        .logEvent(VstMParticleManager.AnalyticsEvent.ManageThirdPartyAccountsLinkSuccess(linkType))
                }
            }
            emitBaseEffect(effect)
        }
    }

    private fun unlink(linkType: LinkType) {
        launchOnMainDispatcher {
            // Shows loading at once. The indicator is cleared only when the DelegateWork started
            // by prepareUIData finishes.
            state.isLoading = true
            val effect = WidgetBaseEffect.DelegateWork { activity ->
                activity.lifecycleScope.launchOnMainDispatcher {
                    // Unlinks, waits 300 ms, then rebuilds the list, in the same order that link
                    // uses.
                    linkAccountManager.unLinkAccountByType(activity, linkType)
                    delay(300)
                    prepareUIData()
                    VstMParticleManager
                        .logEvent(VstMParticleManager.AnalyticsEvent.ManageThirdPartyAccountsUnlinkSuccess(linkType))
                }
            }
            emitBaseEffect(effect)
        }
    }

    /**
     * Every event is handled in a coroutine on the default dispatcher, which is why suspending
     * emits can be called here.
     */
    fun handleEvent(event: Manage3rdPartyAccountsEvent) {
        launchOnDefaultDispatcher {
            when (event) {
                is Manage3rdPartyAccountsEvent.OnRefresh -> {
                    // Passes false, so the full loading indicator and the 300 ms delay apply here,
                    // not the pull-to-refresh state.
                    loadDataWithCheckNetworkConnection(false)
                }
                is Manage3rdPartyAccountsEvent.FragmentResumed -> {
                    // Each resume reloads, so status changes made outside this screen show up when
                    // the user comes back.
                    loadDataWithCheckNetworkConnection(false)
                }
                is Manage3rdPartyAccountsEvent.LinkAccountConfirmClicked -> link(event.type)
                is Manage3rdPartyAccountsEvent.UnlinkAccountConfirmClicked -> unlink(event.type)
                is Manage3rdPartyAccountsEvent.LinkAccountClicked -> {
                    VstMParticleManager
                        .logEvent(VstMParticleManager.AnalyticsEvent.ManageThirdPartyAccountsLink(event.type))
                    // Only the dialog is shown at this point. The real link happens when its
                    // callback sends LinkAccountConfirmClicked back into handleEvent.
                    _effectFlow.emit(
                        Manage3rdPartyAccountsEffect.ShowLinkAccountConfirmDialog(
                            event.type,
                            {
                                handleEvent(Manage3rdPartyAccountsEvent.LinkAccountConfirmClicked(event.type))//let take link in to eventHandler
                            }
                        )
                    )
                }
                is Manage3rdPartyAccountsEvent.UnlinkAccountClicked -> {
                    // Logs the unlink intent before confirmation, so this event fires even if the
                    // user cancels the dialog.
                    VstMParticleManager
                        .logEvent(VstMParticleManager.AnalyticsEvent.ManageThirdPartyAccountsUnlink(event.type))
                    _effectFlow.emit(
                        Manage3rdPartyAccountsEffect.ShowUnlinkAccountConfirmDialog(
                            event.type,
                            {
                                handleEvent(Manage3rdPartyAccountsEvent.UnlinkAccountConfirmClicked(event.type))//let take Unlink in to eventHandler
                            }
                        )
                    )
                }
            }
        }
    }
}
