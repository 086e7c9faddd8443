package com.lanmefen.widgetFramework.utils.linkingAccount

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lanmefen.widgetFoundation.utils.deeplink.handleWidgetDeepLink
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.ui.linkingTicketing.WidgetLinkingTicketingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LinkAccountManager {

    /**
     * This order sets the sequence in which types are offered for linking.
     */
    private val linkAccountOrder = listOf(
        LinkType.TM, LinkType.AXS, LinkType.SeatGeek
    )

    private val currentList = mutableListOf<LinkType>()

    /**
     * Lazy, so the weblink and enabled values are read on first use only. Later changes in
     * WidgetFwkManager are not picked up.
     */
    private val tmLinkAccountContributor by lazy {
        TMLinkedAccountContributor(
            WidgetFwkManager.tmWeblink, WidgetFwkManager.tmEnabled
        )
    }
    private val axsLinkAccountContributor by lazy {
        AXSLinkedAccountContributor(
            WidgetFwkManager.axsWeblink, WidgetFwkManager.axsEnabled
        )
    }
    private val seatGeekLinkAccountContributor by lazy {
        SeatGeekLinkedAccountContributor(
            WidgetFwkManager.seatGeekWeblink, WidgetFwkManager.seatGeekEnabled
        )
    }

    private var linkingTicketingDialog: DialogFragment? = null


    private val _continueLinkingFlow = MutableSharedFlow<Unit>()
    val continueLinkingFlow: Flow<Unit> = _continueLinkingFlow.asSharedFlow()

    private fun getContributor(type: LinkType): ILinkingAccountContributor =
        when (type) {
            is LinkType.TM -> tmLinkAccountContributor
            LinkType.AXS -> axsLinkAccountContributor
            LinkType.SeatGeek -> seatGeekLinkAccountContributor
        }

    //  use this to populate currentList
    //  the order of the list is in linkAccountOrder and only enabled contributors are used
    fun initializePostAuthFlow() {
        synchronized(currentList) {
            // Rebuilds from scratch, so calling this again restarts the chain from the first
            // enabled type.
            currentList.removeAll { true }
            linkAccountOrder.forEach { type ->
                val contributor = getContributor(type)
                if (contributor.isEnabled) {
                    currentList.add(type)
                }
            }
        }
    }

    //  check to see if the account is linked
    suspend fun isLinked(activity: FragmentActivity?, type: LinkType): Boolean {
        return getContributor(type).isLinked(activity?.application)
    }

    //  link the account
    suspend fun linkAccountByType(activity: FragmentActivity?, type: LinkType) {
        getContributor(type).linkAccount(activity ?: return)
    }

    //  unlink the account
    suspend fun unLinkAccountByType(activity: FragmentActivity?, type: LinkType) {
        getContributor(type).unlinkAccount(activity ?: return)
    }

    //  open the contributor's sdk to link the account
    suspend fun openSdkToLinkAccount(activity: FragmentActivity?, type: LinkType): Boolean {
        return getContributor(type).openSdkAndLink(activity ?: return false) ?: false
    }

    //  launch auto authorize/link flow
    //  -- looks at the first entry in the currentList and checks if the account is linked
    //  -- if it is already linked the entry is removed from the list
    //  -- otherwise the link dialog (WidgetLinkingTicketingDialogFragment) is shown and the
    //  -- entry is removed from the list once the dialog completes
    //  -- if there are more entries in the list an event is sent through continueLinkingFlow
    //  -- (after the dialog only when the linking was successful)
    fun showLinkDialogForAuthorization(fragmentActivity: FragmentActivity) {
        synchronized(currentList) {
            // An empty list returns without launching anything, so no event is sent and the chain
            // ends.
            val currentType = currentList.firstOrNull() ?: return
            val contributor = getContributor(currentType)
            // The lock covers only picking the first entry. The linked check runs later on IO, so
            // that entry stays in the list until the check or its dialog finishes.
            fragmentActivity.lifecycleScope.launch(Dispatchers.IO) {
                val isLinked = contributor.isLinked(fragmentActivity.application)
                withContext(Dispatchers.Main) {
                    if (isLinked) {
                        synchronized(currentList) {
                            // Removes by value. Each type appears at most once because the list is
                            // built from linkAccountOrder.
                            currentList.remove(currentType)
                            if (currentList.isNotEmpty()) {
                                // emit runs in its own coroutine, so it never suspends while the
                                // lock is held. With no collector at the time, the event is
                                // dropped.
                                fragmentActivity.lifecycleScope.launch {
                                     _continueLinkingFlow.emit(Unit)
                                }
                            }
                        }
                    } else {
                        // Any previous dialog is dismissed first, so only one linking dialog is
                        // referenced at a time.
                        linkingTicketingDialog?.let {
                            it.dismiss()
                            linkingTicketingDialog = null
                        }
                        kotlinx.coroutines.delay(300)

                        // The returned dialog is kept so clear() or the next dialog can dismiss
                        // it.
                        linkingTicketingDialog = WidgetLinkingTicketingDialogFragment.show(
                            fragmentActivity.supportFragmentManager,
                            contributor.webUrl,
                            contributor.type,
                            null,
                            contributor.linkRequestDeeplink
                        ) { completedAuth ->
                            //  remove the entry from the list
                            synchronized(currentList) {
                                currentList.remove(currentType)
                                // The entry is removed even when auth was not completed, but the
                                // chain only continues on success. A later call moves on to the
                                // next type.
                                if (completedAuth && currentList.isNotEmpty()) {
                                    fragmentActivity.lifecycleScope.launch {
                                        _continueLinkingFlow.emit(Unit)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //  shows the link dialog when the account is available and not linked, otherwise follows the skip deeplink
    suspend fun handleLinkingTicketingFlowFromDeeplink(
        activity: FragmentActivity,
        type: LinkType,
        teamId: String?
    ) {
        val contributor = getContributor(type)
        withContext(Dispatchers.IO) {
            val isLinked = contributor.isLinked(activity.application)
            val hasAccess = contributor.isAvailable
            withContext(Dispatchers.Main) {
            // When the account is unavailable or already linked, the skip deeplink is followed
            // directly instead of showing the dialog.
            if (hasAccess && !isLinked) {
                linkingTicketingDialog?.let {
                    it.dismiss()
                    linkingTicketingDialog = null
                }
                linkingTicketingDialog = WidgetLinkingTicketingDialogFragment.show(
                    activity.supportFragmentManager,
                    contributor.webUrl,
                    contributor.type,
                    contributor.getSkipDeeplink(activity, teamId.orEmpty()),
                    contributor.linkRequestDeeplink
                )
            } else {
                activity.handleWidgetDeepLink(
                    contributor.getSkipDeeplink(activity, teamId.orEmpty())
                )
            }
            }
        }
    }

    /**
     * Drops any pending entries, so a later showLinkDialogForAuthorization does nothing until
     * initializePostAuthFlow runs again.
     */
    fun clear() {
        linkingTicketingDialog?.let {
            it.dismiss()
            linkingTicketingDialog = null
        }
        synchronized(currentList) {
            currentList.clear()
        }
    }
}
