/*
 * Passes the access token to the repository's TM login and returns its result.
 */
package com.lanmefen.widgetFramework.useCases.auth

import com.lanmefen.widgetFramework.network.authorization.AuthorizationRepository

class LoginByTMUseCase(private val repository: AuthorizationRepository) {
	suspend operator fun invoke(accessToken: String) = repository.loginByTM(accessToken)
}
