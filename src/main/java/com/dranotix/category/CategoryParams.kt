/*
 * Inputs of a category-page look-up: locale, page URL and market.
 */
package com.dranotix.category

import com.dranotix.discoveryapi.enums.TMMarketDomain

data class CategoryParams(
    val webLocale: String,
    val categoryURL: String,
    val marketDomain: TMMarketDomain
)
