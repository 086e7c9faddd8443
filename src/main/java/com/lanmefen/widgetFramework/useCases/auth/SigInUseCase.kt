/*
 * Packs the entered credentials into an email-type identity record and returns the repository
 * sign-in result.
 */
package com.lanmefen.widgetFramework.useCases.auth

import com.alnovex.venueidentity.model.EmvUserData
import com.alnovex.venueidentity.model.IdentityLoginType
import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.widgetFramework.network.authorization.AuthorizationRepository

class SigInUseCase(private val repository: AuthorizationRepository) {
	suspend operator fun invoke(
		username: String?,
		password: String?
	): Result<VzUserProfile?> {
		// The username fills both the name and email fields, and the token is left null for
		// password login.
		val userData = EmvUserData().apply {
			userName = username
			emailAddress = username
			this.password = password
			type = IdentityLoginType.EMAIL
			token = null
		}

		return repository.callSignIn(userData)
	}
}
