package com.dranotix.prepurchase.data

import android.net.Uri

/** The paths of the site that the discovery screen routes itself (res/raw/supported_urls.json). */
data class ArraySupportedUrl(val supportedUrls: List<String> = emptyList()) {
    fun isSupported(url: Uri): Boolean = supportedUrls.any { url.path?.contains(it) == true }
}
