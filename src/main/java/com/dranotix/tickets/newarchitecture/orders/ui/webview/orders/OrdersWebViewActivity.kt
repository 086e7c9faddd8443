/*
 * Builds a launch Intent that carries a URL and an optional title. On creation, the activity reads
 * both extras back and composes a themed Scaffold. Its top bar's navigation button and the
 * WebView's back callback both end the activity with finish().
 */
package com.dranotix.tickets.newarchitecture.orders.ui.webview.orders

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.Modifier
import com.dranotix.tickets.newarchitecture.orders.ui.webview.WebViewScreen
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * Shows one page of the orders screen (receipt, invoice, order, tracking...) in a WebView under a
 * top bar with the page's title; back goes through the page's history, then closes the screen.
 */
class OrdersWebViewActivity : AppCompatActivity() {

    /**
     * TopAppBar and TopAppBarDefaults are experimental Material3 APIs, so this opt-in is needed
     * for the code to compile.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // The activity must be fully set up before setContent attaches the Compose hierarchy.
        super.onCreate(savedInstanceState)
        // A missing URL extra becomes an empty string rather than null, so WebViewScreen always
        // receives a non-null String.
        val url = intent.getStringExtra(EXTRA_URL).orEmpty()
        // newInstance writes a null title when none is given, and getStringExtra then returns
        // null. orEmpty turns that into an empty top bar title.
        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        // The intent extras are read once, before composition. Recomposition reuses these captured
        // values instead of rereading the intent.
        setContent {
            // The TicketsSDKTheme.colors reads below happen inside this theme, so the bar's
            // primary and onPrimary colours follow it.
            TicketsSDKTheme {
                // Scaffold's paddingValues are applied to the WebView so its content starts below
                // the top bar. The bar's navigation button calls finish() directly, without going
                // through the page's history.
                Scaffold(
                    topBar = {
                        TopAppBar(
                            title = { Text(title) },
                            navigationIcon = {
                                IconButton(onClick = { finish() }, content = ComposableSingletonsOrdersWebViewActivityKt.goBackIconContent)
                            },
                            colors = TopAppBarDefaults.topAppBarColors(
                                containerColor = TicketsSDKTheme.colors.primary,
                                navigationIconContentColor = TicketsSDKTheme.colors.onPrimary,
                                titleContentColor = TicketsSDKTheme.colors.onPrimary
                            ),
                        )
                    }
                ) { paddingValues ->
                    WebViewScreen(url = url, onBackPressed = { finish() }, modifier = Modifier.padding(paddingValues))
                }
            }
        }
    }

    /**
     * The extra keys are private, so newInstance is the only way for outside code to fill them in
     * with the names onCreate expects.
     */
    companion object {
        private const val EXTRA_URL = "orders_webview_url"
        private const val EXTRA_TITLE = "orders_webview_title"

        /**
         * The caller starts the returned Intent itself. The title extra is written even when it is
         * null.
         */
        fun newInstance(context: Context, url: String, title: String? = null): Intent =
            Intent(context, OrdersWebViewActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
    }
}
