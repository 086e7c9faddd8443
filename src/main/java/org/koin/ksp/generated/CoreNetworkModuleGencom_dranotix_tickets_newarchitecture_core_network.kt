/*
 * Registers the Ktor engine and HTTP client with Koin. The client's engine, Context and four
 * tickets login managers are all resolved from Koin when the client is built.
 */
package org.koin.ksp.generated

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions for [com.dranotix.tickets.newarchitecture.core.network.CoreNetworkModule]: both
 * providers are factories, so each injection builds a new engine and client.
 */
public val com_dranotix_tickets_newarchitecture_core_network_CoreNetworkModule : Module get() = module {
    // A new CoreNetworkModule is made on each read of the getter, and both provider lambdas share
    // it.
    val module = com.dranotix.tickets.newarchitecture.core.network.CoreNetworkModule()
    factory<io.ktor.client.engine.HttpClientEngine> { module.provideHttpClientEngine() }
    factory<io.ktor.client.HttpClient> { module.provideHttpClient(get<io.ktor.client.engine.HttpClientEngine>(),get<android.content.Context>(),get<com.dranotix.tickets.login.config.TmxLoginConfigManager>(),get<com.dranotix.tickets.login.UserInfoManager>(),get<com.dranotix.tickets.login.TokenManager>(),get<com.dranotix.tickets.login.ConfigManager>()) }
}

/**
 * Lets callers write instance.module to get the same definitions.
 */
public val com.dranotix.tickets.newarchitecture.core.network.CoreNetworkModule.module : Module get() = com_dranotix_tickets_newarchitecture_core_network_CoreNetworkModule
