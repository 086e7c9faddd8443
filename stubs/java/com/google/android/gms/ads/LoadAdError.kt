// Stand-in for Google Mobile Ads' LoadAdError (play-services-ads, not served by Maven Central).
package com.google.android.gms.ads

class LoadAdError(val code: Int, val message: String) {
    val cause: LoadAdError? = null
    val responseInfo: String? = null

    override fun toString(): String = "LoadAdError(code=$code, message=$message)"

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}
