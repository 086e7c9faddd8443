/*
 * Loads the signed-in member's details. It picks the first backend that has a stored token, in a
 * fixed order, and builds the request headers from that token. It then calls the member-details
 * endpoint and keeps only the Archtics and host members of the answer; with no token it returns
 * before any request.
 */
package com.dranotix.authenticationsdk.internal.userDetails.domain

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.Either
import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.TMMemberInfo
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository
import com.dranotix.authenticationsdk.internal.login.data.AuthService
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.HeadersBuilder

/**
 * Fetches the signed-in member's details with the stored tokens. Not signed in to any backend,
 * or a failed request, gives an Error.
 */
class UserDetailsWrapper internal constructor(
    private val authRepository: AuthRepository,
    private val authService: AuthService,
    private val headersBuilder: HeadersBuilder
) {
    suspend fun fetchDetails(configuration: TMApigeeConfig, memberId: String): Either<Error, TMMemberInfo> {
        // The order decides the backend: if both Archtics and host tokens are stored, the Archtics
        // token is used and the host token is ignored.
        val (source, token) = listOf(AuthSource.ARCHTICS, AuthSource.HOST, AuthSource.MFX, AuthSource.SPORTXR)
            .firstNotNullOfOrNull { source -> authRepository.getSecureToken(source)?.let { source to it } }
            ?: return Either.Error(Error("Not signed in"))
        // The backend's token header, which the client's authenticator renews after a 401
        val tokenHeader = when (source) {
            // MFX and SportXR tokens add no header here; they travel only in what headersBuilder
            // builds.
            AuthSource.HOST -> mapOf("Access-Token-Host" to token.accessToken)
            AuthSource.ARCHTICS -> mapOf("Access-Token-Archtics" to token.accessToken)
            else -> emptyMap()
        }
        return try {
            // Because this is a map plus, a tokenHeader key that headersBuilder also sets takes
            // the tokenHeader value.
            val details = authService.memberDetails(
                headersBuilder.build(token.accessToken, memberId, traceSourceValue = "UserDetailsWrapper") + tokenHeader,
                memberId
            )
            Either.Data(
                TMMemberInfo(
                    archticsMember = details.archticsMember?.let { TMMemberInfo.Member(it.memberId, it.email) },
                    hostMember = details.hostMember?.let { TMMemberInfo.Member(it.memberId, it.email) }
                )
            )
        } catch (e: Exception) {
            // Any exception thrown by the call becomes an Error that keeps it as the cause; the
            // message may be null.
            Either.Error(Error(e.message, e))
        }
    }
}
