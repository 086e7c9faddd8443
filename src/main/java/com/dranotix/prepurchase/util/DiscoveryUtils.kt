package com.dranotix.prepurchase.util

import android.net.Uri
import com.dranotix.discoveryapi.utils.isAttraction
import com.dranotix.discoveryapi.utils.isEvent
import com.dranotix.discoveryapi.utils.isMajorUrl
import com.dranotix.discoveryapi.utils.isMinorUrl
import com.dranotix.discoveryapi.utils.isSearch
import com.dranotix.discoveryapi.utils.isVenue

/**
 * The discovery site being browsed (set when the market changes) and which of its pages discovery
 * shows itself.
 */
object DiscoveryUtils {

    private var domain: String = ""

    /** The site, as a host or a URL of it. */
    fun setDomain(domain: String) {
        this.domain = Uri.parse(domain).host ?: domain
    }

    /** A page of the site's home, artists, venues, events, search or categories. */
    fun doesUrlContainHandledPath(uri: Uri): Boolean {
        if (domain.isEmpty() || uri.host?.endsWith(domain) != true) return false
        val url = uri.toString()
        val path = uri.path ?: ""
        return path.isEmpty() || path == "/" || isAttraction(url) || isVenue(url) || isEvent(url) ||
            isSearch(url) || isMajorUrl(url) || isMinorUrl(url)
    }
}
