/*
 * Calls the repository's Is7 sign-in with the registration flag and returns its result unchanged.
 */
package com.lanmefen.widgetFramework.useCases.auth

import com.lanmefen.widgetFramework.network.authorization.AuthorizationRepository

class LoginByIs7UseCase(private val repository: AuthorizationRepository) {
	suspend operator fun invoke(isRegistration: Boolean) = repository.signInByIs7(isRegistration)
}
