package com.dranotix.tickets.event_tickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dranotix.tickets.R
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.di.TicketsSdkKoinComponent
import com.dranotix.tickets.util.LocaleHelper
import com.dranotix.tickets.util.TmxWebUriHelper
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The add-ons tab of the event tickets screen: the upsell page in a web view, given the screen's event and the
 * quantity that the tickets tab sets as the script that the view model builds.
 */
internal class EventTicketsAddOnsView : Fragment(), TicketsSdkKoinComponent {

    val eventTicketsAddOnsViewModel: EventTicketsAddOnsViewModel by activityViewModel()
    private val eventTicketsViewModel: EventTicketsViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.event_tickets_fragment_add_ons_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressBar = view.requireViewById<ProgressBar>(R.id.progressBar)
        val webView = view.requireViewById<WebView>(R.id.tickets_add_ons_webview)
        // The page runs the event's script.
        webView.settings.javaScriptEnabled = true
        viewLifecycleOwner.lifecycleScope.launch {
            // The script is built again whenever the event or the quantity changes.
            eventTicketsViewModel.uiState.map { it.eventInfo }.filterNotNull().distinctUntilChanged()
                .combine(eventTicketsAddOnsViewModel.uiState.map { it.quantity }.distinctUntilChanged()) { eventInfo, _ -> eventInfo }
                .collect { eventInfo ->
                    eventTicketsAddOnsViewModel.invoke(
                        EventTicketsAddOnsViewModel.Intent.SetData(eventInfo.toAddOnsEventInfo(), LocaleHelper.getLocaleForWeb(requireContext()))
                    )
                    eventTicketsAddOnsViewModel.invoke(EventTicketsAddOnsViewModel.Intent.BuildWebViewSource)
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each script loads the page with a client that injects it; the client hides the progress once it has.
            eventTicketsAddOnsViewModel.uiState.map { it.script }.filterNotNull().distinctUntilChanged().collect { script ->
                webView.apply {
                    webViewClient = AddOnsWebViewClient(
                        requireActivity(),
                        script,
                        null,
                        { startActivity(TmxWebUriHelper.openWebUriWebView(requireContext(), it)) },
                    ) {
                        progressBar.visibility = View.GONE
                    }
                    loadUrl(TmxGlobalConstants.UPSELL_WIDGET_URL)
                }
            }
        }
    }
}
