package com.dranotix.foundation

import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMAuthentication

/**
 * The signed-in member's access token for the pages of a market: the international markets' own
 * backend, else the host backend. Null when not signed in there.
 */
suspend fun getAccessToken(tmAuthentication: TMAuthentication, isMFXMarket: Boolean): String? =
    tmAuthentication.getToken(if (isMFXMarket) AuthSource.MFX else AuthSource.HOST)

/** The token a sign-in handed back, else the stored one of the market's backend; "" when none. */
suspend fun getAuthToken(
    accessTokenData: AccessTokenData,
    tmAuthentication: TMAuthentication,
    isMFXMarket: Boolean
): String = accessTokenData.accessToken?.takeIf { it.isNotEmpty() }
    ?: getAccessToken(tmAuthentication, isMFXMarket) ?: ""
