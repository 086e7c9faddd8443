/*
 * Builds a Gson-converting Retrofit for a base URL the caller passes in, with the same timeouts
 * and agent interceptor as the other clients. Each call creates a new OkHttpClient and Retrofit,
 * and baseUrl must end in "/" or Retrofit.Builder throws IllegalArgumentException.
 */
package com.alnovex.initv2.retrofit

import com.lanmefen.utils.network.AgentInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object LanmefenInitClient {
    private var retrofit: Retrofit? = null

    fun getClient(baseUrl: String): Retrofit {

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
