/*
 * Renders a Material 3 Scaffold whose body is a WebViewScreen that loads the activity's url
 * through the injected WebViewClient.
 */
package com.dranotix.tickets.newarchitecture.promomodules.ui

import android.webkit.WebViewClient
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dranotix.tickets.newarchitecture.webview.WebViewData
import com.dranotix.tickets.newarchitecture.webview.WebViewScreen

class PromoModulesScaffoldContent(
    private val webViewClient: WebViewClient,
    private val activity: PromoModulesWebViewActivity
) {
    @Composable
    fun Content() {
        Scaffold { paddingValues ->
            WebViewScreen(
                webViewClient,
                WebViewData.URL(activity.url),
                Modifier.padding(paddingValues)
            )
        }
    }
}
