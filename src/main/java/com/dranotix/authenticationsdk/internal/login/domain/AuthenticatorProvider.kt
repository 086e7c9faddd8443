package com.dranotix.authenticationsdk.internal.login.domain

import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.internal.configuration.domain.RefreshTokenContainer
import com.dranotix.authenticationsdk.internal.networking.ModernAccountsAuthenticator
import com.dranotix.authenticationsdk.internal.networking.SportXRAuthenticator
import okhttp3.Authenticator

/**
 * The OkHttp authenticator of the authentication client, which answers a 401 by refreshing the
 * tokens once and retrying: SportXR's when the configuration has SportXR, else Modern Accounts'.
 */
internal class AuthenticatorProvider(
    private val configuration: TMApigeeConfig,
    private val refreshTokenContainer: RefreshTokenContainer
) {
    val authenticator: Authenticator = if (configuration.sportXR != null) {
        SportXRAuthenticator(configuration, refreshTokenContainer)
    } else {
        ModernAccountsAuthenticator(configuration)
    }
}
