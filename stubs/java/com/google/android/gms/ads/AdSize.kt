// Stand-in for Google Mobile Ads' AdSize (play-services-ads, not served by Maven Central): an
// anchored adaptive banner is the given width and 50 dp high.
package com.google.android.gms.ads

import android.content.Context

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize = AdSize(width, 50)
    }
}
