package com.dranotix.tickets.util.locale

import android.content.Context
import com.dranotix.tickets.R

/**
 * The market of the SDK's web pages, from the SDK's locale: "en-GB" gives language "en", country "gb".
 */
data class WebLocaleType(val language: String, val country: String)

/**
 * Which of the market's web hosts an action opens: the orders host or the one of other actions.
 */
enum class WebActionPrefix(val host: String) {
    OTHERS("www"),
    ORDERS("orders"),
}

fun getWebLocale(locale: String): WebLocaleType {
    val parts = locale.split('-', '_')
    return WebLocaleType(parts[0].lowercase(), parts.getOrElse(1) { "" }.lowercase())
}

/**
 * The base URL of the market's web host for the action (setting tickets_web_base_url), without a trailing slash.
 */
fun getBaseHostUrl(context: Context, prefix: WebActionPrefix, webLocale: WebLocaleType): String =
    context.getString(R.string.tickets_web_base_url, prefix.host, webLocale.country).trimEnd('/')

/**
 * The locale cookie that a web page of the market is opened with.
 */
fun getBaseCookie(webLocale: WebLocaleType): String =
    "locale=${webLocale.language}-${webLocale.country}"
