/*
 * Helpers for deeplink strings: URL-encoding in UTF-8, routing webview links to the browser
 * screen, pulling an event id, and checking or making snake_case keys.
 */
package com.lanmefen.widgetFramework.extensions

import android.net.Uri
import com.lanmefen.widgetFoundation.extensions.toUriSafe
import com.lanmefen.widgetFramework.utils.deeplink.VstDeeplinkRoutes
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

fun String.encode(): String =
    URLEncoder.encode(this, StandardCharsets.UTF_8.displayName())

fun String.toDeeplinkUri(): Uri? =
    if (this.matches(Regex("^.*://webview.*$"))) {
        val webUrl = Regex("^.*webview\\?url=(.*)$").find(this)?.groupValues?.get(1).orEmpty()
        if (webUrl.isNotBlank()) {
            VstDeeplinkRoutes.getBrowserScreenRoute(url = webUrl.encode())
        } else {
            this.toUriSafe()
        }
    } else {
        this.toUriSafe()
    }


inline fun String?.doIfNotNullAndNotBlank(action: (String) -> Unit) {
    if (this.isNullOrEmpty().not()) {
        action.invoke(this!!)
    }
}

fun String.getTmEventId(): String? {
    return if (this.isBlank()) {
        null
    } else {
        if (this.contains("event/")) {
            // Greedy ".*" picks the last "event/": "x/event/42?q=1" becomes "42".
            this.replace(Regex("^.*event/([^?]*)?.*$"), "$1")
        } else {
            return null
        }
    }
}

fun String.isSnakeConvRequired(): Boolean {
    return if (this.isBlank()) {
        false
    } else {
        !this.matches(Regex("^[a-z]+(_[a-z0-9]+)*$"))
    }
}

fun String.toSnakeCase(): String {
    // "myValue Name" becomes "my_Value Name", then "my_Value_Name", then "my_value_name".
    return this
        .trim()
        .replace(Regex("([a-z])([A-Z]+)"), "$1_$2")
        .replace(Regex("[-\\s]+"), "_")
        .lowercase()
}
