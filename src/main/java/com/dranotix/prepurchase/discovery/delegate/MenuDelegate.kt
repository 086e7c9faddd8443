package com.dranotix.prepurchase.discovery.delegate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.DiscoveryVenue
import com.dranotix.discoveryapi.utils.SingleLiveDataValue
import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.action.TMPageType
import com.dranotix.prepurchase.action.TMPrePurchaseMenuItem
import com.dranotix.prepurchase.listener.TMPrePurchaseFavoritesListener
import com.dranotix.prepurchase.listener.TMPrePurchaseSharingListener
import com.dranotix.prepurchase.listener.TMPrePurchaseUserAnalyticsListener

/** The discovery toolbar's subject: the page's entity and share URL, and which kind of page it is. */
internal interface MenuDelegate {
    val discoveryAbstractData: DiscoveryAbstractEntity?
    val tmPageType: TMPageType
    /** A city page (CDP) or a city genre page (CGP) is shown; the screen sets them. */
    var isCDP: Boolean
    var isCGP: Boolean
    fun setMenuListeners(
        tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration?,
        tmPrePurchaseFavoritesListener: TMPrePurchaseFavoritesListener?,
        tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener?,
        tmPrePurchaseSharingListener: TMPrePurchaseSharingListener?
    )
    fun setDiscoveryAbstractData(abstractEntity: DiscoveryAbstractEntity, shareUrl: String)
    /** The page's entity, once each time it is set; the screen shows its page. */
    val abstractEntityLiveData: LiveData<SingleLiveDataValue<DiscoveryAbstractEntity>>
    val shareLiveData: LiveData<ShareEventInfo>
    val favoriteLiveData: LiveData<Boolean>
    val menuVisibilityLiveData: LiveData<Boolean>
    fun updateMenuVisibility(isVisible: Boolean)
    fun onShareMenuItemClicked()
    fun onFavoriteMenuItemClicked()
}

/** What the share item shares: the page's entity (if any) and the kind of page. */
internal data class ShareEventInfo(val entity: DiscoveryAbstractEntity?, val pageType: TMPageType)

internal class MenuDelegateImpl : MenuDelegate {
    override var discoveryAbstractData: DiscoveryAbstractEntity? = null
        private set
    private var shareUrl = ""
    override var isCDP = false
    override var isCGP = false
    private var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration? = null
    private var tmPrePurchaseFavoritesListener: TMPrePurchaseFavoritesListener? = null
    private var tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener? = null
    private var tmPrePurchaseSharingListener: TMPrePurchaseSharingListener? = null

    /** City genre before city page, then the entity's kind; the discovery home otherwise. */
    override val tmPageType: TMPageType
        get() = when {
            isCGP -> TMPageType.CityGenreDetail
            isCDP -> TMPageType.CityDetail
            discoveryAbstractData is DiscoveryAttraction -> TMPageType.ArtistDetail
            discoveryAbstractData is DiscoveryVenue -> TMPageType.VenueDetail
            else -> TMPageType.Home
        }

    override fun setMenuListeners(
        tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration?,
        tmPrePurchaseFavoritesListener: TMPrePurchaseFavoritesListener?,
        tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener?,
        tmPrePurchaseSharingListener: TMPrePurchaseSharingListener?
    ) {
        this.tmPrePurchaseWebsiteConfiguration = tmPrePurchaseWebsiteConfiguration
        this.tmPrePurchaseFavoritesListener = tmPrePurchaseFavoritesListener
        this.tmPrePurchaseUserAnalyticsListener = tmPrePurchaseUserAnalyticsListener
        this.tmPrePurchaseSharingListener = tmPrePurchaseSharingListener
    }

    override fun setDiscoveryAbstractData(abstractEntity: DiscoveryAbstractEntity, shareUrl: String) {
        discoveryAbstractData = abstractEntity
        this.shareUrl = shareUrl
        abstractEntityLiveData.postValue(SingleLiveDataValue(abstractEntity))
    }

    override val abstractEntityLiveData = MutableLiveData<SingleLiveDataValue<DiscoveryAbstractEntity>>()
    override val shareLiveData = MutableLiveData<ShareEventInfo>()
    override val favoriteLiveData = MutableLiveData<Boolean>()
    override val menuVisibilityLiveData = MutableLiveData<Boolean>()

    override fun updateMenuVisibility(isVisible: Boolean) {
        menuVisibilityLiveData.value = isVisible
    }

    override fun onShareMenuItemClicked() {
        shareLiveData.value = ShareEventInfo(discoveryAbstractData, tmPageType)
    }

    /** The heart marks the page's entity as a favourite or not; the analytics listener hears of it. */
    override fun onFavoriteMenuItemClicked() {
        tmPrePurchaseUserAnalyticsListener?.onMenuItemSelected(TMPrePurchaseMenuItem.FavoriteButton, tmPageType, discoveryAbstractData, null)
        favoriteLiveData.value = favoriteLiveData.value != true
    }
}
