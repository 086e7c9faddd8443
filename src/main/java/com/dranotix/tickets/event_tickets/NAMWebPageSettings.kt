package com.dranotix.tickets.event_tickets

import android.content.Context
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.util.locale.WebActionPrefix
import com.dranotix.tickets.util.locale.getBaseCookie
import com.dranotix.tickets.util.locale.getBaseHostUrl
import com.dranotix.tickets.util.locale.getWebLocale

/**
 * Where the account manager's (NAM) web pages of an event are: the market's host and its locale cookie.
 */
class NAMWebPageSettings(
    val context: Context,
    val eventSource: EventSource?,
) {
    /** The account manager's page that a web action opens, by its flow name ("flow=" of the page). */
    enum class NAMFlow(val action: String) {
        TRANSFER("transfer"),
        SELL("sell"),
        BULK_TRANSFER("bulk-transfer"),
        CANCEL_TRANSFER("cancel-transfer"),
        EDIT_LISTING("edit-posting"),
        CANCEL_POSTING("cancel-posting"),
        INVOICE("invoice"),
        MORE_TICKET_ACTIONS("more-links"),
        DONATE_MONEY("donate"),
        ADD_ON_UPSELLS("add-ons");

        companion object {
            fun fromAction(action: String?): NAMFlow? = entries.firstOrNull { it.action == action }
        }
    }

    private val webLocale by lazy { getWebLocale(ConfigManager.getInstance().getLocale()) }

    val basePath: String by lazy { getBaseHostUrl(context, WebActionPrefix.OTHERS, webLocale) }

    val cookie: String by lazy { getBaseCookie(webLocale) }
}
