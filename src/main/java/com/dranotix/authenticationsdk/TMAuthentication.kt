package com.dranotix.authenticationsdk

import com.dranotix.authenticationsdk.internal.external.TMAuthToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Entry point for Authentication SDK
 */
class TMAuthentication {

    /**
     * this method is use to fetch the AuthToken in async way
     * @param forceRefresh true if you want to get new access token from server
     * @param source auth source that should be used for SDK authentication
     */
    suspend fun getAuthToken(forceRefresh: Boolean, source: AuthSource): TMAuthToken? =
        withContext(Dispatchers.IO) {
            // A forced refresh skips the stored token entirely.
            if (forceRefresh) {
                return@withContext forceRefreshToken(source)
            }
            // With no stored token, this returns null rather than attempting a refresh.
            val currentToken = authRepository.getAuthTokenData(apiKey, source) ?: return@withContext null
            // An expired stored token is replaced by a refresh instead of being returned.
            if (!isExpired(currentToken)) {
                currentToken.toTMAuthToken()
            } else {
                forceRefreshToken(source)
            }
        }


}
