package com.lanmefen.widgetFramework.useCases.auth

import com.lanmefen.widgetFramework.network.authorization.AuthorizationRepository

class LoginByTMUseCase(private val repository: AuthorizationRepository) {
	/**
	 * A null access token is forwarded unchanged to the repository.
	 */
	suspend operator fun invoke(accessToken: String?) = repository.loginByTM(accessToken)
}
