/*
 * Refreshes tokens by asking the host app's ExternalTokenProvider for a new external token, then
 * exchanging it through ExternalRepository.fetchTokens. The exchange covers every backend that
 * currently has a stored token. The new tokens are saved and returned; unlike
 * loginWithExternalToken, this does not update sid and bid.
 */
package com.dranotix.authenticationsdk.internal.external.domain

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.AuthToken
import com.dranotix.authenticationsdk.BackendService
import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.internal.external.ExternalTokenProvider
import com.dranotix.authenticationsdk.internal.external.data.ExternalRepository
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository
import com.dranotix.authenticationsdk.internal.login.domain.RefreshTokenWrapper

/**
 * Refreshes by logging in again with a fresh external token of the host app, for the backends
 * that hold a token now.
 */
class ExternalTokenRefreshWrapper(
    private val provider: ExternalTokenProvider,
    private val authRepository: AuthRepository,
    private val apiKey: String,
    private val externalRepository: ExternalRepository
) : RefreshTokenWrapper {

    override suspend fun refreshToken(configuration: TMApigeeConfig): Map<AuthSource, AuthToken> {
        // Backends are chosen from the tokens already stored, not from the configuration argument.
        val backends = BackendService.entries.filter { authRepository.getSecureToken(it.authSource) != null }
        // With no stored token, this returns an empty map without calling the provider or the
        // server.
        if (backends.isEmpty()) return emptyMap()
        // NewUserException and ServerException from fetchTokens reach the caller, and nothing is
        // saved in that case.
        val tokens = externalRepository.fetchTokens(backends, provider.provideExternalToken())
            .mapValues { it.value.toAuthToken() }
        authRepository.saveSecureTokens(tokens)
        return tokens
    }
}
