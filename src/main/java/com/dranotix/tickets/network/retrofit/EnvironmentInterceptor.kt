/*
 * Adds a fixed set of headers to every outgoing OkHttp request: JSON content types, language, SDK
 * version, API key and user agent. It also adds a device id when the caller set none, then passes
 * the request down the chain.
 */
package com.dranotix.tickets.network.retrofit

import android.content.Context

import com.dranotix.tickets.common.buildUserAgent
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.util.CommonUtils
import com.dranotix.tickets.util.DeviceIdUtils
import com.dranotix.tickets.util.LocaleHelper

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class EnvironmentInterceptor(
    private val context: Context
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // header() replaces any value already set under the same name, so these six always
        // override values set by the caller. Each value is computed again on every request.
        var requestBuilder = originalRequest.newBuilder()
            .header("Content-Type", "application/json")
            .header("Accept", "application/vnd.amgr.v1.2+json")
            .header("Accept-Language", LocaleHelper.getAcceptLanguageHeader())
            .header("X-Tmx-Client-SDK", "Android v${CommonUtils.getPsdkVersionString()}")
            .header("X-API-Key", ConfigManager.getInstance().getConsumerApiKey())
            .header("User-Agent", buildUserAgent(context))

        // The check reads the original request, not the builder, so a device id set by the caller
        // is kept and only a missing one is filled in.
        if (originalRequest.header("x-tmx-device-id") == null) {
            requestBuilder = requestBuilder.header("x-tmx-device-id", DeviceIdUtils.getUniqueUserId(context))
        }

        return chain.proceed(
            requestBuilder.build()
        )
    }
}
