/*
 * Builds an Intent that opens an already-built manage URL in TransferSellOrdersWebView. The cookie
 * sent with it comes from the locale that ConfigManager reports at call time, so a locale change
 * affects the next call.
 */
package com.dranotix.tickets.newarchitecture.orders.domain.managetickets

import android.content.Context
import android.content.Intent
import com.dranotix.tickets.event_tickets.TransferSellOrdersWebView
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.util.locale.getBaseCookie
import com.dranotix.tickets.util.locale.getWebLocale
import org.koin.core.annotation.Factory

/**
 * Opens the event's ticket management page (the manage URL of a SportXR event) with the locale cookie.
 */
@Factory
class GetManageTicketsWebIntentUseCase(
    private val context: Context,
    private val configManager: ConfigManager
) {
    /**
     * The URL is passed through unchanged, and the event id argument is null.
     */
    operator fun invoke(manageUrl: String, eventSource: EventSource): Intent =
        TransferSellOrdersWebView.openWebWithCookie(
            context, getBaseCookie(getWebLocale(configManager.getLocale())), manageUrl, "SOTC", null, eventSource
        )
}
