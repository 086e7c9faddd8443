/*
 * Builds Retrofit instances for a base URL the caller passes in, all with the same timeouts and
 * agent interceptor. They differ only in how bodies are converted: getClient uses the scalars
 * converter for plain strings and primitives, and getGsonClient maps JSON to objects. Every call
 * constructs a new OkHttpClient and Retrofit.
 */
package com.alnovex.initv2.retrofit

import com.lanmefen.utils.network.AgentInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object LanmefenProxyClient {

    private var retrofit: Retrofit? = null

    fun getClient(baseURL: String): Retrofit {

        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(AgentInterceptor("Init/1.6.2-ticketing-SNAPSHOT"))
            .build()


        // Only the scalars converter is registered, so service methods built from this client must
        // use String or primitive bodies and results. A JSON model type has no converter, and
        // Retrofit throws when that method is first used.
        retrofit = Retrofit.Builder()
            .baseUrl(baseURL)
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()

        return retrofit!!
    }

    fun getGsonClient(baseURL: String): Retrofit {

        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(AgentInterceptor("Init/1.6.2-ticketing-SNAPSHOT"))
            .build()


        retrofit = Retrofit.Builder()
            .baseUrl(baseURL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        return retrofit!!
    }
}
