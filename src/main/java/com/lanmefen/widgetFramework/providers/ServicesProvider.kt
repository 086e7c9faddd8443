/*
 * Builds Retrofit service implementations on demand, each on its own OkHttp client with fixed
 * timeouts, optional body logging and an interceptor that adds headers. The venue service is
 * created on first read from the base URL and API key in WidgetFwkConfigurator, and is then
 * shared.
 */
package com.lanmefen.widgetFramework.providers

import android.content.Context
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.lanmefen.utils.android.AndroidUtils
import com.lanmefen.widgetFramework.config.WidgetFwkConfigurator
import com.lanmefen.widgetFramework.network.venueFWK.VenueFwkService
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

class ServicesProvider constructor(
    context: Context
) {
    val venueFwkService: VenueFwkService by lazy {
        context.buildService(
            VenueFwkService::class.java,
            WidgetFwkConfigurator.emkitConfig.venueBaseUrl,
            addAuth = true
        )
    }

    /**
     * This is an extension on Context so that the header interceptor can reach the context for the
     * User-Agent. Retrofit's builder throws if baseUrl is not a valid HTTP URL.
     */
    private fun <T> Context.buildService(clazz: Class<T>, baseUrl: String, addAuth: Boolean = false): T {
        Timber.tag("#ServicesProvider").d("Clazz: ${clazz.name} , base url: $baseUrl")
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient.Builder().apply {
                connectTimeout(10L, TimeUnit.SECONDS)
                readTimeout(10L, TimeUnit.SECONDS)
                // This interceptor is added before the header interceptor, so the logged request
                // shows neither x-api-key nor User-Agent. It logs at BODY level when debugging is
                // allowed and logs nothing otherwise.
                addInterceptor(HttpLoggingInterceptor().apply {
                    level =
                        if (WidgetFwkConfigurator.allowDebug) {
                            HttpLoggingInterceptor.Level.BODY
                        } else {
                            HttpLoggingInterceptor.Level.NONE
                        }
                })
                addInterceptor { chain ->
                    var request = chain.request().newBuilder()

                    // Only services built with addAuth send the key, which is read from
                    // configuration on every request rather than captured at build time.
                    request = if (addAuth) {
                        request.addHeader(
                            "x-api-key", WidgetFwkConfigurator.emkitConfig.xApiKey
                        )
                    } else request

                    request = request.addUserAgentHeader(this@buildService)

                    chain.proceed(request.build())

                }
            }.build())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().create()
                )
            )
            .build()
            .create(clazz)
    }

    /**
     * The header is added, not set, so it sits alongside any User-Agent already on the request.
     */
    private fun Request.Builder.addUserAgentHeader(context: Context): Request.Builder {
        return this
            .addHeader(
                "User-Agent", AndroidUtils.generateCustomUserAgent(
                    context,
                    "VZSportsFW/1.6.1.4.5-widget-SNAPSHOT"
                )
            )
    }
}
