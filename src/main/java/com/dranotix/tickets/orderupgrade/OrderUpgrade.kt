/*
 * Opens the upsell page with a view intent; a null client id leaves the address without a clientId
 * query parameter.
 */
package com.dranotix.tickets.orderupgrade

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dranotix.tickets.TmxGlobalConstants

/**
 * Opens the order upgrade (upsell) page for a client in the browser.
 */
class OrderUpgrade {
    fun openOrderUpgradeWebView(context: Context, forClientID: String?) {
        val uri = Uri.parse(TmxGlobalConstants.UPSELL_WIDGET_URL).buildUpon()
            .apply { forClientID?.let { appendQueryParameter("clientId", it) } }
            .build()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Starting an activity from a context that is not an Activity needs a new task; an
        // Activity starts it in its own task.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
