/*
 * Coordinates user sign-in, sign-up, token refresh and profile storage. Requests go through
 * IdentityNetwork, and the stored token and profile live in IdentityPersistence. Each public
 * operation starts a network call with an anonymous NetworkListener that maps the HTTP status to a
 * notifier callback, saving the returned token with saveAuthToken and a VzUserProfile built by
 * createVzUserProfile before reporting success. Credential sign-in and the non-IS7 token refresh
 * each use one shared network callback, so callers' listeners are queued in loginListeners or
 * tokenListeners and answered together when a response arrives. Token getters answer from
 * persistence while the stored expiry lies in the future and otherwise refresh, through
 * VzWS02Config when the is7_enabled resource is true and through network.refreshAuthToken when
 * not. Transport failures are reported as status 503, except in the sign-up methods, which use 400
 * when the throwable is not an IOException.
 */
package com.alnovex.venueidentity.core

import android.content.Context
import android.content.Intent
import android.util.Base64
import android.util.Log
import com.alnovex.initv2.model.UserAppData
import com.alnovex.venueidentity.R
import com.alnovex.venueidentity.holder.EmkitProfileNotifier
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venueidentity.holder.ResetPasswordNotifier
import com.alnovex.venueidentity.holder.TMSignUpNotifier
import com.alnovex.venueidentity.holder.VzLoginNotifier
import com.alnovex.venueidentity.model.AuthorizeToken
import com.alnovex.venueidentity.model.FlsResponse
import com.alnovex.venueidentity.model.IS7Type
import com.alnovex.venueidentity.model.IdentitySignUpRequest
import com.alnovex.venueidentity.model.IdentityTMSignUpData
import com.alnovex.venueidentity.model.ProfileProperty
import com.alnovex.venueidentity.model.VzUserProfile
import com.alnovex.venueidentity.network.IdentityNetwork
import com.alnovex.venueidentity.persistence.IdentityPersistence
import com.alnovex.venueidentity.ui.IS7Activity
import com.alnovex.venueidentity.utils.IdentityUtility
import com.lanmefen.utils.android.AndroidUtils
import com.lanmefen.utils.logs.Logger
import com.lanmefen.utils.network.HttpResponseLessListener
import com.lanmefen.utils.network.HttpResponseListener
import com.lanmefen.utils.network.NetworkListener
import com.lanmefen.utils.network.NetworkResponse
import java.io.IOException
import java.util.Collections
import okhttp3.Headers
import okhttp3.Request
import org.json.JSONObject

/**
 * persistence and network are internal, so other code in the module can reach the same stored
 * state and client; utility only supplies the key, secret and admin value used by the private
 * header builders.
 */
