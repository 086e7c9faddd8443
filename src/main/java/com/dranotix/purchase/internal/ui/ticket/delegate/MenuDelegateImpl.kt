/*
 * Holds the menu state for an event page and turns menu clicks into LiveData signals and listener
 * calls. Callers register a website configuration and the optional favorites, analytics and
 * sharing listeners through setMenuListeners, then supply the event and share URL through setData.
 * Analytics, sharing and favorites calls are skipped while no event has been set. Menu visibility
 * is recomputed by the mapper from either the configuration or a panel item list, and refreshMenu
 * patches its calendar flag and then signals observers.
 */
package com.dranotix.purchase.internal.ui.ticket.delegate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.models.MemberInfo
import com.dranotix.foundation.FavoritesStateUtil
import com.dranotix.purchase.TMPurchaseWebsiteConfiguration
import com.dranotix.purchase.internal.ui.ticket.entity.MenuVisibility
import com.dranotix.purchase.internal.ui.ticket.mapper.MenuVisibilityMapper
import com.dranotix.purchase.internal.ui.webview.TMGEDPPanelItem
import com.dranotix.purchase.internal.ui.webview.data.PanelListItem
import com.dranotix.purchase.listener.TMPurchaseFavoritesListener
import com.dranotix.purchase.listener.TMPurchaseSharingListener
import com.dranotix.purchase.listener.TMPurchaseUserAnalyticsListener

internal class MenuDelegateImpl(private val menuVisibilityMapper: MenuVisibilityMapper): MenuDelegate {
    /**
     * Stays null until setData runs, and every listener call below is guarded on it.
     */
    private var discoveryEvent: DiscoveryEvent? = null
    private var memberInfo: MemberInfo? = null

    private var tmPurchaseFavoritesListener: TMPurchaseFavoritesListener? = null
    private var tmPurchaseUserAnalyticsListener: TMPurchaseUserAnalyticsListener? = null
    private var tmPurchaseSharingListener: TMPurchaseSharingListener? = null

    /**
     * Written by setData through postValue and by the favorite toggle callbacks through setValue.
     */
    private val favoriteMutableLiveData = MutableLiveData<Boolean>()

    override fun getFavoriteLiveData(): LiveData<Boolean> {
        return favoriteMutableLiveData
    }

    private val _gEDPMenuItemLiveData = MutableLiveData<TMGEDPPanelItem>()
    private val shareMutableLiveData = MutableLiveData<String>()
    private val refreshMenuMutableLiveData = MutableLiveData<Unit>()
    private val infoMutableLiveData = MutableLiveData<Unit>()
    private val calendarMutableLiveData = MutableLiveData<Unit>()

    override fun getGEDPMenuItemLiveData(): LiveData<TMGEDPPanelItem> = _gEDPMenuItemLiveData
    override fun getShareLiveData(): LiveData<String> = shareMutableLiveData
    override fun getRefreshMenuLiveData(): LiveData<Unit> = refreshMenuMutableLiveData
    override fun getInfoLiveData(): LiveData<Unit> = infoMutableLiveData
    override fun getCalendarLiveData(): LiveData<Unit> = calendarMutableLiveData

    private var menuVisibility: MenuVisibility? = null
    override fun getMenuVisibility(): MenuVisibility? = menuVisibility

    /**
     * Empty until setData runs; share clicks append it after the share text, separated by a space.
     */
    private var shareUrl : String = ""

    /**
     * Returns an empty string when there is no event or no sharing listener, and unlike the share
     * clicks it never includes shareUrl.
     */
    override fun getShareText(): String {
        return discoveryEvent?.let {
            tmPurchaseSharingListener?.getShareTextForEvent(discoveryEvent = it)
        } ?: ""
    }

    private var tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration? = null
    private var panelItemList: List<PanelListItem>? = null
    /**
     * Only read here and never reassigned, so it stays false.
     */
    private var showCalendar: Boolean = false

    override fun setMenuListeners(tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration,
                                  tmPurchaseFavoritesListener: TMPurchaseFavoritesListener?,
                                  tmPurchaseUserAnalyticsListener: TMPurchaseUserAnalyticsListener?,
                                  tmPurchaseSharingListener: TMPurchaseSharingListener?) {
        this.tmPurchaseWebsiteConfiguration = tmPurchaseWebsiteConfiguration
        this.tmPurchaseFavoritesListener = tmPurchaseFavoritesListener
        this.tmPurchaseUserAnalyticsListener = tmPurchaseUserAnalyticsListener
        this.tmPurchaseSharingListener = tmPurchaseSharingListener
        // Passes showCalendar, which is false, so this path builds visibility with the calendar
        // flag off, whereas updateMenuVisibility passes true.
        menuVisibility = menuVisibilityMapper.fromPurchaseWebsiteConfiguration(tmPurchaseWebsiteConfiguration, showCalendar)
    }

    override fun updateMenuVisibilityWithPanelItems(
        panelItemList: List<PanelListItem>,
        tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration
    ) {
        this.panelItemList = panelItemList
        // Replaces any visibility built from the configuration alone, so whichever update method
        // runs last decides the menu.
        menuVisibility = menuVisibilityMapper.fromPanelList(
            panelItemList = panelItemList,
            tmPurchaseWebsiteConfig = tmPurchaseWebsiteConfiguration
        )
    }

