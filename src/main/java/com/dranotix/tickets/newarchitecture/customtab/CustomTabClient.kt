package com.dranotix.tickets.newarchitecture.customtab

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/** Opens web pages in a custom tab of the device's browser. */
class CustomTabClient {

    fun openCustomTabWithUrl(context: Context, url: String) {
        CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
    }
}
