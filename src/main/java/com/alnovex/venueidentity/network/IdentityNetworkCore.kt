/*
 * Listener-based front of the identity endpoints: each method takes the request values and a
 * NetworkListener typed to the reply the endpoint returns. Every parameter is nullable except the
 * SeatGeek client id.
 */
package com.alnovex.venueidentity.network

import com.alnovex.initv2.model.UserAppData
import com.alnovex.venueidentity.model.AuthorizeToken
import com.alnovex.venueidentity.model.FlsResponse
import com.alnovex.venueidentity.model.IdentitySignUpRequest
import com.alnovex.venueidentity.model.IdentityTMSignUpData
import com.lanmefen.utils.network.NetworkListener

/**
 * The identity endpoints: sign-in and sign-up, tokens, profile, password reset and deletion.
 */
interface IdentityNetworkCore {
    fun signIn(username: String?, password: String?, listener: NetworkListener<FlsResponse>)
    fun signUp(requestBody: IdentitySignUpRequest?, listener: NetworkListener<FlsResponse>)
    fun signUpWithTM(requestBody: IdentityTMSignUpData?, listener: NetworkListener<String>)
    fun signInWithFB(accessToken: String?, listener: NetworkListener<FlsResponse>)
    /**
     * Like the API, the ticketing sign-in has two overloads; the second adds the tenant account
     * id.
     */
    fun signInWithTM(accessToken: String?, listener: NetworkListener<FlsResponse>)
    fun getTmSsoAuth(authCode: String?, redirectURI: String?, listener: NetworkListener<FlsResponse>)
    fun signInWithTM(accessToken: String?, vzTenantAccountId: String?, listener: NetworkListener<FlsResponse>)
    fun signInWithPaciolan(username: String?, password: String?, firstName: String?, lastName: String?,
                           listener: NetworkListener<FlsResponse>)
    fun signInSSO(accessToken: String?, listener: NetworkListener<FlsResponse>)
    fun getUserProfile(vzUserId: String?, listener: NetworkListener<UserAppData>)
    /**
     * The client id is the only value here that must not be null.
     */
    fun signInWithSG(clientId: String, accessToken: String?, listener: NetworkListener<FlsResponse>)
    /**
     * Void listeners, here and for deletion, get no reply body, only the outcome.
     */
    fun resetPassword(email: String?, listener: NetworkListener<Void>)
    /**
     * Unlike refreshAuthToken, this call takes its Authorization header from the caller.
     */
    fun getAuthToken(authHeader: String?, username: String?, password: String?, listener: NetworkListener<AuthorizeToken>)
    fun refreshAuthToken(refreshToken: String?, listener: NetworkListener<AuthorizeToken>)
    fun deleteUser(vzUserId: String?, listener: NetworkListener<Void>)
}
