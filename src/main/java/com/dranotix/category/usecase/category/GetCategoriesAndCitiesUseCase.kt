/*
 * Fetches categories and cities for the given parameters from the remote service and returns them
 * in a map under the keys CATEGORIES and CITIES. If the response is not successful, the market's
 * bundled file from CategoryCache supplies a map of the same shape. Both branches are returned as
 * Resource.Success.
 */
package com.dranotix.category.usecase.category

import com.dranotix.category.CategoryParams
import com.dranotix.category.CategoryService
import com.dranotix.category.model.CategoryResponse
import com.dranotix.discoveryapi.mapper.CategoryMapper
import com.dranotix.discoveryapi.usecase.Resource
import com.dranotix.discoveryapi.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher

class GetCategoriesAndCitiesUseCase(
    private val categoryRepository: CategoryService,
    private val categoryMapper: CategoryMapper,
    private val categoryCache: CategoryCache,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<CategoryParams, Map<String, List<CategoryResponse>>>(coroutineDispatcher) {
    override suspend fun execute(parameter: CategoryParams): Resource<Map<String, List<CategoryResponse>>> {
        val response = categoryRepository.getCategoryResponse(categoryMapper.fromCategoryParams(parameter))
        val result = if (response.isSuccessful) {
            // An absent body or a missing list becomes an empty list rather than an error.
            val categories = response.body()?.categories ?: emptyList()
            val cities = response.body()?.cities ?: emptyList()
            mapOf(
                "CATEGORIES" to categories,
                "CITIES" to cities
            )
        } else {
            // The fallback depends only on the market, so the locale and the other parameters have
            // no effect on the cached data.
            categoryCache.getCachedCategoriesAndCities(market = parameter.marketDomain)
        }
        return Resource.Success(result)
    }
}
