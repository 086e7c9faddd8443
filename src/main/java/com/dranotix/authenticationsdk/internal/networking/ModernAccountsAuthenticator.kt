/*
 * Implements an OkHttp Authenticator that, on an authentication challenge, refreshes Modern
 * Accounts tokens and rebuilds the failed request with the new access tokens. The refresh
 * component is looked up in the shared components map by the request's X-API-Key header, and the
 * refresh then runs synchronously. A RETRY header marks each rebuilt request so that it is retried
 * at most once.
 */
package com.dranotix.authenticationsdk.internal.networking

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.AuthToken
import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.internal.di.ModernAccountsComponent
import com.dranotix.authenticationsdk.internal.di.SingletonComponentProvider
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.ModernAccountsTokenRefreshWrapper
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import timber.log.Timber

class ModernAccountsAuthenticator(private val configuration: TMApigeeConfig) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        val originalRequest = response.request
        // A request that already carries the RETRY header is not retried again
        if (originalRequest.headers["RETRY"] != null) {
            return null
        }
        // runBlocking holds OkHttp's calling thread until the refresh finishes; a request without
        // X-API-Key is looked up under an empty key.
        val authToken = runBlocking { fetchRefreshToken(originalRequest.headers["X-API-Key"] ?: "") }
        var builder = originalRequest.newBuilder()
        // Only token headers that the original request already sent are replaced; if the refresh
        // returns null, the request is still retried with its old tokens.
        if (originalRequest.header("Access-Token-Host") != null && authToken != null) {
            authToken[AuthSource.HOST]?.let { builder = builder.header("Access-Token-Host", it.accessToken) }
        }
        if (originalRequest.header("Access-Token-Archtics") != null && authToken != null) {
            authToken[AuthSource.ARCHTICS]?.let { builder = builder.header("Access-Token-Archtics", it.accessToken) }
        }
        return builder
            .header("RETRY", "false")
            .build()
    }

    private suspend fun fetchRefreshToken(apiKey: String): Map<AuthSource, AuthToken>? {
        val component = SingletonComponentProvider.componentsMap[apiKey] as? ModernAccountsComponent
        if (component == null) {
            Timber.e("ParentComponent configured wrong")
            return null
        }
        return ModernAccountsTokenRefreshWrapper(component.modernAccountsRefreshTokenComponent()).refreshToken(configuration)
    }
}
