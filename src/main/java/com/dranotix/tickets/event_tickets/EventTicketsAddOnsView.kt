package com.dranotix.tickets.event_tickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.dranotix.tickets.R
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.di.TicketsSdkKoinComponent
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** The add-ons tab of the event tickets screen: the upsell page in a web view. */
internal class EventTicketsAddOnsView : Fragment(), TicketsSdkKoinComponent {

    val eventTicketsAddOnsViewModel: EventTicketsAddOnsViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.event_tickets_fragment_add_ons_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressBar = view.requireViewById<ProgressBar>(R.id.progressBar)
        val webView = view.requireViewById<WebView>(R.id.tickets_add_ons_webview)
        webView.apply {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    progressBar.visibility = View.GONE
                }
            }
            loadUrl(TmxGlobalConstants.UPSELL_WIDGET_URL)
        }
    }
}
