package com.dranotix.tickets.event_tickets.installments.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the installment plan management page. The page closes the screen through its script
 * bridge; the result tells the caller whether to refresh its tickets and what message to show.
 */
class InstallmentsWebViewActivity : AppCompatActivity() {

    val url: String by lazy { intent.getStringExtra(EXTRA_URL).orEmpty() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { InstallmentsWebViewContent(this, WebViewClient())() }
    }

    companion object {
        private const val EXTRA_URL = "installments_webview_url"

        fun newInstance(context: Context, webViewUrl: String): Intent =
            Intent(context, InstallmentsWebViewActivity::class.java).putExtra(EXTRA_URL, webViewUrl)
    }
}
