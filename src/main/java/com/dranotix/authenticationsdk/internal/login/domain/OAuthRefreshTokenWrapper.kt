package com.dranotix.authenticationsdk.internal.login.domain

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.AuthToken
import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository
import com.dranotix.authenticationsdk.internal.login.data.AuthService
import timber.log.Timber

/**
 * Refreshes each stored token that has a refresh token with the OAuth token endpoint and stores
 * the new ones. A backend whose refresh fails is left out of the result.
 */
internal class OAuthRefreshTokenWrapper(
    private val authRepository: AuthRepository,
    private val authService: AuthService,
    private val apiKey: String
) : RefreshTokenWrapper {

    override suspend fun refreshToken(configuration: TMApigeeConfig): Map<AuthSource, AuthToken> {
        val refreshed = AuthSource.entries.mapNotNull { source ->
            val refreshToken = authRepository.getSecureToken(source)?.refreshToken ?: return@mapNotNull null
            try {
                source to authService.token(
                    grantType = "refresh_token",
                    refreshToken = refreshToken,
                    code = null,
                    clientId = apiKey,
                    backend = source.name
                ).toAuthToken()
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        }.toMap()
        authRepository.saveSecureTokens(refreshed)
        return refreshed
    }
}
