/*
 * Nested types follow the answer's shape: header.image holds the large and small image URLs, and
 * filters.categories holds the major categories, each with its minor ones.
 */
package com.dranotix.discoveryapi.models

/**
 * A city page's info: its name, header images and category filters.
 */
data class DiscoveryCityMediaResponse(
    val name: String? = null,
    val header: Header? = null,
    val filters: Filters? = null
) {
    data class Header(val image: Image? = null)

    data class Image(val largeImage: String? = null, val smallImage: String? = null)

    data class Filters(val categories: List<MajorCategory>? = null)

    /**
     * Ids and names default to empty strings, and minor categories to an empty list.
     */
    data class MajorCategory(
        val id: String = "",
        val name: String = "",
        val minorCategories: List<MinorCategory> = emptyList()
    )

    data class MinorCategory(val id: String = "", val name: String = "")
}
