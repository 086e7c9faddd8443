/*
 * Renders the Modern Accounts login screen inside the SDK theme, using the parent component's
 * sdkColors, and passes in the client name and whether an archtics account is configured.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.presentation

import androidx.compose.runtime.Composable
import com.dranotix.authenticationsdk.ModernAccounts
import com.dranotix.authenticationsdk.internal.di.ModernAccountsComponent
import com.dranotix.authenticationsdk.internal.ui.theme.AuthenticationTheme

class ModernAccountsLoginContent(
    private val parentComponent: ModernAccountsComponent,
    private val screen: ModernAccountsLoginScreen,
    private val clientName: String,
    private val modernAccounts: ModernAccounts,
) {

    @Composable
    fun Content() {
        AuthenticationTheme(parentComponent.sdkColors) {
            // The second argument is true only when archtics is set on the ModernAccounts
            // instance.
            screen.Screen(clientName, modernAccounts.archtics != null, screen.openIdLogin)
        }
    }
}
