/*
 * An OkHttp interceptor that copies the given session Data into five request headers and then
 * passes the request on. An empty value is skipped, so its header is not added.
 */
package com.dranotix.tickets.network.retrofit

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the signed-in member's session headers (tokens, member id, e-mails) to each request;
 * empty values are left out.
 */
class SessionInterceptor(private val data: Data) : Interceptor {

    data class Data(
        val accessToken: String,
        val archticsAccessToken: String,
        val memberId: String,
        val hostEmail: String,
        val archticsEmail: String
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        /**
         * header() replaces any value of the same name already on the request. An empty
         * archticsEmail, for example, leaves x-tmx-email-archtics as it was while the others are
         * still set.
         */
        listOf(
            "Access-Token-Host" to data.accessToken,
            "Access-Token-Archtics" to data.archticsAccessToken,
            "Member-Id" to data.memberId,
            "x-tmx-email-host" to data.hostEmail,
            "x-tmx-email-archtics" to data.archticsEmail
        ).forEach { (name, value) -> if (value.isNotEmpty()) builder.header(name, value) }
        return chain.proceed(builder.build())
    }
}
