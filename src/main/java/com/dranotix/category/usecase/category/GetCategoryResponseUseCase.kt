/*
 * Produces a Category for the given parameters. The fetched category list is kept in memory, keyed
 * by market and locale, on this use case instance.
 */
package com.dranotix.category.usecase.category

import com.dranotix.category.CategoryParams
import com.dranotix.category.CategoryService
import com.dranotix.category.model.CategoryResponse
import com.dranotix.discoveryapi.mapper.CategoryMapper
import com.dranotix.discoveryapi.models.category.Category
import com.dranotix.discoveryapi.usecase.Resource
import com.dranotix.discoveryapi.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher

class GetCategoryResponseUseCase(
    private val categoryRepository: CategoryService,
    private val categoryMapper: CategoryMapper,
    private val categoryCache: CategoryCache,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<CategoryParams, Category>(coroutineDispatcher) {
	/**
	 * An entry that is null, whether never fetched or stored as null, causes a fresh request on
	 * the next call.
	 */
	private val categoryMap = mutableMapOf<String, List<CategoryResponse>?>()
    override suspend fun execute(parameter: CategoryParams): Resource<Category> {
		// For a market whose toString is US and a locale of en-us, the key is US-en-us.
		val marketLanguage = parameter.marketDomain.toString() + "-" + parameter.webLocale
		if (categoryMap[marketLanguage] == null) {
			val response =
				categoryRepository.getCategoryResponse(categoryMapper.fromCategoryParams(parameter))
			if (response.isSuccessful) {
				categoryMap[marketLanguage] = response.body()?.categories
			} else {
				// The bundled fallback is stored too, so the key is not requested again while its
				// entry stays non-null.
				categoryMap[marketLanguage] = categoryCache.getCachedResponse(market = parameter.marketDomain)
			}
		}
        // The mapper receives the possibly null list together with the original parameters.
        return Resource.Success(categoryMapper.getCategory(categoryMap[marketLanguage],parameter))
    }
}
