package com.dranotix.prepurchase.viewmodel

import android.webkit.WebView
import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.thirdparty.ThirdPartyCookieParams
import com.dranotix.thirdparty.ThirdPartyService

// What the discovery view model's coroutines run.

/** The discovery web view keeps the cookies of the browsed market's sites. */
internal suspend fun enableThirdPartyCookiesCoroutine(webView: WebView, viewModel: PrePurchaseViewModel) {
    ThirdPartyService().startThirdParty(ThirdPartyCookieParams(PrePurchaseSDK.currentMarketDomain, webView))
}

/** After sign-in, the stored token (and the member's hmac id) go to the pages' cookies. */
internal suspend fun onLoginSuccessCoroutine(accessTokenData: AccessTokenData, viewModel: PrePurchaseViewModel) {
    viewModel.getOAuth()
}
