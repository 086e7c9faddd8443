package com.dranotix.authenticationsdk

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The token a sign-in screen hands back to its caller (result extra ACCESS_TOKEN_DATA); empty
 * when the sign-in gave none.
 */
@Parcelize
data class AccessTokenData(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val expiresAt: Long? = null,
    val authSource: AuthSource? = null
) : Parcelable
