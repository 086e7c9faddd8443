/*
 * Lays out the screen as a Material3 Scaffold with the installments top bar above the web view
 * body.
 */
package com.dranotix.tickets.event_tickets.installments.webview

import android.webkit.WebViewClient
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

internal class InstallmentsWebViewScaffold(
    private val navController: NavHostController,
    private val activity: InstallmentsWebViewActivity,
    private val webViewClient: WebViewClient
) {
    @Composable
    operator fun invoke() {
        // Scaffold passes content padding that accounts for the top bar, and the body applies it
        // so the web view is not drawn underneath.
        Scaffold(
            topBar = {
                InstallmentsWebViewTopBar(navController, activity)()
            },
            content = { paddingValues -> InstallmentsWebViewBody(activity, webViewClient)(paddingValues) }
        )
    }
}
