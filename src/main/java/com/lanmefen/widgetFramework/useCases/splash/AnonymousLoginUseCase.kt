/*
 * Delegates an anonymous sign-in, keyed by the given device token, to
 * AuthorizationRepository.callAnonymousInit.
 */
package com.lanmefen.widgetFramework.useCases.splash

import com.lanmefen.widgetFramework.network.authorization.AuthorizationRepository

class AnonymousLoginUseCase(
    private val repository: AuthorizationRepository,
) {
    suspend operator fun invoke(deviceToken: String) =
        repository.callAnonymousInit(deviceToken)
}
