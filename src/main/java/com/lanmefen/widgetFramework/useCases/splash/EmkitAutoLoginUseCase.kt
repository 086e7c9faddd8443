/*
 * Delegates a stored-session sign-in to AuthorizationRepository.callAutoSignIn and returns its
 * Result with a possibly null profile.
 */
package com.lanmefen.widgetFramework.useCases.splash

import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.widgetFramework.network.authorization.AuthorizationRepository

class EmkitAutoLoginUseCase(
    private val repository: AuthorizationRepository,
) {
    suspend operator fun invoke(reloadProfile: Boolean = false): Result<VzUserProfile?> =
        repository.callAutoSignIn(reloadProfile)
}
