package com.lanmefen.widgetFoundation.utils.deeplink

import android.net.Uri
import com.lanmefen.widgetFoundation.extensions.encode

fun constructAppDeeplink(
    scheme: String = "widget",
    path: String,
    params: Map<String, String>? = null
): Uri = Uri.parse(constructDeeplink(scheme, path, params))

private fun constructDeeplink(
    scheme: String,
    path: String,
    params: Map<String, String>?
): String {
    val queryParams =
        params?.entries?.map { (key, value) -> "$key=${value.encode()}" }?.joinToString("&")
    // A null or empty map adds no "?". Keys are not encoded.
    val queryString = queryParams?.let { if (it.isNotBlank()) "?$it" else "" } ?: ""
    return "$scheme://$path$queryString"
}
