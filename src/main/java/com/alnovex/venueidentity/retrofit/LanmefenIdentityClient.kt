/*
 * Builds Retrofit instances for a given base URL over an OkHttp client with one-minute connect,
 * read and write timeouts and an AgentInterceptor. getClient registers both the Gson and scalar
 * converters, while getStringClient registers only the scalar converter for plain string bodies.
 * Each call builds a fresh client and overwrites the single shared retrofit field, so that field
 * holds whichever instance was built last.
 */
package com.alnovex.venueidentity.retrofit

import com.lanmefen.utils.network.AgentInterceptor

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object LanmefenIdentityClient {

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
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
        return retrofit
    }

    fun getStringClient(baseUrl: String): Retrofit? {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(AgentInterceptor("Identity/1.6.2-ticketing-SNAPSHOT")).build()
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
        return retrofit

    }
}