class IdentityManager (
        internal val persistence: IdentityPersistence,
        internal val network: IdentityNetwork,
        private val utility: IdentityUtility) : IdentityCore {

    /**
     * Callers waiting on a non-IS7 refresh. refreshToken appends here and authListener empties the
     * list through drainTokenListeners, so each queued caller gets the result of the next refresh
     * response that arrives after it was queued, even if that response belongs to a request sent
     * earlier.
     */
    private val tokenListeners = Collections.synchronizedList(mutableListOf<HttpResponseListener<AuthorizeToken>>())
    /**
     * Callers waiting on credential sign-in. The private signInUser appends here, and
     * loginListener answers and clears the whole list on every outcome.
     */
    private val loginListeners = Collections.synchronizedList(mutableListOf<HttpResponseListener<FlsResponse>>())

    /**
     * Shared callback for network.refreshAuthToken. A status of 400 or more, a missing body, or an
     * exception all fail every queued listener with USER_NOT_SIGNED_IN_MSJ. A body is saved before
     * the listeners run, so the listeners built by the refresh-listener helpers read the fresh
     * token from persistence.
     */
    private val authListener = object : NetworkListener<AuthorizeToken> {

        override fun onResponse(request: Request?, response: NetworkResponse<AuthorizeToken>?) {
            try {
                // The trace id is taken from the response headers and passed along with failures;
                // an empty string means there was none.
                val traceId = getTraceId(response!!.headers())
                if (response.code() >= 400) {
                    drainTokenListeners().forEach { it?.onFailure(response.code(), USER_NOT_SIGNED_IN_MSJ, traceId) }
                    Logger.t("Refresh Token Failure", "Returning failure message to all requests")
                    return
                }

                response.body()?.let { token ->
                    saveAuthToken(token)
                    // Listeners receive the same token object that was just saved, whose expiresIn
                    // now holds the absolute expiry in milliseconds rather than the server's
                    // lifetime.
                    drainTokenListeners().forEach { it?.onSuccess(token) }
                    Logger.t("Refresh Token Success", "Returning a fresh auth token to all requests")
                } ?: run {
                    drainTokenListeners().forEach { it?.onFailure(response.code(), USER_NOT_SIGNED_IN_MSJ, traceId) }
                    Logger.t("Refresh Token Failure", "Returning failure message to all requests")
                }
            } catch (e: Exception) {
                // Reports the response code with an empty trace id to whatever listeners are still
                // queued when the exception is caught.
                drainTokenListeners().forEach { it?.onFailure(response!!.code(), USER_NOT_SIGNED_IN_MSJ, "") }
            }
        }

        // A transport failure has no HTTP status, so 503 is reported to every queued listener.
        override fun onFailure(request: Request?, t: Throwable?) {
            drainTokenListeners().forEach { it?.onFailure(503, USER_NOT_SIGNED_IN_MSJ, "") }
            Logger.t("Refresh Token Failure", t?.localizedMessage ?: "")
        }
    }

    /**
     * Shared callback for network.signIn. A status of 400 or more fails with
     * USER_BAD_CREDENTIALS_MSJ. A body carrying tokenData saves the token and passes the whole
     * FlsResponse on. A status under 400 whose body lacks tokenData is also a failure, reported
     * with that status code.
     */
    private val loginListener = object : NetworkListener<FlsResponse> {
        override fun onResponse(request: Request?, response: NetworkResponse<FlsResponse>?) {
            try {
                val traceId = getTraceId(response!!.headers())
                if (response.code() >= 400) {
                    loginListeners.forEach { it?.onFailure(response.code(), USER_BAD_CREDENTIALS_MSJ, traceId) }
                    // Clearing after the loop stops the next sign-in response from answering these
                    // callers a second time.
                    loginListeners.clear()
                    Logger.t("User SignIn Failure", "Returning failure message to all requests")
                    return
                }
                // Success requires tokenData in the body, not just a status below 400.
                if (response.body()?.tokenData != null) {
                    saveAuthToken(response.body()?.tokenData)
                    loginListeners.forEach {
                        it?.onSuccess(response.body()!!)
                        Logger.e("User SignIn Success", "Calling a listener back")
                    }
                    loginListeners.clear()
                    Logger.t("User SignIn Success", "Signing in with credentials")
                } else {
                    loginListeners.forEach {
                        it?.onFailure(response.code(), USER_BAD_CREDENTIALS_MSJ, traceId)
                        Logger.e("User SignIn Success", "Calling a listener back")
                    }
                    loginListeners.clear()
                    Logger.t("User SignIn Failure", "Signing in with credentials failed")
                }
            } catch (e: Exception) {
                e.message
                // When response is null, the status falls back to 503.
                loginListeners.forEach { it?.onFailure(response?.code() ?: 503, USER_BAD_CREDENTIALS_MSJ, "") }
                loginListeners.clear()
            }
        }

        override fun onFailure(request: Request?, t: Throwable?) {
            // A transport failure has no HTTP status, so 503 is reported to every waiting caller.
            loginListeners.forEach { it?.onFailure(503, USER_BAD_CREDENTIALS_MSJ, "") }
            loginListeners.clear()
            Logger.t("User SignIn Failure", t?.localizedMessage ?: "")
        }
    }

    /**
     * Missing credentials are never sent to the server. A null or empty username or password falls
     * through to autoSignIn, which answers from the stored token and profile.
     */
    override fun signInUser(username: String?, password: String?, notifier: VzLoginNotifier?) {
        if (username.isNullOrEmpty() || password.isNullOrEmpty()) {
            autoSignIn(notifier)
            return
        }

        signInUser(username, password, object : HttpResponseListener<FlsResponse> {
            override fun onSuccess(response: FlsResponse) {
                // The token was already saved by loginListener. The profile is persisted before
                // notifying, so getUserProfile returns it from inside the callback.
                val profile = createVzUserProfile(response)
                persistence.saveUserProfile(profile)

                notifier?.onSuccess(profile)
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                notifier?.onFailure(status, errorMessage, traceIdMessage)
            }
        })
    }

    /**
     * Equivalent to autoSignIn(false, null, notifier): the profile is not reloaded, so success
     * returns the stored profile.
     */
    override fun autoSignIn(notifier: VzLoginNotifier?) {
        autoSignIn(false, null, notifier);
    }

    /**
     * Obtains a valid access token first, refreshing if needed. Only then, when reloadProfile is
     * true and vzUserId is non-empty, it refetches the profile and stores it. A failed token fetch
     * goes straight to the notifier, and no profile request is made.
     */
    override fun autoSignIn(reloadProfile: Boolean, vzUserId:String?, notifier: VzLoginNotifier?) {
        this.getAccessToken(object: IdentityTokenNotifier {
            override fun onSuccess(response: String?) {
                if(reloadProfile && vzUserId != null && vzUserId.length > 0){
                    this@IdentityManager.network.getUserProfile(vzUserId, object: NetworkListener<UserAppData> {
                        override fun onResponse(request: Request?, response: NetworkResponse<UserAppData>?) {
                            try {
                                val traceId = getTraceId(response!!.headers())
                                if (response.code() >= 400) {
                                    notifier?.onFailure(response.code(), USER_NOT_SIGNED_IN_MSJ, traceId)
                                    return
                                }

                                // A 2xx response with no body leaves the stored profile unchanged,
                                // and the notifier still gets whatever persistence holds.
                                response.body()?.let {
                                    persistence.saveUserProfile(createVzUserProfile(it))
                                }
                                notifier?.onSuccess(persistence.userProfile)

                            } catch (e: Exception) {
                                e.message

                                notifier?.onFailure(response!!.code(), USER_NOT_SIGNED_IN_MSJ, "")
                            }
                        }
                        // Network errors report 503 with the throwable's message.
                        override fun onFailure(request: Request?, t: Throwable?) {
                            notifier?.onFailure(503, t?.message, "")
                        }
                    })
                }
                else{
                    // Without a reload, success returns the stored profile, which is null if none
                    // was saved or it was cleared.
                    notifier?.onSuccess(persistence.userProfile)
                }
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                notifier?.onFailure(status, errorMessage, traceIdMessage)
            }
        })
    }

    /**
     * A 409 maps to the duplicate username or email message, and any other status of 400 or more
     * to a general sign-up failure. On success the token and profile from the body are saved and
     * the profile is passed on. With no body, saveAuthToken receives null and does nothing, and
     * onSuccess gets null.
     */
    override fun signUpUser(userProfile: IdentitySignUpRequest, notifier: VzLoginNotifier?) {
        network.signUp(userProfile, object : NetworkListener<FlsResponse> {
            override fun onResponse(request: Request?, response: NetworkResponse<FlsResponse>?) {
                try {
                    val traceId = getTraceId(response!!.headers())
                    if (response.code() >= 400) {
                        if(response.code() == 409){
                            Log.v("signUpUser_mngr",""+traceId)
                            notifier?.onFailure(response.code(), "Username/Email already in use", traceId)
                        } else {
                            Log.v("signUpUser_mngr",""+traceId)
                            notifier?.onFailure(response.code(), "User Sign Up Failure", traceId)
                        }
                    } else {
                        saveAuthToken(response.body()?.tokenData)
                        val profile = response.body()?.let {
                            createVzUserProfile(it).also { persistence.saveUserProfile(it) }
                        }
                        notifier?.onSuccess(profile)
                    }
                } catch (e: Exception) {
                    e.message
                    notifier?.onFailure(response!!.code(), "User Sign Up Failure", "")
                }
            }

            override fun onFailure(request: Request?, t: Throwable?) {
                Logger.t("User SignUp Failure", "With error: ${t?.message}")
                // An IOException means the request did not complete over the network and is
                // reported as 503; any other throwable is reported as 400.
                val status = if (t is IOException)
                    503
                else
                    400
                notifier?.onFailure(status, t?.message, "")
            }
        })
    }

    /**
     * Unlike signUpUser, nothing is saved here. On success the body is passed on through a string
     * template, so a null body arrives as the text null.
     */
    override fun signUpUserWithTM(userProfile: IdentityTMSignUpData, notifier: TMSignUpNotifier?) {

        network.signUpWithTM(userProfile, object : NetworkListener<String> {
            override fun onResponse(request: Request?, response: NetworkResponse<String>?) {
                try {
                    val traceId = getTraceId(response!!.headers())
                    if (response.code() >= 400) {
                        if(response.code() == 409){
                            notifier?.onFailure(response.code(), "Username/Email already in use", traceId)
                        } else {
                            notifier?.onFailure(response.code(), "User Sign Up Failure", traceId)
                        }
                    } else {
                        notifier?.onSuccess("${response.body()}")
                    }
                } catch (e: Exception) {
                    notifier?.onFailure(response!!.code(), "User Sign Up Failure", "")
                }
            }

            override fun onFailure(request: Request?, t: Throwable?) {
                Logger.t("User SignUp Failure", "With error: ${t?.message}")
                val status = if (t is IOException)
                    503
                else
                    400
                notifier?.onFailure(status, t?.message, "")
            }
        })
    }

    /**
     * signInWithFB, both signInWithTM overloads, signInSSO, signInWithSG, getTmSsoAuth and
     * signInWithPaciolan all follow one pattern. A 409 maps to the duplicate account message, and
     * other statuses of 400 or more map to a method-specific failure text. A success saves the
     * token and the profile from the body before notifying. Only the network call and the messages
     * differ.
     */
    override fun signInWithFB(accessToken: String?, notifier: VzLoginNotifier?) {
        network.signInWithFB(accessToken, object : NetworkListener<FlsResponse> {
            override fun onResponse(request: Request?, response: NetworkResponse<FlsResponse>?) {
                try {
                    val traceId = getTraceId(response!!.headers())
                    if (response.code() >= 400) {
                        if(response.code() == 409){
                            notifier?.onFailure(response.code(), "Username/Email already in use", traceId)
                        } else {
                            notifier?.onFailure(response.code(), "Facebook Sign In Failure", traceId)
                        }
                    } else {
                        saveAuthToken(response.body()?.tokenData)
                        val profile = response.body()?.let {
                            createVzUserProfile(it).also { persistence.saveUserProfile(it) }
                        }
                        notifier?.onSuccess(profile)
                    }
                } catch (e: Exception) {
                    notifier?.onFailure(response!!.code(), "Facebook Sign In Failure", "")
                }
            }

            override fun onFailure(request: Request?, t: Throwable?) {
                Logger.t("Facebook SignIn Failure", "With error: ${t?.message}")
                notifier?.onFailure(503, t?.message, "")
            }
        })
    }

    /**
     * Handling matches signInWithFB; only the network call and the failure text differ.
     */
    override fun signInWithTM(accessToken: String?, notifier: VzLoginNotifier?) {
        network.signInWithTM(accessToken, object : NetworkListener<FlsResponse> {
            override fun onResponse(request: Request?, response: NetworkResponse<FlsResponse>?) {
                try {
                    val traceId = getTraceId(response!!.headers())
                    if (response.code() >= 400) {
                        if(response.code() == 409){
                            notifier?.onFailure(response.code(), "Username/Email already in use", traceId)
                        } else {
                            notifier?.onFailure(response.code(), "Ticketmaster Sign In Failure", traceId)
                        }
                    } else {
                        saveAuthToken(response.body()?.tokenData)
                        val profile = response.body()?.let {
                            createVzUserProfile(it).also { persistence.saveUserProfile(it) }
                        }
                        notifier?.onSuccess(profile)
                    }
                } catch (e: Exception) {
                    notifier?.onFailure(response!!.code(), "Ticketmaster Sign In Failure", "")
                }
            }

            override fun onFailure(request: Request?, t: Throwable?) {
                Logger.t("Ticket Master SignIn Failure", "With error: ${t?.message}")
                notifier?.onFailure(503, t?.message, "")
            }
        })
    }

    /**
     * Same as the two-argument overload, but vzTenantAccountId is also passed to the network call.
     */
    override fun signInWithTM(accessToken: String?, vzTenantAccountId: String?, notifier: VzLoginNotifier?) {
        network.signInWithTM(accessToken, vzTenantAccountId, object : NetworkListener<FlsResponse> {
            override fun onResponse(request: Request?, response: NetworkResponse<FlsResponse>?) {
                try {
                    val traceId = getTraceId(response!!.headers())
                    if (response.code() >= 400) {
                        if(response.code() == 409) {
                            notifier?.onFailure(response.code(), "Username/Email already in use", traceId)
                        } else {
                            notifier?.onFailure(response.code(), "Ticketmaster Sign In Failure", traceId)
                        }
                    } else {
                        saveAuthToken(response.body()?.tokenData)
                        val profile = response.body()?.let {
                            createVzUserProfile(it).also { persistence.saveUserProfile(it) }
                        }
                        notifier?.onSuccess(profile)
                    }
                } catch (e: Exception) {
                    notifier?.onFailure(response!!.code(), "Ticketmaster Sign In Failure", "")
                }
            }

            override fun onFailure(request: Request?, t: Throwable?) {
                Logger.t("Ticket Master SignIn Failure", "With error: ${t?.message}")
                notifier?.onFailure(503, t?.message, "")
            }
        })
    }

    /**
     * Handling matches signInWithFB, with its own failure text.
     */
    override fun signInSSO(accessToken: String?, notifier: VzLoginNotifier?) {
        network.signInSSO(accessToken, object : NetworkListener<FlsResponse> {
            override fun onResponse(request: Request?, response: NetworkResponse<FlsResponse>?) {
                try {
                    val traceId = getTraceId(response!!.headers())
                    if (response.code() >= 400) {
                        if(response.code() == 409){
                            notifier?.onFailure(response.code(), "Username/Email already in use", traceId)
                        } else {
                            notifier?.onFailure(response.code(), "SSO Sign In Failure", traceId)
                        }
                    } else {
                        saveAuthToken(response.body()?.tokenData)
                        val profile = response.body()?.let {
                            createVzUserProfile(it).also { persistence.saveUserProfile(it) }
                        }
                        notifier?.onSuccess(profile)
                    }
                } catch (e: Exception) {
                    notifier?.onFailure(response!!.code(), "SSO Sign In Failure", "")
                }
            }

            override fun onFailure(request: Request?, t: Throwable?) {
                Logger.t("SSO SignIn Failure", "With error: ${t?.message}")
                notifier?.onFailure(503, t?.message, "")
            }
        })
    }

    /**
     * clientId is passed to the network call along with the token; handling matches signInWithFB.
     */
    override fun signInWithSG(clientId: String, accessToken: String?, notifier: VzLoginNotifier?) {
        network.signInWithSG(clientId, accessToken, object : NetworkListener<FlsResponse> {
            override fun onResponse(request: Request?, response: NetworkResponse<FlsResponse>?) {
                try {
                    val traceId = getTraceId(response!!.headers())
                    if (response.code() >= 400) {
                        if(response.code() == 409){
                            notifier?.onFailure(response.code(), "Username/Email already in use", traceId)
                        } else {
                            notifier?.onFailure(response.code(), "SeatGeek Sign In Failure", traceId)
                        }
                    } else {
                        saveAuthToken(response.body()?.tokenData)
                        val profile = response.body()?.let {
                            createVzUserProfile(it).also { persistence.saveUserProfile(it) }
                        }
                        notifier?.onSuccess(profile)
                    }
                } catch (e: Exception) {
                    notifier?.onFailure(response!!.code(), "SeatGeek Sign In Failure", "")
                }
            }

            override fun onFailure(request: Request?, t: Throwable?) {
                Logger.t("SeatGeek SignIn Failure", "With error: ${t?.message}")
                notifier?.onFailure(503, t?.message, "")
            }
        })
    }

    /**
     * Only status 202 counts as success. Every other status, including other 2xx codes, is a
     * failure.
     */
    override fun resetPassword(email: String?, notifier: ResetPasswordNotifier?) {
        network.resetPassword(email, object : NetworkListener<Void> {
            override fun onResponse(request: Request?, response: NetworkResponse<Void>?) {
                try {
                    val traceId = getTraceId(response!!.headers())
                    if (response.code() != 202) {
                        try {
                            // The error body's string form is parsed as JSON and its description
                            // field becomes the message. If parsing fails or the field is missing,
                            // the inner catch falls back to the generic invalid email text.
                            val json = JSONObject("${response.errorBody()}")
                            notifier?.onFailure(response.code(), json.getString("description"), traceId)
                        } catch (e: Exception) {
                            notifier?.onFailure(response.code(), "Invalid Email", traceId)
                        }
                    } else {
                        notifier?.onSuccess()
                    }
                } catch (e: Exception) {
                    e.message
                    notifier?.onFailure(response!!.code(), "Invalid Email", "")
                }
            }

            override fun onFailure(request: Request?, t: Throwable?) {
                notifier?.onFailure(503, t?.message, "")
            }
        })
    }

    /**
     * Both 204 and 202 count as success; any other status, including 200, is reported as a
     * failure.
     */
    override fun deleteUser(vzUserId: String?, listener: HttpResponseLessListener?) {
        network.deleteUser(vzUserId, object : NetworkListener<Void> {
            override fun onResponse(request: Request?, response: NetworkResponse<Void>?) {
                try {
                    val traceId = getTraceId(response!!.headers())
                    if ((response.code() == 204) || (response.code() == 202)) {
                        listener?.onSuccess()
                    } else {
                        listener?.onFailure(response.code(), "Unable to delete the account", traceId)
                    }
                } catch (e: Exception) {
                    e.message
                    listener?.onFailure(response!!.code(), "Unable to delete the account", "")
                }
            }

            override fun onFailure(request: Request?, t: Throwable?) {
                listener?.onFailure(503, t?.message, "")
            }
        })
    }

    /**
     * The server's expiresIn is a lifetime in seconds. It is overwritten in place with an absolute
     * expiry in epoch milliseconds before storing, which is what isAuthTokenValid compares
     * against. For example, expiresIn 3600 saved at 1,000,000 ms becomes 1,000,000 + 3,600,000 =
     * 4,600,000. The caller's object is changed too.
     */
    override fun saveAuthToken(token: AuthorizeToken?) {
        token?.let {
            Logger.t("saveAuthToken", "Saving auth token")
            it.expiresIn = (System.currentTimeMillis() + (it.expiresIn!!.toLong() * 1000)).toString()
            persistence.saveAuthToken(it)
        }
    }

    /**
     * A null profile is ignored; clearVzUserProfile is the method that stores null.
     */
    override fun saveUserProfile(userProfile: VzUserProfile?) {
        userProfile?.let {
            persistence.saveUserProfile(userProfile)
        }
    }

    override fun getUserProfile(): VzUserProfile? {
        return persistence.userProfile
    }

    override fun deleteAuthToken() {
        Logger.t("deleteAuthToken", "Deleting auth token")
        return persistence.deleteAuthToken()
    }

    /**
     * Reads the stored header without checking expiry or refreshing; the callback overload is the
     * one that ensures a valid token.
     */
    override fun getAuthHeader(): String? {
        Logger.t("getAuthHeader", "Returning auth token without callback")
        return persistence.authHeader
    }

    /**
     * forceRefresh skips the local expiry check. Otherwise an unexpired stored token answers at
     * once. If not, the refresh goes through VzWS02Config when a main context exists and its
     * is7_enabled resource is true, and through refreshToken with the shared authListener in every
     * other case, including when no main context is set.
     */
    override fun getAuthHeader(notifier: IdentityTokenNotifier?, forceRefresh: Boolean) {
        Logger.t("getAuthHeader", "Returning auth header with callback")
        if (!forceRefresh && isAuthTokenValid()) {
            Logger.t("Valid Auth Token", "Returning local auth header")
            notifier?.onSuccess(persistence.authHeader)
        } else {
            val mainContext = AndroidUtils.mainContext
            if (mainContext != null) {
                val resources = mainContext.resources
                if (resources!=null && resources.getBoolean(R.bool.is7_enabled)){
                    VzWS02Config.setupConfiguration(AndroidUtils.mainContext!!)
                    // With a refresh token present, VzWS02Config performs the refresh and the
                    // result is saved here, since this path does not go through authListener.
                    persistence.refreshToken?.let {
                        VzWS02Config.refreshToken(it, object : HttpResponseListener<AuthorizeToken> {
                            override fun onSuccess(response: AuthorizeToken) {
                                saveAuthToken(response)
                                notifier?.onSuccess(persistence.authHeader)
                            }

                            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                                notifier?.onFailure(status, errorMessage, traceIdMessage)
                            }
                        })
                    }

                    // With no refresh token stored there is nothing to refresh, so the caller gets
                    // status 500.
                    if(persistence.refreshToken.isNullOrEmpty()){
                        notifier?.onFailure(500, "Authorization Failed", "")
                    }

                } else {
                    refreshToken(authHeaderRefreshListener(notifier))
                }
            } else {
                // Without a main context the resource flag cannot be read, so the non-IS7 refresh
                // is used.
                refreshToken(authHeaderRefreshListener(notifier))
            }
        }
    }

    /**
     * Follows the same decision path as getAuthHeader without forceRefresh, but success delivers
     * persistence.accessToken.
     */
    override fun getAccessToken(notifier: IdentityTokenNotifier?) {
        Logger.t("getAccessToken", "Returning auth token with callback")
        if (isAuthTokenValid()) {
            Logger.t("Valid Auth Token", "Returning local auth token")
            notifier?.onSuccess(persistence.accessToken)
        } else {
            val mainContext = AndroidUtils.mainContext
            if (mainContext != null) {
                val resources = mainContext.resources
                if (resources!=null && resources.getBoolean(R.bool.is7_enabled)){
                    VzWS02Config.setupConfiguration(AndroidUtils.mainContext!!)
                    persistence.refreshToken?.let {
                        VzWS02Config.refreshToken(it, object : HttpResponseListener<AuthorizeToken> {
                            override fun onSuccess(response: AuthorizeToken) {
                                saveAuthToken(response)
                                notifier?.onSuccess(persistence.accessToken)
                            }

                            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                                notifier?.onFailure(status, errorMessage, traceIdMessage)
                            }
                        })
                    }

                    if(persistence.refreshToken.isNullOrEmpty()){
                        notifier?.onFailure(500, "Authorization Failed", "")
                    }

                } else {
                    refreshToken(accessTokenRefreshListener(notifier))
                }
            } else {
                refreshToken(accessTokenRefreshListener(notifier))
            }
        }
    }

    /**
     * Follows the same decision path again and delivers persistence.jwt. Validity is judged by the
     * stored auth token's expiry, not by anything read from the JWT.
     */
    override fun getJwtToken(notifier: IdentityTokenNotifier?) {
        Logger.t("get JWT Token", "Returning JWT Token with callback")
        if (isAuthTokenValid()) {
            Logger.t("Valid JWT Token", "Returning local JWT Token")
            notifier?.onSuccess(persistence.jwt)
        } else {
            val mainContext = AndroidUtils.mainContext
            if (mainContext != null) {
                val resources = mainContext.resources
                if (resources!=null && resources.getBoolean(R.bool.is7_enabled)){
                    VzWS02Config.setupConfiguration(AndroidUtils.mainContext!!)
                    persistence.refreshToken?.let {
                        VzWS02Config.refreshToken(it, object : HttpResponseListener<AuthorizeToken> {
                            override fun onSuccess(response: AuthorizeToken) {
                                saveAuthToken(response)
                                notifier?.onSuccess(persistence.jwt)
                            }

                            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                                notifier?.onFailure(status, errorMessage, traceIdMessage)
                            }
                        })
                    }

                    if(persistence.refreshToken.isNullOrEmpty()){
                        notifier?.onFailure(500, "Authorization Failed", "")
                    }

                } else {
                    refreshToken(jwtRefreshListener(notifier))
                }
            } else {
                refreshToken(jwtRefreshListener(notifier))
            }
        }
    }

    // Listeners for the non-IS7 refresh flow; the token itself is saved by authListener
    private fun authHeaderRefreshListener(notifier: IdentityTokenNotifier?): HttpResponseListener<AuthorizeToken> {
        return object : HttpResponseListener<AuthorizeToken> {
            override fun onSuccess(response: AuthorizeToken) {
                notifier?.onSuccess(persistence.authHeader)
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                notifier?.onFailure(status, errorMessage, traceIdMessage)
            }
        }
    }

    private fun accessTokenRefreshListener(notifier: IdentityTokenNotifier?): HttpResponseListener<AuthorizeToken> {
        return object : HttpResponseListener<AuthorizeToken> {
            override fun onSuccess(response: AuthorizeToken) {
                notifier?.onSuccess(persistence.accessToken)
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                notifier?.onFailure(status, errorMessage, traceIdMessage)
            }
        }
    }

    private fun jwtRefreshListener(notifier: IdentityTokenNotifier?): HttpResponseListener<AuthorizeToken> {
        return object : HttpResponseListener<AuthorizeToken> {
            override fun onSuccess(response: AuthorizeToken) {
                notifier?.onSuccess(persistence.jwt)
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                notifier?.onFailure(status, errorMessage, traceIdMessage)
            }
        }
    }

    /**
     * An absent JWT comes back as an empty string instead of null.
     */
    override fun getJwt(): String {
        return persistence.jwt ?: ""
    }

    /**
     * Returns the uuid of the stored profile, or null when no profile is stored.
     */
    override fun getIdentityGUID(): String? {
        persistence.userProfile?.let { return it.uuid }
        return null
    }

    /**
     * Stores null directly through persistence, because saveUserProfile above skips null values.
     */
    override fun clearVzUserProfile(){
        persistence.saveUserProfile(null)
    }

    /**
     * Exchanges an authorization code and redirect URI for a session; handling matches
     * signInWithFB.
     */
    override fun getTmSsoAuth(authCode: String?, redirectURI: String?, notifier: VzLoginNotifier?){
        network.getTmSsoAuth(authCode, redirectURI, object : NetworkListener<FlsResponse> {
            override fun onResponse(request: Request?, response: NetworkResponse<FlsResponse>?) {
                try {
                    val traceId = getTraceId(response!!.headers())
                    if (response.code() >= 400) {
                        if(response.code() == 409) {
                            notifier?.onFailure(response.code(), "Username/Email already in use", traceId)
                        } else {
                            notifier?.onFailure(response.code(), "User SignIn Failure. Please try again later.", traceId)
                        }
                    } else {
                        saveAuthToken(response.body()?.tokenData)
                        val profile = response.body()?.let {
                            createVzUserProfile(it).also { persistence.saveUserProfile(it) }
                        }
                        notifier?.onSuccess(profile)
                    }
                } catch (e: Exception) {
                    notifier?.onFailure(response!!.code(), "User SignIn Failure. Please try again later.", "")
                }
            }

            override fun onFailure(request: Request?, t: Throwable?) {
                Logger.t("SSO SignIn Failure", "With error: ${t?.message}")
                notifier?.onFailure(503, t?.message, "")
            }
        })
    }

    /**
     * The credentials and names go to the network in one call. Handling matches signInWithFB,
     * using the same generic failure text as getTmSsoAuth.
     */
    override fun signInWithPaciolan(username: String?, password: String?, firstName: String?, lastName: String?, notifier: VzLoginNotifier?) {
        network.signInWithPaciolan(username, password, firstName, lastName, object : NetworkListener<FlsResponse> {
            override fun onResponse(request: Request?, response: NetworkResponse<FlsResponse>?) {
                try {
                    val traceId = getTraceId(response!!.headers())
                    if (response.code() >= 400) {
                        if(response.code() == 409) {
                            notifier?.onFailure(response.code(), "Username/Email already in use", traceId)
                        } else {
                            notifier?.onFailure(response.code(), "User SignIn Failure. Please try again later.", traceId)
                        }
                    } else {
                        saveAuthToken(response.body()?.tokenData)
                        val profile = response.body()?.let {
                            createVzUserProfile(it).also { persistence.saveUserProfile(it) }
                        }
                        notifier?.onSuccess(profile)
                    }
                } catch (e: Exception) {
                    notifier?.onFailure(response!!.code(), "User SignIn Failure. Please try again later.", "")
                }
            }

            override fun onFailure(request: Request?, t: Throwable?) {
                Logger.t("SSO SignIn Failure", "With error: ${t?.message}")
                notifier?.onFailure(503, t?.message, "")
            }
        })
    }

    /**
     * Hands sign-in to IS7Activity. The notifier and the flow type are set on IS7Activity before
     * startActivity, so both are in place when the activity launches. A successful login saves the
     * token and profile like the other sign-ins, and a failure reports status 1 with the given
     * message.
     */
    override fun signInWithIS7(context: Context, notifier: VzLoginNotifier?, isRegistration: Boolean) {
        VzWS02Config.setupConfiguration(context)
        var handler = object: EmkitProfileNotifier{
            override fun onLoginSuccessful(flsResponse: FlsResponse?) {
                saveAuthToken(flsResponse?.tokenData)
                val profile = createVzUserProfile(flsResponse!!)
                persistence.saveUserProfile(profile)
                notifier?.onSuccess(profile)
            }

            override fun onLoginFailed(message: String?) {
                notifier?.onFailure(1,message,"")
            }

        }

        IS7Activity.setProfileNotifier(handler)
        if (isRegistration) {
            IS7Activity.type = IS7Type.REGISTRATION
        }
        else {
            IS7Activity.type = IS7Type.LOGIN
        }

        var intent = Intent(context, IS7Activity::class.java)
        // On Android, starting an activity from a Context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Does nothing unless the stored token is still valid. Otherwise it logs out through
     * VzWS02Config and opens IS7Activity in LOGOUT mode. The local token and profile are not
     * removed here.
     */
    override fun signoutWithIS7(context: Context) {
        if (isAuthTokenValid()) {
            VzWS02Config.setupConfiguration(context)
            VzWS02Config.logout()

            IS7Activity.type = IS7Type.LOGOUT
            var intent = Intent(context, IS7Activity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    // MARK: Helper methods

    override fun isUserSignedIn(): Boolean {
        // Any stored token counts, even an expired one; isAuthTokenValid is the method that checks
        // expiry.
        val authToken = persistence.authToken
        Logger.t("isUserSignedIn", if (authToken == null) "User is not signed in" else "User is signed in")
        return authToken != null
    }

    /**
     * True only when a token is stored and its expiresIn, already converted by saveAuthToken to
     * epoch milliseconds, is later than the current time. With no token stored the result is
     * false.
     */
    override fun isAuthTokenValid(): Boolean {
        persistence.authToken?.let {
            if (it.expiresIn!!.toLong() > System.currentTimeMillis()) {
                return true
            }
        }
        return false
    }

    // MARK: Identity Methods

    private fun signInUser(userName: String?, password: String?, listener: HttpResponseListener<FlsResponse>) {
        Logger.t("Sign In", "$userName signing in with credentials")
        // The listener is queued before the request is sent, so it is already present when
        // loginListener answers, even if the response comes back quickly.
        loginListeners.add(listener)
        Logger.t("Sign In", "Calling sign in with credentials")
        network.signIn(userName, password, loginListener)
    }

    private fun refreshToken(listener: HttpResponseListener<AuthorizeToken>) {
        Logger.t("refreshToken", "Requesting a fresh auth token")
        // Each call queues first and then sends its own request with the stored refresh token,
        // even while an earlier refresh is still in flight.
        tokenListeners.add(listener)
        Logger.t("refreshToken", "Calling to refresh auth token")
        network.refreshAuthToken(persistence.refreshToken, authListener)
    }

    /**
     * Copies and clears under the list's own lock. A listener added concurrently by refreshToken
     * is either in this batch or left for the next response; it is never dropped between the copy
     * and the clear, and never answered twice.
     */
    private fun drainTokenListeners(): List<HttpResponseListener<AuthorizeToken>> =
        synchronized(tokenListeners) { tokenListeners.toList().also { tokenListeners.clear() } }

    /**
     * Takes the ids and properties directly from the sign-in response.
     */
    private fun createVzUserProfile(fls: FlsResponse): VzUserProfile {
        return VzUserProfile(fls.identityGUID, fls.vzUserId, fls.userProfile)
    }

    /**
     * Rebuilds a profile from a UserAppData property list. Null data or a null list gives an empty
     * profile with blank ids. Property names are matched case-insensitively, a later match
     * overwrites an earlier one, and a null value becomes an empty string. For example,
     * identity_guid=abc and VZUSERID=42 give identityGUID abc and vzUserId 42.
     */
    private fun createVzUserProfile(userData: UserAppData?): VzUserProfile {
        if(userData == null || userData.userProfile == null){
            return VzUserProfile("","", mutableListOf())
        }

        if(userData.userProfile == null || userData.userProfile!!.isEmpty()){
            userData.userProfile = mutableListOf()
        }

        var profileProps = ArrayList<ProfileProperty>(userData.userProfile?.size ?: 0)
        var identityGUID = ""
        var vzUserId = ""

        for (clientUserProfile in userData.userProfile!!) { // This wont be null because if statement above
            // Every property is copied, including the two that are also extracted as ids.
            profileProps.add(ProfileProperty(clientUserProfile.propertyName, clientUserProfile.propertyValue))

            if (clientUserProfile.propertyName.equals("Identity_GUID", true)) {
                identityGUID = clientUserProfile.propertyValue ?: ""
            }
            if (clientUserProfile.propertyName.equals("vzUserId", true)) {
                vzUserId = clientUserProfile.propertyValue ?: ""
            }
        }

        return VzUserProfile(identityGUID, vzUserId, profileProps)
    }

    private fun getBasicAuthHeader(): String {
        // Joins key and secret with a colon and Base64-encodes the result; NO_WRAP keeps a line
        // break out of the header value.
        val bytes = "${utility.getIdentityKey()}:${utility.getIdentitySecret()}".toByteArray()
        return "Basic ${Base64.encodeToString(bytes, Base64.NO_WRAP)}"
    }

    private fun getAdminAuthHeader(): String {
        // The admin value from utility is used as it is; only the Basic prefix is added.
        return "Basic ${utility.getIdentityAdminHeader()}"
    }


    /**
     * Reads the x-amzn-trace-id header. A missing header or any error while reading it gives an
     * empty string, so the result is never null.
     */
    private fun getTraceId(headers: Headers): String{
        try {
            var traceId = headers.get("x-amzn-trace-id")
            if(traceId == null){
                return ""
            }
            return traceId
        }
        catch (error: Exception){
            return ""
        }
    }

    /**
     * Returns the stored token whether or not it has expired.
     */
    override fun getAuthToken(): AuthorizeToken? {
        return persistence.authToken
    }

    companion object {
        /**
         * Failure message for every refresh path and for the profile reload in autoSignIn;
         * USER_BAD_CREDENTIALS_MSJ below serves credential sign-in only.
         */
        private const val USER_NOT_SIGNED_IN_MSJ = "User needs to sign in"
        private const val USER_BAD_CREDENTIALS_MSJ = "User credentials failed"
    }
}
