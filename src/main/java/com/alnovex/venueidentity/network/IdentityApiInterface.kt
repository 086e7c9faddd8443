/*
 * Retrofit turns each method into an HTTP request against the base URL of the Retrofit instance
 * that creates it, filling headers, path, query and body from the annotated parameters; the
 * returned Call only runs once executed or enqueued. The identity login, register, password reset
 * and token refresh calls carry the Authorization, x-timestamp and x-api-key headers, while the
 * fls sign-ins pass another provider's access token in Authorization. Bodies and replies are
 * converted by the Retrofit instance's converter from the model classes.
 */
package com.alnovex.venueidentity.network

import com.alnovex.initv2.model.UserAppData
import com.alnovex.venueidentity.model.AuthorizeToken
import com.alnovex.venueidentity.model.FlsResetPasswordRequest
import com.alnovex.venueidentity.model.FlsResponse
import com.alnovex.venueidentity.model.IdentityPaciolanSignInUser
import com.alnovex.venueidentity.model.IdentityRefreshTokenData
import com.alnovex.venueidentity.model.IdentitySignInRequest
import com.alnovex.venueidentity.model.IdentitySignUpRequest
import com.alnovex.venueidentity.model.IdentityTMSignUpData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface of the identity services; signed calls carry the HMAC signature, its
 * timestamp and the API key as headers.
 */
interface IdentityApiInterface {
    /**
     * The body nests the credentials as userRequest.user with userName and password.
     */
    @POST("identity/login")
    fun signIn(@Header("Authorization") authHeader: String, @Header("x-timestamp") timestamp: String,
               @Header("x-api-key") apiKey: String, @Body body: IdentitySignInRequest): Call<FlsResponse>

    @POST("identity/register")
    fun signUp(@Header("Authorization") authHeader: String, @Header("x-timestamp") timestamp: String,
               @Header("x-api-key") apiKey: String, @Body body: IdentitySignUpRequest): Call<FlsResponse>

    /**
     * The reply is read as text rather than as an FlsResponse, and the tenant account id travels
     * as a header.
     */
    @POST("tim/v1/signup")
    fun signUpWithTM(@Header("x-api-key") apiKey: String, @Header("tenantAccountId") tenantAccountId: String,
                     @Body body: IdentityTMSignUpData): Call<String>

    /**
     * The Facebook access token is sent as the Authorization header, with no request body.
     */
    @POST("fls/v1/signin/facebook")
    fun signInWithFB(@Header("Authorization") accessToken: String, @Header("x-api-key") apiKey: String): Call<FlsResponse>

    @POST("fls/v1/signin/ticketmaster")
    fun signInWithTM(@Header("Authorization") accessToken: String, @Header("x-api-key") apiKey: String): Call<FlsResponse>

    /**
     * This overload has the same path plus a vzTenantAccountId header; Retrofit leaves out a
     * header whose value is null, so a null id sends the same request as the overload above.
     */
    @POST("fls/v1/signin/ticketmaster")
    fun signInWithTM(@Header("Authorization") accessToken: String, @Header("vzTenantAccountId") vzTenantAccountId: String?,
                     @Header("x-api-key") apiKey: String): Call<FlsResponse>

    /**
     * A GET with the code and redirect_uri query parameters; a null redirectURI drops that
     * parameter from the URL.
     */
    @GET("fls/v1/signin/ticketmaster/sso")
    fun getTMSSOAuth(@Header("x-api-key") userKey: String, @Query("code") authCode: String,
                     @Query("redirect_uri") redirectURI: String?): Call<FlsResponse>

    /**
     * The API key comes first here, before the Authorization and timestamp headers, unlike the
     * identity calls.
     */
    @POST("fls/v1/signin/paciolan")
    fun paciolanSignIn(@Header("x-api-key") apiKey: String, @Header("Authorization") authHeader: String,
                       @Header("x-timestamp") timestamp: String, @Body body: IdentityPaciolanSignInUser): Call<FlsResponse>

    @POST("fls/v1/signin/sso")
    fun signInSSO(@Header("Authorization") accessToken: String, @Header("x-api-key") apiKey: String): Call<FlsResponse>

    /**
     * The only call without headers in this interface: the user id is put into the path,
     * URL-encoded by Retrofit.
     */
    @GET("emkit/v2/appusers/{vzUserId}")
    fun getAppUsers(@Path("vzUserId") vzUserId: String): Call<UserAppData>

    /**
     * Every entry of the map is added as a further header next to the key and the access token.
     */
    @POST("fls/v1/signin/seatgeek")
    fun signInWithSeatGeek(@Header("x-api-key") key: String, @Header("Authorization") accessToken: String,
                           @HeaderMap headers: Map<String, String>): Call<FlsResponse>

    /**
     * With Call<Void> no reply body is read, so success rests on the status code alone.
     */
    @POST("identity/password/reset")
    fun resetPassword(@Header("Authorization") authHeader: String, @Header("x-timestamp") timestamp: String,
                      @Header("x-api-key") apiKey: String, @Body body: FlsResetPasswordRequest): Call<Void>

    /**
     * The four fields are sent as an application/x-www-form-urlencoded body, with the
     * Authorization header given by the caller.
     */
    @FormUrlEncoded
    @POST("is7/oauth2/token")
    fun getAuthorizeToken(@Header("Authorization") authHeader: String, @Field("grant_type") grantType: String,
                          @Field("scope") scope: String, @Field("username") username: String,
                          @Field("password") password: String): Call<AuthorizeToken>

    /**
     * The refresh token goes in a JSON body, signed with the same three headers as login.
     */
    @POST("identity/token/refresh")
    fun refreshAuthorizeToken(@Header("Authorization") authHeader: String, @Header("x-timestamp") timestamp: String,
                              @Header("x-api-key") apiKey: String, @Body body: IdentityRefreshTokenData): Call<AuthorizeToken>

    /**
     * Deletion sends only the API key header, with the user id as a query parameter.
     */
    @DELETE("identity/profile")
    fun deleteUser(@Header("x-api-key") apiKey: String, @Query("vzUserId") vzUserId: String): Call<Void>
}
