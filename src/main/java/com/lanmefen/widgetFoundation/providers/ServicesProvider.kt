/*
 * Creates Retrofit service proxies for the venue endpoints, each built lazily on first access with
 * its own OkHttp client. Both services read the base URL from WidgetFoundationConfigurator at that
 * moment, so a later change to it does not reach a service that is already built. Only the
 * framework service sends the API key header.
 */
package com.lanmefen.widgetFoundation.providers

import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.lanmefen.widgetFoundation.config.WidgetFoundationConfigurator
import com.lanmefen.widgetFoundation.network.venueFWK.VenueFwkService
import com.lanmefen.widgetFoundation.network.venueManager.VstVenueManagerService
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

internal class ServicesProvider {
    val venueFwkService: VenueFwkService by lazy {
        Timber.tag("#ServicesProvider").d("creating VenueFwkService: ${WidgetFoundationConfigurator.getVenueBaseUrl()} ")
        buildService(VenueFwkService::class.java, WidgetFoundationConfigurator.getVenueBaseUrl(), true)
    }
    val venueManagerService: VstVenueManagerService by lazy {
        buildService(VstVenueManagerService::class.java, WidgetFoundationConfigurator.getVenueBaseUrl())
    }

    /**
     * The debug flag is read once, when the client is built. The API key is read on every request
     * inside the interceptor, so a new key takes effect without rebuilding.
     */
    private fun <T> buildService(
        clazz: Class<T>,
        baseUrl: String,
        addAuth: Boolean = false,
    ): T {
        val retrofit: Retrofit =
            Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .client(
                    OkHttpClient
                        .Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .addInterceptor(
                            HttpLoggingInterceptor().apply {
                                // BODY logs headers and full bodies of requests and responses,
                                // while NONE turns logging off.
                                level =
                                    if (WidgetFoundationConfigurator.getAllowDebug()) {
                                        HttpLoggingInterceptor.Level.BODY
                                    } else {
                                        HttpLoggingInterceptor.Level.NONE
                                    }
                            },
                        ).addInterceptor { chain ->
                            val request = chain.request().newBuilder()
                            // Only authenticated services carry the API key header
                            if (addAuth) {
                                // The logging interceptor runs before this one, so logged requests
                                // never show this header.
                                request.addHeader("x-api-key", WidgetFoundationConfigurator.getXApiKey())
                            }
                            chain.proceed(request.build())
                        }.build(),
                ).addCallAdapterFactory(CoroutineCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .build()
        // The proxy turns each interface call into an HTTP request, and Gson maps the JSON body to
        // the declared return type.
        return retrofit.create(clazz)
    }
}
