/*
 * Contract for the purchase screen's menu: state goes out through LiveData that the screen
 * observes, clicks come in through the on…Clicked methods, and item visibility is computed from
 * the website configuration, optionally together with the page's panel items.
 */
package com.dranotix.purchase.internal.ui.ticket.delegate

import androidx.lifecycle.LiveData
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.models.MemberInfo
import com.dranotix.purchase.TMPurchaseWebsiteConfiguration
import com.dranotix.purchase.internal.ui.ticket.entity.MenuVisibility
import com.dranotix.purchase.internal.ui.webview.TMGEDPPanelItem
import com.dranotix.purchase.internal.ui.webview.data.PanelListItem
import com.dranotix.purchase.listener.TMPurchaseFavoritesListener
import com.dranotix.purchase.listener.TMPurchaseSharingListener
import com.dranotix.purchase.listener.TMPurchaseUserAnalyticsListener

/** The menu of the purchase screen: its items, their clicks and what they lead to. */
internal interface MenuDelegate {
    fun getFavoriteLiveData(): LiveData<Boolean>
    fun getGEDPMenuItemLiveData(): LiveData<TMGEDPPanelItem>
    fun getShareLiveData(): LiveData<String>
    fun getRefreshMenuLiveData(): LiveData<Unit>
    fun getInfoLiveData(): LiveData<Unit>
    fun getCalendarLiveData(): LiveData<Unit>
    /**
     * Read on demand rather than observed like the other getters.
     */
    fun getMenuVisibility(): MenuVisibility?
    fun getShareText(): String
    /**
     * Each listener is nullable, so a host can leave out favorites, analytics or sharing.
     */
    fun setMenuListeners(
        tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration,
        tmPurchaseFavoritesListener: TMPurchaseFavoritesListener?,
        tmPurchaseUserAnalyticsListener: TMPurchaseUserAnalyticsListener?,
        tmPurchaseSharingListener: TMPurchaseSharingListener?
    )
    /**
     * One of two ways to update visibility: this one also takes the panel items from the page,
     * while updateMenuVisibility uses the configuration alone.
     */
    fun updateMenuVisibilityWithPanelItems(
        panelItemList: List<PanelListItem>,
        tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration
    )
    fun updateMenuVisibility(tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration)
    /**
     * Takes the event together with a URL.
     */
    fun setData(discoveryEvent: DiscoveryEvent, url: String)
    fun setMemberInfo(memberInfo: MemberInfo?)
    fun getMemberInfo(): MemberInfo?
    fun onGEDPMenuItemClicked(panelItem: TMGEDPPanelItem)
    fun onFavoriteMenuItemClicked()
    fun onInfoMenuItemClicked()
    fun onCalendarMenuItemClicked()
    fun onShareMenuItemClicked()
    fun refreshMenu()
}
