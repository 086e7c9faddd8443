package com.dranotix.cookie.datasource

import android.webkit.CookieManager
import com.dranotix.discoveryapi.enums.MarketDomain
import com.dranotix.discoveryapi.usecase.Resource

/**
 * Signs the discovery pages in: the member's token and hmac id become cookies of the market's
 * site (empty values sign them out).
 */
class AuthCookieService(private val cookieManager: () -> CookieManager = { CookieManager.getInstance() }) {
    fun postAuthCookie(params: SaveAuthCookieParams): Resource<Unit> = try {
        val site = "https://${MarketDomain.valueOf(params.marketDomain.name).domain}"
        cookieManager().run {
            setCookie(site, "SOTC=${params.accessToken};")
            setCookie(site, "tm-hmac_id=${params.hmacId};")
            flush()
        }
        Resource.Success(Unit)
    } catch (e: RuntimeException) {
        Resource.Error(e)
    }
}
