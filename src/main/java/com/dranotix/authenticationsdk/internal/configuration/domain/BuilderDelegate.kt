/*
 * Sets up the SDK for one builder: loads Koin modules, fetches the remote config with a plain
 * Retrofit client, then builds an authenticated client and a dependency component from that
 * config. The fetch must succeed first, because the authenticator, client and component all need
 * the config. On failure the method returns a failed Result and registers no component. The
 * refresh-token container starts empty and is filled once the component exists, which lets the
 * authenticator reach the component's refresh token wrapper.
 */
package com.dranotix.authenticationsdk.internal.configuration.domain

import android.content.Context
import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.TMXDeploymentRegion
import com.dranotix.authenticationsdk.internal.configuration.data.ApigeeConfigurationRepository
import com.dranotix.authenticationsdk.internal.configuration.mappers.ApigeePathBuilder
import com.dranotix.authenticationsdk.internal.di.ComponentProvider
import com.dranotix.authenticationsdk.internal.di.RefreshTokenWrapperProvider
import com.dranotix.authenticationsdk.internal.di.SingletonComponentProvider
import com.dranotix.authenticationsdk.internal.di.koin.AuthSdkKoinContext
import com.dranotix.authenticationsdk.internal.login.domain.AuthenticatorProvider
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.HeadersBuilder
import com.dranotix.authenticationsdk.internal.networking.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BuilderDelegate {
    internal suspend fun build(
        context: Context,
        environment: TMXDeploymentEnvironment,
        region: TMXDeploymentRegion,
        builder: TMAuthentication.Builder
    ): Result<TMApigeeConfig> {
        // Modules must be loaded before koin.get below resolves UniqueIdGenerator.
        AuthSdkKoinContext.loadModules(context, environment, region)

        val tmApigeeConfig: TMApigeeConfig?
        val uniqueId =
            AuthSdkKoinContext.koin.get<UniqueIdGenerator>().uniqueId
        val retrofitClient = RetrofitClient.Builder()
            .environment(builder.environment)
            .region(builder.region)
            .build()

        // The safe call skips localOverrideOnDebug when the fetch yields null, so a failed fetch
        // reaches the null check below.
        tmApigeeConfig = ClientConfigurationFetcher(
            builder.apiKey, builder.environment, builder.region,
            ApigeeConfigurationRepository(
                retrofitClient.getRetrofit(context),
                HeadersBuilder(uniqueId, builder.apiKey, context.appName())
            ),
            ApigeePathBuilder()
        ).fetchConfiguration()?.localOverrideOnDebug(context)

        if (tmApigeeConfig == null) {
            return Result.failure(IllegalStateException("Auth SDK config failed to fetch"))
        }


        withContext(Dispatchers.IO) {
            val refreshTokenContainer = RefreshTokenContainer()
            val authenticator = AuthenticatorProvider(
                tmApigeeConfig, refreshTokenContainer
            ).authenticator
            // The second client is derived from the unauthenticated one and adds the fetched
            // config and the authenticator.
            val client = retrofitClient.newBuilder()
                .configuration(tmApigeeConfig)
                .authenticator(authenticator)
                .build()

            val component = ComponentProvider(
                tmApigeeConfig,
                client.getRetrofit(context, false),
                context
            )
                .provides(builder.apiKey, uniqueId, builder.environment, builder.colors)
            // The cast throws ClassCastException unless the component also implements
            // RefreshTokenWrapperProvider.
            refreshTokenContainer.refreshTokenWrapper = (component as RefreshTokenWrapperProvider).refreshTokenWrapper
            component.injectAuthenticationBuilder(builder)
            // The authenticator of the client finds the component by the API key of a request
            SingletonComponentProvider.componentsMap[builder.apiKey] = component
            // The block's value is not used; what remains is the injected builder and the map
            // entry.
            component
        }
        return Result.success(tmApigeeConfig)
    }
}

/**
 * The label from the application info becomes the app name sent in request headers.
 */
internal fun Context.appName(): String =
    applicationInfo.loadLabel(packageManager).toString()
