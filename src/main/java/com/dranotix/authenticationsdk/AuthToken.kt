package com.dranotix.authenticationsdk

import com.dranotix.authenticationsdk.internal.external.TMAuthToken

/**
 * A token of one backend as stored by the SDK. expiresAt is in epoch seconds (UTC).
 */
data class AuthToken(
    val accessToken: String,
    val refreshToken: String? = null,
    val idToken: String? = null,
    val expiresAt: Long? = null,
    val scope: String? = null
) {
    fun toTMAuthToken() = TMAuthToken(accessToken, refreshToken, idToken, expiresAt, scope)
}
