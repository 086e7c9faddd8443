package com.dranotix.prepurchase.discovery.delegate

import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.DiscoveryVenue
import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.action.TMPageType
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
}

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
    }
}
