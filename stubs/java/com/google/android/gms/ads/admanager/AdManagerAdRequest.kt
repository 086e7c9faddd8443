// Stand-in for Google Mobile Ads' AdManagerAdRequest (play-services-ads, not served by Maven Central).
package com.google.android.gms.ads.admanager

class AdManagerAdRequest private constructor() {
    class Builder {
        fun build(): AdManagerAdRequest = AdManagerAdRequest()
    }
}
