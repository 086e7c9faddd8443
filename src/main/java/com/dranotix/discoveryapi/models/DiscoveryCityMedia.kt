/*
 * A city page's name, header images and categories, none of them nullable.
 */
package com.dranotix.discoveryapi.models

data class DiscoveryCityMedia(
    val name: String,
    val largeImage: String,
    val smallImage: String,
    val categories: List<DiscoveryCityMediaResponse.MajorCategory>
)
