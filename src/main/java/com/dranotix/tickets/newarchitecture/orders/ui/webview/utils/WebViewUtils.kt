/*
 * Pushes an auth cookie into the shared WebView cookie store and builds a Compose launcher for an
 * activity whose result is read back. setupCookies writes the same cookie to every auth domain,
 * and rememberInstallmentsWebViewLauncher turns an OK result into a should-update flag and an
 * optional message.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.webview.utils

import android.app.Activity
import android.content.Intent
import android.webkit.CookieManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.util.getCookieByToken

fun setupCookies(source: EventSource?) {
    val domains = TmxConstants.AuthDomainCaches.ALL_DOMAINS
    // ARCHTICS reads the cookie under "amsotc", and every other source, null included, uses
    // "SOTC".
    val key = if (source == EventSource.ARCHTICS) "amsotc" else "SOTC"
    // With a null source no token lookup happens, and the null cookie is still passed for every
    // domain below.
    val cookie = source?.let {
        TokenManager.getInstance().getCookieByToken(key, it)
    }
    val cookieManager = CookieManager.getInstance()
    cookieManager.setAcceptCookie(true)

    for (domain in domains) {
        cookieManager.setCookie(domain, cookie)
    }
}

@Composable
fun rememberInstallmentsWebViewLauncher(
    onResult: (shouldUpdate: Boolean, message: String?) -> Unit
): ManagedActivityResultLauncher<Intent, ActivityResult> {
    // The callback is rebuilt only when onResult changes, so recompositions reuse the same one.
    val callback = remember(onResult) {
        { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data

                val shouldUpdate =
                    data?.getBooleanExtra("should_update_tickets_extra_key", false) ?: false
                val toastMessage = data?.getStringExtra("toast_message_extra_key")

                onResult(shouldUpdate, toastMessage)
            }
        }
    }

    return rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = callback
    )
}
