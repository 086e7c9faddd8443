package com.alnovex.ticketmaster.ignite

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alnovex.emkitmanager.R

/**
 * The ticket purchase page of an event (R.string.ignite_purchase_url with the event id).
 */
class IgnitePurchaseActivity : Activity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val eventId = intent.getStringExtra(EXTRA_EVENT_ID)
        if (eventId.isNullOrEmpty()) {
            finish()
            return
        }
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webView.loadUrl(getString(R.string.ignite_purchase_url, eventId))
    }

    companion object {
        private const val EXTRA_EVENT_ID = "eventId"

        fun getIntent(context: Context, eventId: String): Intent =
            Intent(context, IgnitePurchaseActivity::class.java)
                .putExtra(EXTRA_EVENT_ID, eventId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
