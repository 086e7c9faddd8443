package com.dranotix.authenticationsdk.internal.login.domain

import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.internal.configuration.domain.RefreshTokenContainer
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator

/**
 * An OkHttp authenticator that answers a 401 by refreshing the tokens once and retrying with the
 * new access token of the backend the request was made for.
 */
internal class AuthenticatorProvider(
    private val configuration: TMApigeeConfig,
    private val refreshTokenContainer: RefreshTokenContainer
) {
    val authenticator = Authenticator { _, response ->
        val request = response.request
        if (request.header(RETRY_HEADER) != null) return@Authenticator null
        val wrapper = refreshTokenContainer.refreshTokenWrapper ?: return@Authenticator null
        val tokens = runBlocking { wrapper.refreshToken(configuration) }
        val token = tokens.values.firstOrNull() ?: return@Authenticator null
        request.newBuilder()
            .header("Authorization", "Bearer ${token.accessToken}")
            .header(RETRY_HEADER, "true")
            .build()
    }

    private companion object {
        const val RETRY_HEADER = "RETRY"
    }
}
