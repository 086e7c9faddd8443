package com.dranotix.authenticationsdk.internal.mfa.domain

import com.dranotix.authenticationsdk.internal.login.data.AuthService
import timber.log.Timber

/**
 * Asks the server whether a stored MFA token still verifies this device for the member.
 */
class DeviceTokenVerifierWrapper internal constructor(private val authService: AuthService) {
    suspend fun getVerifiedMFAToken(apiKey: String, token: String, memberId: String): Boolean =
        try {
            authService.verifyDeviceToken(
                mapOf("apiKey" to apiKey, "token" to token, "memberId" to memberId)
            ).isSuccessful
        } catch (e: Exception) {
            Timber.w(e)
            false
        }
}
