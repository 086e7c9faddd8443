package com.alnovex.venueidentity.thirdparty.keypr.holder

/**
 * The Keypr token exchanged for the identity JWT.
 */
data class KeyprAuthenticationTokenResponse(
    val token: String?,
    val expiresIn: Long?
)
