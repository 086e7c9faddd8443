package com.dranotix.discoveryapi.mapper

import android.net.Uri

/**
 * The picture of a category page: the image of the site's category (categoryId of the link, else
 * its last path segment), on the link's own site.
 */
class CategoryImageMapper {
    fun fromCategoryType(link: String): String {
        val uri = Uri.parse(link)
        val id = uri.getQueryParameter("categoryId") ?: uri.lastPathSegment ?: return ""
        return "${uri.scheme}://${uri.authority}/images/category/$id.png"
    }
}
