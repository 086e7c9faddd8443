package com.dranotix.tickets.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Intents that open the tickets site's pages. */
object TmxWebUriHelper {
    /** The view intent of [url], for its caller to start. */
    fun openWebUriWebView(context: Context, url: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(url))
}
