/*
 * Packs the registration form fields into an identity record and returns the repository sign-up
 * result.
 */
package com.lanmefen.widgetFramework.useCases.auth

import com.alnovex.venueidentity.model.EmvUserData
import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.widgetFramework.network.authorization.AuthorizationRepository

class SignUpUseCase(private val repository: AuthorizationRepository) {
	suspend operator fun invoke(
		firstName: String?,
		lastName: String?,
		email: String?,
		zipCode: String?,
		password: String?
	): Result<VzUserProfile?> {
		// Any field may be null, and unlike sign-in no login type or token is set here.
		val userData = EmvUserData().apply {
			givenName = firstName
			this.lastName = lastName
			emailAddress = email
			postalCode = zipCode
			this.password = password
		}
		return repository.callSignUp(userData)
	}
}
