/*
 * Retries a failed request once with a fresh SportXR access token, obtained through the refresh
 * wrapper held in a RefreshTokenContainer.
 */
package com.dranotix.authenticationsdk.internal.networking

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.AuthToken
import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.internal.configuration.domain.RefreshTokenContainer
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * This class helps with refresh token: if some request failed with code 401,
 * we retry it here once with new credentials.
 */
class SportXRAuthenticator(
    private val configuration: TMApigeeConfig,
    private val refreshTokenContainer: RefreshTokenContainer,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        val originalRequest = response.request

        if (originalRequest.headers["RETRY"] != null) {
            return null
        }

        // This blocks the OkHttp thread, and the result is null when the container holds no
        // wrapper or the refresh yields nothing.
        val authToken = runBlocking { fetchRefreshToken() }
        // The non-local return inside let gives up with null when the refreshed map has no SPORTXR
        // entry, so no retry happens.
        val request = authToken?.let {
            originalRequest.newBuilder()
                .header(
                    "access-token-sportxr",
                    (authToken[AuthSource.SPORTXR] ?: return null).accessToken
                )
                .header("RETRY", "false")
                .build()
        }

        // A null result tells OkHttp to stop and deliver the original unauthorized response.
        return request
    }

    private suspend fun fetchRefreshToken(): Map<AuthSource, AuthToken>? {
        val sportXRRefreshTokenComponent = refreshTokenContainer.refreshTokenWrapper
        return sportXRRefreshTokenComponent?.refreshToken(configuration)
    }
}
