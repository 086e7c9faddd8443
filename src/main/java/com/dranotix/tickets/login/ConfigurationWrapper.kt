/*
 * Creates a new Retrofit on each call, aimed at the tickets base URL plus the config path and a
 * trailing slash, and converting JSON with Gson. Requests pass EnvironmentInterceptor first, then
 * SessionInterceptor with the given session data. Using the application context means the client
 * holds no activity.
 */
package com.dranotix.tickets.login

import android.content.Context
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.network.retrofit.EnvironmentInterceptor
import com.dranotix.tickets.network.retrofit.SessionInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit of the tickets servers for the configuration ConfigManager holds.
 */
class ConfigurationWrapper(private val configManager: ConfigManager) {

    fun getRetrofit(context: Context, data: SessionInterceptor.Data): Retrofit =
        Retrofit.Builder()
            .baseUrl(TmxGlobalConstants.TMX_BASE_URL + TmxGlobalConstants.TMX_URL_CONFIG + "/")
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(EnvironmentInterceptor(context.applicationContext))
                    .addInterceptor(SessionInterceptor(data))
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
}
