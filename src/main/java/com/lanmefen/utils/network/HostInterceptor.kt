package com.lanmefen.utils.network

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Points every request at the base URL set later than Retrofit's placeholder: scheme, host and
 * port come from the base URL, and its path goes in front of the request's path.
 */
class HostInterceptor : Interceptor {
    @Volatile
    private var host: HttpUrl? = null

    fun setHost(baseUrl: String) {
        host = baseUrl.toHttpUrl()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val base = host ?: return chain.proceed(request)
        val url = request.url.newBuilder()
            .scheme(base.scheme)
            .host(base.host)
            .port(base.port)
            .encodedPath(base.encodedPath.trimEnd('/') + request.url.encodedPath)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
