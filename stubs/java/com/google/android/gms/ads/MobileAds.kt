// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which Maven Central
// doesn't serve and whose ad servers can't be reached here: initialization does nothing.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {}
}
