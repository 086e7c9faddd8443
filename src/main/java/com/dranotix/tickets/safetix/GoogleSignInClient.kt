package com.dranotix.tickets.safetix

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.dranotix.tickets.R

/**
 * Starts the binding of a Google account to the member (for Google Wallet passes): opens the tickets site's
 * binding page in a browser tab; the page hands its token on to GoogleBindingService.
 */
class GoogleSignInClient {
    fun openTab(activity: Activity) {
        val url = activity.getString(R.string.tickets_web_base_url, "member", "google_binding")
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
