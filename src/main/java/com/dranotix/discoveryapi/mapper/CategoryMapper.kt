package com.dranotix.discoveryapi.mapper

import android.net.Uri
import com.dranotix.category.CategoryParams
import com.dranotix.category.model.CategoryResponse
import com.dranotix.discoveryapi.models.category.Category

class CategoryMapper {

    fun fromCategoryParams(params: CategoryParams): Map<String, String> =
        mapOf("market" to params.marketDomain.name, "language" to params.webLocale)

    /**
     * The category whose page path is the one of the requested URL; without one, a category
     * holding only that URL.
     */
    fun getCategory(categories: List<CategoryResponse>?, params: CategoryParams): Category {
        val path = Uri.parse(params.categoryURL).path?.trimEnd('/')
        val match = categories?.firstOrNull { Uri.parse(it.url ?: "").path?.trimEnd('/') == path }
        return Category(match?.id, match?.name, match?.url ?: params.categoryURL)
    }
}
