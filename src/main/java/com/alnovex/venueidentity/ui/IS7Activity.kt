/*
 * Reads its mode and notifier from static companion fields, which callers set before starting it.
 * onCreate opens an authorization-code request through the shared service. onActivityResult
 * exchanges the code for tokens and updates the shared auth state. It then builds a token and
 * profile from the ID token and reports them.
 */
package com.alnovex.venueidentity.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alnovex.venueidentity.core.VzWS02Config
import com.alnovex.venueidentity.holder.EmkitProfileNotifier
import com.alnovex.venueidentity.model.AuthorizeToken
import com.alnovex.venueidentity.model.FlsResponse
import com.alnovex.venueidentity.model.IS7Type
import com.alnovex.venueidentity.model.ProfileProperty
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.ResponseTypeValues

/**
 * Runs the IS7 (OpenID) browser flow for a login or registration, exchanges the code for tokens
 * and hands the result to the notifier set before the start. A logout only closes the screen.
 */
class IS7Activity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity already has its request open in the browser, so no second one
        // starts, and the pending answer still reaches onActivityResult.
        if (type == IS7Type.LOGOUT || savedInstanceState != null) {
            if (type == IS7Type.LOGOUT) finish()
            return
        }
        try {
            val builder = AuthorizationRequest.Builder(
                VzWS02Config.serviceConfig,
                VzWS02Config.clientId ?: "",
                ResponseTypeValues.CODE,
                Uri.parse(VzWS02Config.redirectUrl)
            ).setScope("openid")
            if (type == IS7Type.REGISTRATION) {
                builder.setPrompt("create")
            }
            // The !! throws when authService is unset. The catch sends that, or any builder
            // failure, to fail with the exception's message, which can be null.
            val intent = VzWS02Config.authService!!.getAuthorizationRequestIntent(builder.build())
            startActivityForResult(intent, REQUEST_AUTH)
        } catch (e: Exception) {
            fail(e.message)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_AUTH) return
        val response = data?.let { AuthorizationResponse.fromIntent(it) }
        if (response == null) {
            // A result with no response means a cancel or an error, and the error's description is
            // used when the intent carries one.
            fail(data?.let { AuthorizationException.fromIntent(it)?.errorDescription } ?: "Sign in cancelled")
            return
        }
        // Both updates keep the shared auth state in step, so parsedIdToken below reads the ID
        // token of this exchange.
        VzWS02Config.authState?.update(response, null)
        VzWS02Config.authService!!.performTokenRequest(response.createTokenExchangeRequest()) { tokenResponse, exception ->
            VzWS02Config.authState?.update(tokenResponse, exception)
            if (tokenResponse == null) {
                fail(exception?.errorDescription ?: "Sign in failed")
                return@performTokenRequest
            }
            val token = AuthorizeToken().apply {
                accessToken = tokenResponse.accessToken
                refreshToken = tokenResponse.refreshToken
                idToken = tokenResponse.idToken
                tokenType = tokenResponse.tokenType ?: "Bearer"
                // saveAuthToken turns this lifetime in seconds into the absolute expiry.
                val expiresAt = tokenResponse.accessTokenExpirationTime ?: System.currentTimeMillis()
                // The absolute expiry in ms becomes the seconds left: expiring 3,600,000 ms from
                // now gives "3600", and a missing expiry gives "0".
                expiresIn = ((expiresAt - System.currentTimeMillis()) / 1000).toString()
            }
            // The member, as the ID token's OpenID claims name them: its subject is the identity GUID.
            val idToken = VzWS02Config.authState?.parsedIdToken
            // Claims missing from the ID token are dropped, so the list holds zero to three
            // entries; given_name and email alone give firstName and email.
            val profile = listOf("firstName" to "given_name", "lastName" to "family_name", "email" to "email")
                .mapNotNull { (name, claim) -> idToken?.additionalClaims?.get(claim)?.let { ProfileProperty(name, it.toString()) } }
            profileNotifier?.onLoginSuccessful(FlsResponse(idToken?.subject ?: "", null, profile, token))
            finish()
        }
    }

    /**
     * Reports the failure, if a notifier is set, and closes the screen.
     */
    private fun fail(message: String?) {
        profileNotifier?.onLoginFailed(message)
        finish()
    }

    companion object {
        /**
         * onActivityResult ignores any result that carries a different request code.
         */
        private const val REQUEST_AUTH = 7007

        /**
         * Static, so it holds for every later launch until it is changed.
         */
        @JvmStatic
        var type: IS7Type = IS7Type.LOGIN

        private var profileNotifier: EmkitProfileNotifier? = null

        @JvmStatic
        fun setProfileNotifier(notifier: EmkitProfileNotifier?) {
            profileNotifier = notifier
        }
    }
}
