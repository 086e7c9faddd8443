package com.dranotix.authenticationsdk.internal.userDetails.domain

import com.dranotix.authenticationsdk.internal.login.data.AuthRepository

/**
 * Session ids of the signed-in user as stored at sign-in (empty when signed out).
 */
class LocalUserDetailsWrapper(private val authRepository: AuthRepository) {
    val BID: String
        get() = authRepository.bid ?: ""

    val SID: String
        get() = authRepository.sid ?: ""
}
