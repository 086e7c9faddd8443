// Stand-in for Google Mobile Ads' AdManagerAdView (play-services-ads, not served by Maven
// Central; no ad server here): an empty banner; every load reports no fill to the listener.
package com.google.android.gms.ads.admanager

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError

class AdManagerAdView(context: Context) : FrameLayout(context) {

    var adUnitId: String? = null
    var adListener: AdListener? = null
    private var size: AdSize? = null

    private var destroyed = false

    fun setAdSize(size: AdSize) {
        this.size = size
    }

    fun loadAd(request: AdManagerAdRequest) {
        if (destroyed) return
        post { adListener?.onAdFailedToLoad(LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill.")) }
    }

    fun resume() {}

    fun pause() {}

    fun destroy() {
        destroyed = true
        adListener = null
    }
}
