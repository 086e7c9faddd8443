package com.alnovex.venueidentity.model

/**
 * Request body for requesting a password reset
 */
data class FlsResetPasswordRequest (
        val userName: String?
)
