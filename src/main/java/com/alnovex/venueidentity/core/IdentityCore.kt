/*
 * Declares the identity contract: sign-up, sign-in through several providers, token and
 * auth-header retrieval, and local storage of the profile and auth token. IdentityConfig returns
 * an IdentityManager typed as this interface. Most operations that reach a server report back
 * through a nullable notifier or listener instead of a return value. The plain getters, savers and
 * deleters work directly on stored state. Callers therefore keep a notifier to receive sign-in,
 * sign-up, token and password-reset results.
 */
package com.alnovex.venueidentity.core

import android.content.Context

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venueidentity.holder.ResetPasswordNotifier
import com.alnovex.venueidentity.holder.TMSignUpNotifier
import com.alnovex.venueidentity.holder.VzLoginNotifier
import com.alnovex.venueidentity.model.AuthorizeToken
import com.alnovex.venueidentity.model.IdentitySignUpRequest
import com.alnovex.venueidentity.model.IdentityTMSignUpData
import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.utils.network.HttpResponseLessListener

interface IdentityCore {

    fun signUpUser(userProfile: IdentitySignUpRequest, notifier: VzLoginNotifier?)

    fun signUpUserWithTM(userProfile: IdentityTMSignUpData, notifier: TMSignUpNotifier?)

    fun signInUser(username: String?, password: String?, notifier: VzLoginNotifier?)

    fun signInSSO(accessToken: String?, notifier: VzLoginNotifier?)

    fun signInWithSG(clientId: String, accessToken: String?, notifier: VzLoginNotifier?)

    fun signInWithTM(accessToken: String?, notifier: VzLoginNotifier?)

    /**
     * Overload of the previous method that also passes a tenant account id alongside the access
     * token.
     */
    fun signInWithTM(accessToken: String?, vzTenantAccountId: String?, notifier: VzLoginNotifier?)

    fun signInWithPaciolan(username: String?, password: String?, firstName: String?, lastName:String?, notifier: VzLoginNotifier?)

    fun signInWithFB(accessToken: String?, notifier: VzLoginNotifier?)

    fun signInWithIS7(context: Context, notifier: VzLoginNotifier?, isRegistration:Boolean)

    fun signoutWithIS7(context: Context)

    fun autoSignIn(notifier: VzLoginNotifier?)

    /**
     * Overload of autoSignIn that lets the caller ask for a profile reload and name the user id to
     * sign in.
     */
    fun autoSignIn(reloadProfile: Boolean, vzUserId: String?, notifier: VzLoginNotifier?)

    fun getAccessToken(notifier: IdentityTokenNotifier?)

    fun getJwtToken(notifier: IdentityTokenNotifier?)

    /**
     * Synchronous form returning the header directly; the callback form below delivers it through
     * a notifier. In that form forceRefresh defaults to false, so Kotlin callers may omit it.
     */
    fun getAuthHeader(): String?

    fun getAuthHeader(notifier: IdentityTokenNotifier?,forceRefresh:Boolean = false )

    fun isUserSignedIn(): Boolean

    fun getUserProfile(): VzUserProfile?

    fun saveUserProfile(userProfile: VzUserProfile?)

    fun clearVzUserProfile()

    fun getAuthToken(): AuthorizeToken?

    fun getJwt(): String?

    fun deleteAuthToken()

    fun saveAuthToken(token: AuthorizeToken?)

    fun isAuthTokenValid(): Boolean

    fun getIdentityGUID(): String?

    fun deleteUser(vzUserId: String?, listener: HttpResponseLessListener?)

    fun resetPassword(email:String?, notifier: ResetPasswordNotifier?)

    fun getTmSsoAuth(authCode: String?, redirectURI: String?, notifier: VzLoginNotifier?)
}
