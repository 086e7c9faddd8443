/*
 * Builds the Retrofit used for the authentication services. A Builder holds the environment,
 * region, configuration and an optional OkHttp authenticator. getRetrofit builds a new OkHttp
 * client and Retrofit on each call, with the base URL taken from a string resource. The companion
 * Moshi is shared with AuthRepository, so network and stored token JSON use the same adapters.
 */
package com.dranotix.authenticationsdk.internal.networking

import android.content.Context
import com.dranotix.authenticationsdk.R
import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.TMXDeploymentRegion
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Retrofit of the authentication services. The base URL is the setting tickets_auth_base_url
 * (every environment and region points at the local stand-in server on this machine).
 */
class RetrofitClient private constructor(
    private val environment: TMXDeploymentEnvironment,
    private val region: TMXDeploymentRegion,
    private val configuration: TMApigeeConfig?,
    private val authenticator: Authenticator?
) {

    /**
     * Nothing is cached, so each call makes a separate OkHttpClient and Retrofit. With logging on,
     * BASIC logs only the request and response lines.
     */
    fun getRetrofit(context: Context, logging: Boolean = true): Retrofit {
        val client = OkHttpClient.Builder().apply {
            // OkHttp uses an authenticator only on 401 challenges. Without one, 401 responses are
            // returned as they are.
            authenticator?.let { authenticator(it) }
            if (logging) {
                addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
            }
        }.build()
        // Paths in the services are relative, such as auth/oauth/token, so Retrofit resolves them
        // against this base URL, which must end in a slash.
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.tickets_auth_base_url))
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    /**
     * Starts from this client's current values, so a variant can change one setting and keep the
     * rest.
     */
    fun newBuilder() = Builder(environment, region, configuration, authenticator)

    class Builder internal constructor(
        private var environment: TMXDeploymentEnvironment,
        private var region: TMXDeploymentRegion,
        private var configuration: TMApigeeConfig?,
        private var authenticator: Authenticator?
    ) {
        // Defaults are the Production environment, the US region, no configuration and no
        // authenticator.
        constructor() : this(TMXDeploymentEnvironment.Production, TMXDeploymentRegion.US, null, null)

        fun environment(environment: TMXDeploymentEnvironment) = apply { this.environment = environment }

        fun region(region: TMXDeploymentRegion) = apply { this.region = region }

        fun configuration(configuration: TMApigeeConfig) = apply { this.configuration = configuration }

        fun authenticator(authenticator: Authenticator) = apply { this.authenticator = authenticator }

        fun build() = RetrofitClient(environment, region, configuration, authenticator)
    }

    companion object {
        /**
         * KotlinJsonAdapterFactory reads Kotlin constructor metadata, so nullable fields and
         * default values of the data classes are honored when a field is missing.
         */
        val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    }
}
