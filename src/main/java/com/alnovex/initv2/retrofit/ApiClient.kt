/*
 * Supplies Retrofit instances for the CARDS domain looked up from EndPoints, with Gson conversion
 * and an OkHttpClient that carries the agent interceptor. Both getters run the same code. Each
 * read repeats the domain lookup and rebuilds the HTTP client and the Retrofit, so a caller that
 * keeps one result avoids rebuilding them.
 */
package com.alnovex.initv2.retrofit

import com.lanmefen.utils.network.AgentInterceptor
import com.lanmefen.utils.network.endpoints.EndPoints
import com.lanmefen.utils.network.endpoints.VzModuleType
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    private var retrofit: Retrofit? = null
    private var baseUrl = "https://service.example/"

    @JvmStatic
    val client: Retrofit
        get() {
            // Retrofit.Builder.baseUrl throws IllegalArgumentException unless the URL path ends in
            // "/", which is why the slash is appended.
            baseUrl = EndPoints.getDomainFor(VzModuleType.CARDS) + "/"

            // Connect, read and write are each limited to 60 seconds, and a call that stalls past
            // that limit fails with a SocketTimeoutException.
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(AgentInterceptor("Init/1.6.2-ticketing-SNAPSHOT"))
                .build()

            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            return retrofit!!
        }

    @JvmStatic
    val venueClient: Retrofit
        get() {

            // The domain is looked up again on every access, so whatever EndPoints returns at that
            // moment becomes the host.
            baseUrl = EndPoints.getDomainFor(VzModuleType.CARDS) + "/"
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(AgentInterceptor("Init/1.6.2-ticketing-SNAPSHOT"))
                .build()

            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            return retrofit!!
        }
}
