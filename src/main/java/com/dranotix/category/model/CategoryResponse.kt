package com.dranotix.category.model

/**
 * One category (or city) of the market's category configuration.
 */
data class CategoryResponse(
    val id: String? = null,
    val name: String? = null,
    val url: String? = null
)
