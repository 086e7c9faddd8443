/*
 * Turns an external token into the SDK's tokens. fetchTokens posts the token, backend names,
 * device id and API key to the external login endpoint, then maps the returned tokens to
 * AuthSource values by name. loginWithExternalToken stores all tokens, copies the first token's
 * sid and bid, and returns an access token for the first requested backend that received one.
 * ExternalTokenRefreshWrapper also calls fetchTokens, but skips the sid and bid step.
 */
package com.dranotix.authenticationsdk.internal.external.data

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.BackendService
import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.internal.external.NewUserException
import com.dranotix.authenticationsdk.internal.external.ServerException
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository
import com.dranotix.authenticationsdk.internal.login.data.AuthService
import com.dranotix.authenticationsdk.internal.login.data.AuthService.TokenResponse
import retrofit2.HttpException

/**
 * Exchanges an external token for the SDK's tokens of the given backends and stores them.
 */
class ExternalRepository internal constructor(
    private val authService: AuthService,
    private val authRepository: AuthRepository,
    private val deviceId: String,
    private val apiKey: String
) {
    /**
     * Returns the first backend's access token; a new user throws NewUserException and a refusal
     * ServerException.
     */
    suspend fun loginWithExternalToken(
        backendServices: List<BackendService>,
        externalToken: String?,
        configuration: TMApigeeConfig
    ): String {
        // Exceptions from fetchTokens propagate directly, so nothing is saved when the call fails.
        val tokens = fetchTokens(backendServices, externalToken)
        authRepository.saveSecureTokens(tokens.mapValues { it.value.toAuthToken() })
        // sid and bid come from the first map entry. That entry follows the response's order, not
        // the order of backendServices.
        tokens.values.firstOrNull()?.let { token ->
            token.sid?.let { authRepository.sid = it }
            token.bid?.let { authRepository.bid = it }
        }
        // Example: requesting backends [A, B] with a token only for B returns B's access token.
        // With no match, it throws ServerException with a null code.
        return backendServices.firstNotNullOfOrNull { tokens[it.authSource]?.accessToken }
            ?: throw ServerException(null, "No token for the requested backends")
    }

    internal suspend fun fetchTokens(
        backendServices: List<BackendService>,
        externalToken: String?
    ): Map<AuthSource, TokenResponse> {
        val response = try {
            authService.externalLogin(
                mapOf(
                    "externalToken" to externalToken,
                    "backends" to backendServices.map { it.name },
                    "deviceId" to deviceId,
                    "apiKey" to apiKey
                )
            )
        } catch (e: HttpException) {
            // HTTP failures become ServerException with the status code; other exceptions, such as
            // network errors, propagate unchanged.
            throw ServerException(e.code(), e.message())
        }
        if (response.newUser) throw NewUserException("No account for the external token")
        // Token names that exactly match no AuthSource entry name are dropped without error.
        return response.tokens.mapNotNull { (name, token) ->
            AuthSource.entries.firstOrNull { it.name == name }?.let { it to token }
        }.toMap()
    }
}
