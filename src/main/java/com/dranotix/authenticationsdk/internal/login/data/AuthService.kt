/*
 * Declares the Retrofit calls for token exchange and refresh, member lookup, logout, device MFA,
 * and external login, together with the Moshi shapes of their replies. Calls that return a body
 * type throw on a non-2xx status. Calls that return Response<Unit> hand back the status for the
 * caller to check instead.
 */
package com.dranotix.authenticationsdk.internal.login.data

import com.dranotix.authenticationsdk.AuthToken
import com.squareup.moshi.Json
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit service of the authentication endpoints (paths relative to the auth base URL).
 */
internal interface AuthService {

    @FormUrlEncoded
    @POST("auth/oauth/token")
    suspend fun token(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String?,
        @Field("code") code: String?,
        @Field("client_id") clientId: String,
        @Field("backend") backend: String
    ): TokenResponse

    /**
     * The caller supplies all headers, typically from HeadersBuilder.build.
     */
    @GET("auth/member/details")
    suspend fun memberDetails(
        @HeaderMap headers: Map<String, String>,
        @Query("memberId") memberId: String
    ): MemberDetailsResponse

    @POST("auth/logout")
    suspend fun logout(): Response<Unit>

    @POST("auth/mfa/verify")
    suspend fun verifyDeviceToken(@Body body: Map<String, String>): Response<Unit>

    @POST("auth/mfa/token")
    suspend fun deviceVerificationToken(@Body body: Map<String, String>): DeviceTokenResponse

    @POST("auth/external/login")
    suspend fun externalLogin(@Body body: Map<String, @JvmSuppressWildcards Any?>): ExternalLoginResponse

    /**
     * accessToken has no default, so a reply without access_token fails to parse. Every other
     * field falls back to null when it is absent.
     */
    data class TokenResponse(
        @Json(name = "access_token") val accessToken: String,
        @Json(name = "refresh_token") val refreshToken: String? = null,
        @Json(name = "id_token") val idToken: String? = null,
        @Json(name = "expires_in") val expiresIn: Long? = null,
        @Json(name = "scope") val scope: String? = null,
        @Json(name = "sid") val sid: String? = null,
        @Json(name = "bid") val bid: String? = null
    ) {
        /**
         * expires_in counts seconds from now; the stored token keeps the epoch second it ends.
         */
        fun toAuthToken() = AuthToken(
            accessToken,
            refreshToken,
            idToken,
            expiresIn?.let { System.currentTimeMillis() / 1000 + it },
            scope
        )
    }

    /**
     * Either member may be absent, depending on which backend answered.
     */
    data class MemberDetailsResponse(
        @Json(name = "hostMember") val hostMember: Member? = null,
        @Json(name = "archticsMember") val archticsMember: Member? = null
    ) {
        data class Member(
            @Json(name = "memberId") val memberId: String? = null,
            @Json(name = "email") val email: String? = null
        )
    }

    data class DeviceTokenResponse(
        @Json(name = "token") val token: String
    )

    /**
     * The tokens are keyed by backend name as plain strings, not by AuthSource, and default to
     * empty when the field is missing.
     */
    data class ExternalLoginResponse(
        @Json(name = "tokens") val tokens: Map<String, TokenResponse> = emptyMap(),
        @Json(name = "newUser") val newUser: Boolean = false
    )
}
