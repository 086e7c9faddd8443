package com.dranotix.category.usecase.category

import com.dranotix.category.model.CategoryResponse
import com.dranotix.discoveryapi.enums.TMMarketDomain

/**
 * The bundled category configuration, used when the server can't answer.
 */
interface CategoryCache {
    fun getCachedResponse(market: TMMarketDomain): List<CategoryResponse>?
    fun getCachedCategoriesAndCities(market: TMMarketDomain): Map<String, List<CategoryResponse>>
}
