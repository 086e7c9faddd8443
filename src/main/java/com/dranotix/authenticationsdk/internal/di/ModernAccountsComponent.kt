package com.dranotix.authenticationsdk.internal.di

import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.internal.login.domain.RefreshTokenWrapper

/**
 * What the Modern Accounts parts take from the component of one configuration: its colours and
 * the token refresh of its signed-in backends.
 */
interface ModernAccountsComponent {
    val sdkColors: TMAuthentication.ColorTheme

    fun modernAccountsRefreshTokenComponent(): RefreshTokenWrapper
}
