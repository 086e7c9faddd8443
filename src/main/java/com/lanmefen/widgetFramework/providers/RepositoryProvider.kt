/*
 * Builds repositories on first use from the service and third-party providers, so no Retrofit
 * service or EmkitMaster instance is touched until a repository is read. Kotlin's default lazy is
 * synchronized, so each property yields one shared instance.
 */
package com.lanmefen.widgetFramework.providers

import com.lanmefen.widgetFramework.network.authorization.AuthorizationRepository
import com.lanmefen.widgetFramework.network.authorization.AuthorizationRepositoryImpl
import com.lanmefen.widgetFramework.network.venueFWK.VenueFwkRepository
import com.lanmefen.widgetFramework.network.venueFWK.VenueFwkRepositoryImpl

class RepositoryProvider constructor(
    servicesProvider: ServicesProvider,
    thirdPartyProvider: ThirdPartyProvider
) {
    val venueFwkRepository: VenueFwkRepository by lazy {
        VenueFwkRepositoryImpl(
            servicesProvider.venueFwkService
        )
    }

    val authorizationRepository: AuthorizationRepository by lazy {
        AuthorizationRepositoryImpl(thirdPartyProvider.emkitMaster)
    }
}
