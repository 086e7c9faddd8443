/*
 * Asks the authorization repository to reset the password for the given email and returns its
 * result unchanged.
 */
package com.lanmefen.widgetFramework.useCases.auth

import com.lanmefen.widgetFramework.network.authorization.AuthorizationRepository

class ForgotPasswordUseCase(private val repository: AuthorizationRepository) {
    suspend operator fun invoke(email: String): Result<Unit> {
        return repository.resetPassword(email)
    }
}
