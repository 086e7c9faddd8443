package com.dranotix.discoveryapi.repository

import com.dranotix.discoveryapi.DiscoveryVenueDetailsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface DiscoveryVenueService {
    @GET("discovery/v2/venues/{id}")
    suspend fun getVenueDetails(@Path("id") id: String): Response<DiscoveryVenueDetailsResponse>

    /** The international platform's venue info, by the venue's id and its page code. */
    @GET("api/venue/{id}/info")
    suspend fun getMFXVenueInfo(@Path("id") id: String, @Query("code") code: String?): Response<DiscoveryVenueDetailsResponse>
}
