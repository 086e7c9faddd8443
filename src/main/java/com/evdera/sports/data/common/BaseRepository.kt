/*
 * Builds a Retrofit client for the interface type passed as clazz. It uses 60-second timeouts, the
 * shared GsonInstance converter and a logging interceptor that reads the user id from the widget
 * framework profile.
 */
package com.evdera.sports.data.common

import android.content.Context
import com.evdera.sportsCore.utils.logging.LoggingInterceptor
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import kotlin.time.Duration.Companion.seconds
import kotlin.time.toJavaDuration

abstract class BaseRepository<T>(
    clazz: Class<T>,
    baseUrl: String,
    context: Context
) {
    /**
     * The lazy delegate builds the OkHttp client and Retrofit instance once per repository, on the
     * first access to service.
     */
    val service: T by lazy {
        val builder = OkHttpClient.Builder()
            .connectTimeout(60.seconds.toJavaDuration())
            .writeTimeout(60.seconds.toJavaDuration())
            .readTimeout(60.seconds.toJavaDuration())
            .callTimeout(60.seconds.toJavaDuration())

            .addInterceptor(
                LoggingInterceptor(context) { ctx ->
                    ctx?.let { WidgetFwkManager.Utils.getUserProfile(it)?.vzUserId }
                })

        // The interceptor lambda returns null when the context or profile is missing.
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonInstance.gson.asConverterFactory())
            .client(builder.build())
            .build()
            .create(clazz)
    }
}
