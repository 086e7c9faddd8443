package com.dranotix.authenticationsdk.internal.login.domain

import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository
import com.dranotix.authenticationsdk.internal.login.data.AuthService
import timber.log.Timber

/**
 * Ends the session on the server and drops the stored tokens. The tokens are dropped whatever
 * the server answers; the result says whether the server ended the session.
 */
class LogoutWrapper internal constructor(
    private val authRepository: AuthRepository,
    private val authService: AuthService
) {
    suspend fun logout(configuration: TMApigeeConfig): Boolean {
        val result = try {
            authService.logout().isSuccessful
        } catch (e: Exception) {
            Timber.w(e)
            false
        }
        authRepository.clearTokens()
        return result
    }
}
