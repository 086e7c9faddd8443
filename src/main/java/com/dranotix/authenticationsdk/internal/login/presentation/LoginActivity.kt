/*
 * Runs a one-backend web sign-in. onCreate builds the authorization URL from the intent extras and
 * shows it in a WebView. When the page navigates to the redirect scheme, the code it carries is
 * exchanged for tokens on a lifecycle coroutine. The tokens and session ids are saved in
 * AuthRepository, and the outcome is reported both to LoginStateManager and as the activity
 * result. All inputs come through the extras written by getIntent, so the two must stay in step.
 */
package com.dranotix.authenticationsdk.internal.login.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.R
import com.dranotix.authenticationsdk.internal.di.koin.AuthSdkKoinContext
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository
import com.dranotix.authenticationsdk.internal.login.data.AuthService
import com.dranotix.authenticationsdk.internal.networking.RetrofitClient
import com.dranotix.authenticationsdk.internal.ui.components.ComposeWebView
import com.dranotix.authenticationsdk.loginstate.LoginStateManager
import com.dranotix.authenticationsdk.loginstate.ServiceLoginState
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Web sign-in of one backend: shows the sign-in page and, when it redirects to
 * `<scheme>://login?code=...`, exchanges the code for the backend's tokens and stores them.
 */
class LoginActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This scheme is also what shouldOverrideUrlLoading compares against, so the redirect_uri
        // and the interception agree.
        val redirectScheme = intent.getStringExtra(EXTRA_REDIRECT_SCHEME) ?: ""
        val url = Uri.parse(getString(R.string.tickets_auth_base_url)).buildUpon()
            .appendEncodedPath("auth/login")
            .appendQueryParameter("client_id", intent.getStringExtra(EXTRA_CLIENT_ID))
            .appendQueryParameter("redirect_uri", "$redirectScheme://login")
            .appendQueryParameter("backend", intent.getStringExtra(EXTRA_SOURCE))
            .apply { intent.getStringExtra(EXTRA_OPEN_ID)?.let { appendQueryParameter("id_token_hint", it) } }
            .build().toString()
        val client = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                val uri = request.url
                // Returning false lets the WebView load ordinary pages itself. Only the redirect
                // is taken over.
                if (uri.scheme != redirectScheme) return false
                // A redirect without a code parameter, such as a denied sign-in, ends the flow as
                // a failure without any network call. Returning true keeps the WebView from trying
                // to open the custom scheme.
                uri.getQueryParameter("code")?.let { exchangeCode(it) } ?: finishLogin(false)
                return true
            }
        }
        setContent {
            // The force-new-session flag is passed to ComposeWebView, and defaults to false when
            // the extra is missing.
            ComposeWebView(this, url, intent.getBooleanExtra(EXTRA_FORCE_NEW_SESSION, false), client)
        }
    }

    internal fun exchangeCode(code: String) {
        // The source name was written by getIntent from the enum, so valueOf resolves it. HOST is
        // used when the extra is absent.
        val source = AuthSource.valueOf(intent.getStringExtra(EXTRA_SOURCE) ?: AuthSource.HOST.name)
        lifecycleScope.launch {
            var accessTokenData = AccessTokenData()
            val success = try {
                // A fresh default client is built for this one call. The API key extra is sent as
                // client_id in the exchange.
                val token = RetrofitClient.Builder().build().getRetrofit(this@LoginActivity)
                    .create(AuthService::class.java)
                    .token("authorization_code", null, code, intent.getStringExtra(EXTRA_API_KEY) ?: "", source.name)
                val repository = AuthRepository(applicationContext)
                val authToken = token.toAuthToken()
                // The token is saved before the session ids. sid and bid are written only when the
                // reply has them, so earlier values stay otherwise.
                repository.saveSecureTokens(mapOf(source to authToken))
                accessTokenData = AccessTokenData(authToken.accessToken, authToken.refreshToken, authToken.expiresAt, source)
                token.sid?.let { repository.sid = it }
                token.bid?.let { repository.bid = it }
                true
            } catch (e: Exception) {
                Timber.w(e)
                // Any failure, whether network, HTTP status or parsing, leaves accessTokenData
                // empty and reports failure.
                false
            }
            // This runs inside the coroutine, so the activity finishes only after the exchange and
            // the storage are done.
            finishLogin(success, accessTokenData)
        }
    }

    private fun finishLogin(success: Boolean, accessTokenData: AccessTokenData = AccessTokenData()) {
        // The Koin-held LoginStateManager is updated before the result is set, so observers learn
        // the outcome even if no caller reads the result.
        AuthSdkKoinContext.koin.get<LoginStateManager>().setCurrentState(
            if (success) ServiceLoginState.LOGIN_COMPLETED else ServiceLoginState.LOGIN_FAILED
        )
        // The result intent always carries EXTRA_ACCESS_TOKEN_DATA. On failure it holds a default
        // AccessTokenData.
        setResult(
            if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED,
            Intent().putExtra(EXTRA_ACCESS_TOKEN_DATA, accessTokenData)
        )
        finish()
    }

    companion object {
        private const val EXTRA_API_KEY = "LOGIN_API_KEY"
        private const val EXTRA_CLIENT_ID = "LOGIN_CLIENT_ID"
        private const val EXTRA_REDIRECT_SCHEME = "LOGIN_REDIRECT_SCHEME"
        private const val EXTRA_SOURCE = "LOGIN_SOURCE"
        private const val EXTRA_OPEN_ID = "LOGIN_OPEN_ID"
        private const val EXTRA_FORCE_NEW_SESSION = "LOGIN_FORCE_NEW_SESSION"
        const val EXTRA_ACCESS_TOKEN_DATA = "ACCESS_TOKEN_DATA"

        /**
         * The only place the private extras are written; onCreate and exchangeCode read the same
         * keys.
         */
        internal fun getIntent(
            context: Context,
            apiKey: String,
            clientId: String,
            redirectScheme: String,
            source: AuthSource,
            openId: String?,
            forceNewSession: Boolean
        ): Intent = Intent(context, LoginActivity::class.java)
            .putExtra(EXTRA_API_KEY, apiKey)
            .putExtra(EXTRA_CLIENT_ID, clientId)
            .putExtra(EXTRA_REDIRECT_SCHEME, redirectScheme)
            .putExtra(EXTRA_SOURCE, source.name)
            .putExtra(EXTRA_OPEN_ID, openId)
            .putExtra(EXTRA_FORCE_NEW_SESSION, forceNewSession)
    }
}
