package com.dranotix.category

import com.dranotix.category.model.ConfigurationHeaderResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * The category configuration of a market (its categories and cities).
 */
interface CategoryService {
    @GET("discovery/categories")
    suspend fun getCategoryResponse(@QueryMap params: Map<String, String>): Response<ConfigurationHeaderResponse>
}
