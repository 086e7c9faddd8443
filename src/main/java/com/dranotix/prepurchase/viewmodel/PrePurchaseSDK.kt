package com.dranotix.prepurchase.viewmodel

import android.content.Context
import com.dranotix.discoveryapi.TM_APP_PACKAGE_NAME
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.prepurchase.BuildConfig
import com.dranotix.prepurchase.LocationUpdate
import com.dranotix.prepurchase.data.DiscoveryWebPageLoads
import com.dranotix.prepurchase.internal.LocationMarketModel

/**
 * The state discovery shares between its screens: the market being browsed, the last location
 * sent to the pages, the page-load count that decides when it is sent again, and the screen that
 * listens for locations.
 */
object PrePurchaseSDK {

    /** Debug builds may point the pages at an environment's custom domain. */
    val isDebug: Boolean = BuildConfig.DEBUG

    var currentMarketDomain: TMMarketDomain = TMMarketDomain.US

    var currentLocationPayload: String? = null

    var locationMarketModel: LocationMarketModel? = null

    var languageParam: String? = null

    var pageLoadCount: Int = 0

    var pageLoadCountLimit: DiscoveryWebPageLoads = DiscoveryWebPageLoads.DEFAULT

    var isDiscoveryHomeScreen: Boolean = false

    var launchingNonDiscoveryHomeScreen: Boolean = false

    var locationlistener: LocationUpdate? = null
        private set

    fun registerLocationListener(listener: LocationUpdate) {
        locationlistener = listener
    }

    /** Drops the screen's listener and the location state when discovery closes. */
    fun destroyPrePurchase() {
        locationlistener = null
        currentLocationPayload = null
        locationMarketModel = null
        pageLoadCount = 0
        pageLoadCountLimit = DiscoveryWebPageLoads.DEFAULT
        isDiscoveryHomeScreen = false
    }

    /**
     * Whether the host app is the maker's own app (by its package name); the country picker,
     * favourites and user-action analytics are offered only there.
     */
    fun checkIfTmApp(context: Context?): Boolean =
        TM_APP_PACKAGE_NAME.equals(context?.applicationInfo?.packageName, ignoreCase = true)
}
