/*
 * Builds Retrofit instances for a caller-given base URL, all sharing the same OkHttp settings:
 * one-minute connect, read and write timeouts plus an AgentInterceptor. getClient converts bodies
 * only as scalars such as String, while getGSONClient converts only through Gson into model
 * classes. Both overwrite the one retrofit field, so it holds whichever instance was built last.
 */
package com.alnovex.venueidentity.thirdparty.keypr.retrofit

import com.lanmefen.utils.network.AgentInterceptor

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object KeyprApiClient {

    private var retrofit: Retrofit? = null
    @JvmStatic
    fun getClient(baseURL: String): Retrofit? {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(AgentInterceptor("Identity/1.6.2-ticketing-SNAPSHOT")).build()
        // Retrofit's baseUrl throws IllegalArgumentException if the URL has a path that does not
        // end in a slash.
        retrofit = Retrofit.Builder()
            .baseUrl(baseURL)
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
        return retrofit

    }

    @JvmStatic
    fun getGSONClient(baseURL: String): Retrofit? {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(AgentInterceptor("Identity/1.6.2-ticketing-SNAPSHOT")).build()
        retrofit = Retrofit.Builder()
            .baseUrl(baseURL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit

    }
}
