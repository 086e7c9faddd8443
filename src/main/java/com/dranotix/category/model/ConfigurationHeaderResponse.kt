package com.dranotix.category.model

/**
 * The market's category configuration: its categories and its cities.
 */
data class ConfigurationHeaderResponse(
    val categories: List<CategoryResponse>? = null,
    val cities: List<CategoryResponse>? = null
)
