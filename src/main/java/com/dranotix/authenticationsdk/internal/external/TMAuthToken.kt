package com.dranotix.authenticationsdk.internal.external

/**
 * Full content of a token handed to the SDK's users. expiresAt is in epoch seconds (UTC).
 */
data class TMAuthToken(
    val accessToken: String,
    val refreshToken: String?,
    val idToken: String?,
    val expiresAt: Long?,
    val scope: String?
)
