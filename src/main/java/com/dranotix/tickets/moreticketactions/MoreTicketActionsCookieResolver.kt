package com.dranotix.tickets.moreticketactions

import android.content.Context
import android.content.Intent
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.util.CookieResolver

/**
 * The account manager's "more ticket actions" pages are Archtics pages: they open signed in with
 * the member's Archtics token.
 */
class MoreTicketActionsCookieResolver {
    fun openWebWithCookie(context: Context, webDomain: String, url: String, cookieName: String): Intent =
        CookieResolver().openWebWithCookie(context, webDomain, url, cookieName, EventSource.ARCHTICS)
}
