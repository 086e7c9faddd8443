package com.dranotix.authenticationsdk.internal.modernaccounts.domain

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.AuthToken
import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.internal.login.domain.RefreshTokenWrapper
import timber.log.Timber

/**
 * Refreshes the Modern Accounts tokens through the component's refresh; null when no backend
 * could be refreshed (nothing to retry with).
 */
internal class ModernAccountsTokenRefreshWrapper(private val refreshTokenWrapper: RefreshTokenWrapper) {

    suspend fun refreshToken(configuration: TMApigeeConfig): Map<AuthSource, AuthToken>? = try {
        refreshTokenWrapper.refreshToken(configuration).takeIf { it.isNotEmpty() }
    } catch (e: Exception) {
        Timber.w(e)
        null
    }
}
