/*
 * Retrofit service for one attraction by discovery's id, on a path relative to the Retrofit
 * instance's base URL.
 */
package com.dranotix.discoveryapi.repository

import com.dranotix.discoveryapi.models.DiscoveryAttractionDetailsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface DiscoveryAttractionService {
    @GET("discovery/v2/attractions/{id}")
    suspend fun getAttractionDetails(@Path("id") id: String): Response<DiscoveryAttractionDetailsResponse>
}
