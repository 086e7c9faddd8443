// Stand-in for Google Mobile Ads' AdListener (play-services-ads, not served by Maven Central).
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdImpression() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
