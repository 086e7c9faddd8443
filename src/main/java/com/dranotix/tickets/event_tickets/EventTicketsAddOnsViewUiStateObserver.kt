/*
 * Collects the view model's UI state and passes each emitted state to a collector built with the
 * web view, host URL, activity and view. It suspends until the flow ends or the calling coroutine
 * is cancelled.
 */
package com.dranotix.tickets.event_tickets

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity

internal class EventTicketsAddOnsViewUiStateObserver(
    private val view: EventTicketsAddOnsView,
    private val webView: WebView,
    private val hostUrl: String,
    private val context: FragmentActivity,
) {
    suspend operator fun invoke() {
        view.eventTicketsAddOnsViewModel.uiState
            .collect(
                EventTicketsAddOnsViewUiStateCollector(
                    webView,
                    hostUrl,
                    context,
                    view,
                ),
            )
    }
}
