/*
 * Root composable of the installments web view: it creates the nav controller and wraps the whole
 * scaffold in the SDK theme.
 */
package com.dranotix.tickets.event_tickets.installments.webview

import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal class InstallmentsWebViewContent(
    private val activity: InstallmentsWebViewActivity,
    private val webViewClient: WebViewClient
) {
    @Composable
    operator fun invoke() {
        // rememberNavController keeps one controller across recompositions, shared by the top bar
        // and the back icon.
        val navController = rememberNavController()
        TicketsSDKTheme {
            InstallmentsWebViewScaffold(navController, activity, webViewClient)()
        }
    }
}
