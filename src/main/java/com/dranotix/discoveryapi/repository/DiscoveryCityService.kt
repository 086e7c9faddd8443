/*
 * Fetches a city page's media from a URL the caller passes whole; no path is fixed here.
 */
package com.dranotix.discoveryapi.repository

import com.dranotix.discoveryapi.models.DiscoveryCityMediaResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface DiscoveryCityService {
    @GET
    suspend fun getCityMedia(@Url url: String): Response<DiscoveryCityMediaResponse>
}
