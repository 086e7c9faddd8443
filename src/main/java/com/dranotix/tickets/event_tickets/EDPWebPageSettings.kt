/*
 * Builds an Intent that opens an event's order upgrade page on the web. It passes the URL to
 * CookieResolver together with a fixed cookie name, the cookie domain and the event source.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import android.content.Intent
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.util.CookieResolver
import com.dranotix.tickets.util.locale.WebActionPrefix
import com.dranotix.tickets.util.locale.getBaseHostUrl
import com.dranotix.tickets.util.locale.getWebLocale

class EDPWebPageSettings(
    private val context: Context,
    private val eventSource: EventSource?
) {
    companion object {
        private const val COOKIE_NAME = "SOTC"

        /**
         * Kept in the companion, so every instance shares one resolver.
         */
        private val cookieResolver = CookieResolver()
    }

    private val webLocale by lazy {
        getWebLocale(ConfigManager.getInstance().getLocale())
    }

    private val basePath by lazy {
        getBaseHostUrl(context, WebActionPrefix.OTHERS, webLocale)
    }

    fun openWebWithCookie(eventId:String, orderId: String, title: String?): Intent {
        // Example: orderId 42 and eventId 7 give basePath/user/order/42/7/upgrade?f_app=true. The
        // order id comes first in the path even though it is the second parameter.
        val eventUpgradeWebUrl = "$basePath/user/order/$orderId/$eventId/upgrade?f_app=true"
        return cookieResolver.openWebWithCookie(
            context,
            TmxGlobalConstants.HOST_AM_DOMAIN_COOKIE,
            eventUpgradeWebUrl,
            COOKIE_NAME,
            eventSource,
            title = title
        )
    }
}
