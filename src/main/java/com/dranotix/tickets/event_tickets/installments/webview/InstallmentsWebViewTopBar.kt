/*
 * Builds the top app bar from the shared title content and the back icon, colored from the SDK
 * theme.
 */
package com.dranotix.tickets.event_tickets.installments.webview

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal class InstallmentsWebViewTopBar(
    private val navController: NavHostController,
    private val activity: InstallmentsWebViewActivity
) {
    /**
     * TopAppBar is an experimental Material3 API, so this opt-in is required to call it.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // The background is the theme's primary color, and the title and back icon both use
        // onPrimary, so changing that one theme color restyles both.
        TopAppBar(
            title = `ComposableSingletons$InstallmentsWebViewActivityKt`.titleContent,
            navigationIcon = { InstallmentsWebViewBackIcon(navController, activity)() },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = TicketsSDKTheme.colors.primary,
                navigationIconContentColor = TicketsSDKTheme.colors.onPrimary,
                actionIconContentColor = TicketsSDKTheme.colors.onSecondary,
                titleContentColor = TicketsSDKTheme.colors.onPrimary
            ),
        )
    }
}
