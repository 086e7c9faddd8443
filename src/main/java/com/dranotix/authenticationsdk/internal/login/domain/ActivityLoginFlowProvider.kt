/*
 * Picks the backend to sign in to and builds the LoginActivity intent for it. An explicit login
 * type maps one-to-one to an AuthSource; without one, the first backend in the configuration's
 * login combination is used. Client id, OpenID hint and redirect scheme come from the matching
 * Modern Accounts settings, with fallbacks when they are absent.
 */
package com.dranotix.authenticationsdk.internal.login.domain

import android.app.Activity
import android.content.Intent
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.getLoginServiceCombination
import com.dranotix.authenticationsdk.internal.login.presentation.LoginActivity

/**
 * The sign-in screen for a login type; without one, the configuration's first backend.
 */
class ActivityLoginFlowProvider {
    fun getLoginFlow(
        configuration: TMApigeeConfig,
        tmAuthentication: TMAuthentication,
        fromActivity: Activity,
        type: TMAuthentication.LoginType?
    ): Intent {
        val source = when (type) {
            TMAuthentication.LoginType.HOST -> AuthSource.HOST
            TMAuthentication.LoginType.ARCHTICS -> AuthSource.ARCHTICS
            TMAuthentication.LoginType.MICROFLEX -> AuthSource.MFX
            // first() throws NoSuchElementException if the combination lists no backends.
            null -> getLoginServiceCombination(configuration).backendsToLogin.first()
        }
        // Only ARCHTICS reads the archtics settings; HOST and MFX both use the host settings.
        val login = if (source == AuthSource.ARCHTICS) configuration.modernAccounts?.archtics
        else configuration.modernAccounts?.host
        // When there are no Modern Accounts settings for the backend, the API key doubles as the
        // client id and no id_token_hint is sent.
        return LoginActivity.getIntent(
            fromActivity,
            apiKey = tmAuthentication.apiKey,
            clientId = login?.clientId ?: tmAuthentication.apiKey,
            redirectScheme = configuration.modernAccounts?.redirectScheme ?: DEFAULT_REDIRECT_SCHEME,
            source = source,
            openId = login?.openId,
            forceNewSession = tmAuthentication.forceNewSession
        )
    }

    private companion object {
        const val DEFAULT_REDIRECT_SCHEME = "tmauth"
    }
}
