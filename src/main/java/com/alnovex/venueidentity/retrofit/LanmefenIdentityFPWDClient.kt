/*
 * Builds a Retrofit instance whose only converter is the scalar converter, so services created
 * from it exchange plain strings and primitives. The OkHttp client has one-minute timeouts and an
 * AgentInterceptor, and each call replaces the stored retrofit field with a new instance.
 */
package com.alnovex.venueidentity.retrofit

import com.lanmefen.utils.network.AgentInterceptor

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

object LanmefenIdentityFPWDClient {
    private var retrofit: Retrofit? = null
    @JvmStatic
    fun getClient(baseUrl: String): Retrofit? {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(AgentInterceptor("Identity/1.6.2-ticketing-SNAPSHOT")).build()
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(okHttpClient)
            .build()
        return retrofit
    }
}
