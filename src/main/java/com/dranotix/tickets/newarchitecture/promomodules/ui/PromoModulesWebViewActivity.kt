/*
 * Builds a launch Intent for one promotion URL. On creation, the activity composes
 * PromoModulesScaffoldContent, passing it a new WebViewClient and the activity itself.
 */
package com.dranotix.tickets.newarchitecture.promomodules.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows a promotion's page (a promo module's button) in a WebView.
 */
class PromoModulesWebViewActivity : AppCompatActivity() {

    /**
     * Because of lazy, the intent is read only on first access. A missing extra yields an empty
     * string, and the value is then kept for the activity's lifetime.
     */
    val url: String by lazy { intent.getStringExtra(EXTRA_URL).orEmpty() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each onCreate call builds a new WebViewClient and a new PromoModulesScaffoldContent.
        setContent { PromoModulesScaffoldContent(WebViewClient(), this).Content() }
    }

    companion object {
        private const val EXTRA_URL = "promo_modules_webview_url"

        /**
         * The key is private, so this is how callers attach the URL under the name the url
         * property reads.
         */
        fun newInstance(context: Context, url: String): Intent =
            Intent(context, PromoModulesWebViewActivity::class.java).putExtra(EXTRA_URL, url)
    }
}
