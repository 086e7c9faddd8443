package com.dranotix.discoveryapi.utils

import android.net.Uri
import com.dranotix.discoveryapi.ARTIST_PATH
import com.dranotix.discoveryapi.EVENT_PATH
import com.dranotix.discoveryapi.SEARCH_PATH
import com.dranotix.discoveryapi.VENUE_PATH
import com.dranotix.discoveryapi.enums.TMMarketDomain

/*
 * What a discovery page URL is, read from its path: /venue/<name>/<id>, /artist/<name>/<id>,
 * /<name>/event/<id>, /search/..., /review/... and the category pages /discover/<major>[/<minor>].
 */

private fun pathOf(url: String): String = Uri.parse(url).path ?: ""

fun isVenue(url: String): Boolean = pathOf(url).contains("/$VENUE_PATH")

fun isAttraction(url: String): Boolean = pathOf(url).contains("/$ARTIST_PATH")

fun isEvent(url: String): Boolean = pathOf(url).contains("/$EVENT_PATH")

fun isSearch(url: String): Boolean = pathOf(url).contains("/$SEARCH_PATH")

fun isReview(url: String): Boolean = pathOf(url).contains("/review")

/** The page shown once a review was sent: a review path ending in success. */
fun isReviewSuccessful(url: String): Boolean = isReview(url) && pathOf(url).trimEnd('/').endsWith("success")

private fun discoverSegments(url: String): List<String> {
    val segments = Uri.parse(url).pathSegments.filter { it.isNotEmpty() }
    val start = segments.indexOf("discover")
    return if (start < 0) emptyList() else segments.drop(start + 1)
}

/** A major category page: /discover/<major>. */
fun isMajorUrl(url: String): Boolean = discoverSegments(url).size == 1

/** A minor category page: /discover/<major>/<minor>. */
fun isMinorUrl(url: String): Boolean = discoverSegments(url).size == 2

/** The tabs the pages draw themselves (a tab parameter on the URL). */
fun isReactTab(url: String): Boolean = Uri.parse(url).getQueryParameter("tab") != null

/** The last path segment, the id of an entity page; null when the path has none. */
fun getIDFromURL(url: String?): String? =
    url?.let { Uri.parse(it).pathSegments.lastOrNull { segment -> segment.isNotEmpty() } }

/** The segment before the id, the venue's code in /venue/<code>/<id>. */
fun extractSecondToLastPath(url: String?): String? =
    url?.let { Uri.parse(it).pathSegments.filter { segment -> segment.isNotEmpty() }.dropLast(1).lastOrNull() }

/** The first path segment after `path` (such as "event/"), or null when the URL has none. */
fun getPathValue(url: String?, path: String): String? {
    if (url == null || !url.contains(path)) return null
    return url.substringAfter(path).substringBefore("/").substringBefore("?").ifEmpty { null }
}

/** The id given as a parameter of the URL (…?id=…), else the last segment. */
fun extractIDFromParameterURL(url: String): String? =
    Uri.parse(url).getQueryParameter("id") ?: getIDFromURL(url)

fun isNumeric(value: String?): Boolean = !value.isNullOrEmpty() && value.all { it.isDigit() }

/**
 * The market of a locale string such as "en-us" or "en_GB" (its country part; GB is the UK);
 * null when it names no market.
 */
fun toTMMarketDomain(localeString: String?): TMMarketDomain? {
    val country = localeString?.split('-', '_')?.lastOrNull()?.uppercase() ?: return null
    val name = if (country == "GB") "UK" else country
    return TMMarketDomain.values().firstOrNull { it.name == name }
}
