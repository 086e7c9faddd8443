package com.dranotix.purchase

import com.dranotix.discoveryapi.ENABLE_GLOBAL_EDP_PARAM
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.mfx.isMFXMarket
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Adds the page flags a market needs to a purchase page URL: the international markets get the
 * global event page. A flag the URL already has is kept as it is; a URL that isn't one is returned
 * unchanged.
 */
object TMAppFlagResolver {

    fun resolveUrl(url: String, marketDomain: TMMarketDomain): String {
        val httpUrl = url.toHttpUrlOrNull() ?: return url
        if (!marketDomain.isMFXMarket() || httpUrl.queryParameter(ENABLE_GLOBAL_EDP_PARAM) != null) return url
        return httpUrl.newBuilder().addQueryParameter(ENABLE_GLOBAL_EDP_PARAM, "true").build().toString()
    }
}
