package com.lanmefen.widgetFoundation.extensions

import android.net.Uri
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Null for a string that does not parse as a URI.
 */
fun String.toUriSafe(): Uri? = runCatching { Uri.parse(this) }.getOrNull()

fun String.encode(): String =
    URLEncoder.encode(this, StandardCharsets.UTF_8.displayName())

/**
 * A string that is not validly encoded is returned unchanged.
 */
fun String.decode(): String =
    runCatching { URLDecoder.decode(this, StandardCharsets.UTF_8.displayName()) }.getOrDefault(this)

/**
 * Rebuilds the URI with every query parameter but [key]; the other parameters keep their order.
 */
fun Uri.removeUriParameter(key: String): Uri {
    val builder = buildUpon().clearQuery()
    queryParameterNames.filter { it != key }.forEach { name ->
        getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
    }
    return builder.build()
}

/**
 * Upper-cases the first letter of each space-separated word, e.g. "final score" gives "Final Score".
 */
fun String.capitalizeWords(): String =
    split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }
