/*
 * Builds, for one configuration, the SdkComponent that holds the repository, Retrofit service and
 * header builder shared by the SDK's wrappers. provides sets the global colour theme and creates
 * the component. The component then hands out one lazily built refresh wrapper and fills a
 * TMAuthentication.Builder's fields in injectAuthenticationBuilder. The refresh wrapper is the
 * same instance whether reached through refreshTokenWrapper, modernAccountsRefreshTokenComponent
 * or the builder.
 */
package com.dranotix.authenticationsdk.internal.di

import android.content.Context
import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.internal.configuration.domain.appName
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository
import com.dranotix.authenticationsdk.internal.login.data.AuthService
import com.dranotix.authenticationsdk.internal.login.domain.LogoutWrapper
import com.dranotix.authenticationsdk.internal.login.domain.OAuthRefreshTokenWrapper
import com.dranotix.authenticationsdk.internal.login.domain.RefreshTokenWrapper
import com.dranotix.authenticationsdk.internal.mfa.domain.DeviceTokenVerifierWrapper
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.HeadersBuilder
import com.dranotix.authenticationsdk.internal.ui.theme.AuthenticationTheme
import com.dranotix.authenticationsdk.internal.userDetails.domain.LocalUserDetailsWrapper
import com.dranotix.authenticationsdk.internal.userDetails.domain.UserDetailsWrapper
import retrofit2.Retrofit

/**
 * Builds the authentication SDK's objects for one configuration (the hand-written component).
 */
internal class ComponentProvider(
    private val configuration: TMApigeeConfig,
    private val retrofit: Retrofit,
    private val context: Context
) {
    fun provides(
        apiKey: String,
        uniqueId: String,
        environment: TMXDeploymentEnvironment,
        colors: TMAuthentication.ColorTheme
    ): SdkComponent {
        // Sets shared state on AuthenticationTheme; each call overwrites the colours set by an
        // earlier one, whatever its configuration.
        AuthenticationTheme.customColors = colors
        return SdkComponent(
            AuthRepository(context.applicationContext),
            retrofit.create(AuthService::class.java),
            HeadersBuilder(uniqueId, apiKey, context.appName()),
            apiKey,
            colors
        )
    }

    /**
     * Implements both provider interfaces, so one stored component can be cast to whichever view a
     * caller needs.
     */
    internal class SdkComponent(
        private val authRepository: AuthRepository,
        private val authService: AuthService,
        private val headersBuilder: HeadersBuilder,
        private val apiKey: String,
        override val sdkColors: TMAuthentication.ColorTheme
    ) : RefreshTokenWrapperProvider, ModernAccountsComponent {

        /**
         * Kotlin's lazy is synchronized by default, so one OAuthRefreshTokenWrapper is built per
         * component on first use and shared by every caller.
         */
        override val refreshTokenWrapper: RefreshTokenWrapper by lazy {
            OAuthRefreshTokenWrapper(authRepository, authService, apiKey)
        }

        override fun modernAccountsRefreshTokenComponent(): RefreshTokenWrapper = refreshTokenWrapper

        /**
         * Sets the builder's injected members (what Dagger's members injector would do).
         */
        fun injectAuthenticationBuilder(builder: TMAuthentication.Builder) {
            // Each call creates new logout, user-details, MFA verifier and local user-details
            // wrappers. The refresh wrapper and repository are shared across calls.
            builder.refreshTokenWrapper = refreshTokenWrapper
            builder.authRepository = authRepository
            builder.logoutWrapper = LogoutWrapper(authRepository, authService)
            builder.userDetailsWrapper = UserDetailsWrapper(authRepository, authService, headersBuilder)
            builder.mfaTokenVerifierWrapper = DeviceTokenVerifierWrapper(authService)
            builder.localUserDetailsWrapper = LocalUserDetailsWrapper(authRepository)
        }
    }
}