    override fun updateMenuVisibility(tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration) {
        menuVisibility = menuVisibilityMapper.fromPurchaseWebsiteConfiguration(tmPurchaseWebsiteConfiguration, true)
    }

    override fun setData(discoveryEvent: DiscoveryEvent, url: String) {
        this.discoveryEvent = discoveryEvent
        shareUrl = url
        // The favorite state is published only when a favorites listener is registered, and it
        // uses memberInfo as it stands now. Calling setMemberInfo first lets the check see the
        // member.
        tmPurchaseFavoritesListener?.run {
            favoriteMutableLiveData.postValue(
                isEventInFavorites(
                    discoveryEvent, memberInfo
                )
            )
        }
    }

    override fun setMemberInfo(memberInfo: MemberInfo?) {
        this.memberInfo = memberInfo
    }

    override fun getMemberInfo() = memberInfo

    /**
     * Reports analytics first, then runs the share or favorite side effect, and finally emits the
     * clicked item for every panel type.
     */
    override fun onGEDPMenuItemClicked(panelItem: TMGEDPPanelItem) {
        handleMenuItemClickAnalytics(panelItem)

        when (panelItem) {
            TMGEDPPanelItem.SHARE -> handleShareClick()
            TMGEDPPanelItem.FAVORITE -> handleFavoriteClick()
            else -> {}
        }

        // setValue must run on the main thread, unlike the postValue calls in setData and
        // refreshMenu.
        return _gEDPMenuItemLiveData.setValue(panelItem)
    }

    private fun handleMenuItemClickAnalytics(panelItem: TMGEDPPanelItem) {
        discoveryEvent?.run {
            tmPurchaseUserAnalyticsListener?.onMenuItemSelected(this, panelItem)
        }
    }

    private fun handleFavoriteClick() {
        discoveryEvent?.run {
            tmPurchaseFavoritesListener?.let {
                // Toggles the favorite. An event that is already a favorite is removed and the
                // state set to false; otherwise it is added and the state set to true.
                if (it.isEventInFavorites(this, memberInfo)) {
                    it.onEventRemovedFromFavorites(this, memberInfo) { success ->
                        favoriteMutableLiveData.value = false
                    }
                    // Returns from handleFavoriteClick, so the add branch below is not reached for
                    // an event that was already a favorite.
                    return
                }
                it.onEventAddedInFavorites(this, memberInfo) { success ->
                    favoriteMutableLiveData.value = true
                    // Only the add path reports to FavoritesStateUtil. It reads the value that was
                    // just set, so it passes true.
                    FavoritesStateUtil.setUpdatedFavoritesForDiscoveryEvent(favoriteMutableLiveData.value ?: false)
                }
            }
        }
    }

    private fun handleShareClick() {
        discoveryEvent?.run {
            // For example, a share text of "Show" and a URL of "u" produce "Show u".
            shareMutableLiveData.value =
                "${tmPurchaseSharingListener?.getShareTextForEvent(this)} $shareUrl"
        }
    }

    /**
     * Uses the same toggle as handleFavoriteClick, but it also reports analytics and does not emit
     * a panel item.
     */
    override fun onFavoriteMenuItemClicked() {
        discoveryEvent?.run {
            tmPurchaseUserAnalyticsListener?.onMenuItemSelected(this, TMGEDPPanelItem.FAVORITE)

            tmPurchaseFavoritesListener?.let {
                if (it.isEventInFavorites(this, memberInfo)) {
                    it.onEventRemovedFromFavorites(this, memberInfo) { success ->
                        favoriteMutableLiveData.value = false
                    }
                    return
                }
                it.onEventAddedInFavorites(this, memberInfo) { success ->
                    favoriteMutableLiveData.value = true
                    FavoritesStateUtil.setUpdatedFavoritesForDiscoveryEvent(favoriteMutableLiveData.value ?: false)
                }
            }
        }
    }

    override fun onInfoMenuItemClicked() {
        // The info signal is emitted even without an event, but analytics is reported only once an
        // event exists.
        infoMutableLiveData.value = Unit
        discoveryEvent?.run {
            tmPurchaseUserAnalyticsListener?.onMenuItemSelected(this, TMGEDPPanelItem.EVENT_INFO)
        }
    }

    override fun onCalendarMenuItemClicked() {
        calendarMutableLiveData.value = Unit
        discoveryEvent?.run {
            tmPurchaseUserAnalyticsListener?.onMenuItemSelected(this, TMGEDPPanelItem.CALENDAR)
        }
    }

    override fun onShareMenuItemClicked() {
        discoveryEvent?.run {
            shareMutableLiveData.value =
                "${tmPurchaseSharingListener?.getShareTextForEvent(this)} $shareUrl"
            // Analytics is reported after the share text has been emitted.
            tmPurchaseUserAnalyticsListener?.onMenuItemSelected(this, TMGEDPPanelItem.SHARE)
        }
    }

    override fun refreshMenu() {
        // Overwrites the calendar flag from the stored configuration, falling back to false when
        // no configuration is set. It has no effect while menuVisibility is null, but observers
        // are still signalled.
        menuVisibility?.showCalendar = tmPurchaseWebsiteConfiguration?.showCalendarToolbarButton ?: false
        refreshMenuMutableLiveData.postValue(Unit)
    }
}
