package com.lanmefen.utils.network

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Names the calling SDK module and its version (moduleInfo, e.g. "Identity/1.6.2") in the
 * User-Agent header of every request.
 */
class AgentInterceptor(private val moduleInfo: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val agent = "$moduleInfo (Android ${Build.VERSION.RELEASE})"
        return chain.proceed(request.newBuilder().header("User-Agent", agent).build())
    }
}
