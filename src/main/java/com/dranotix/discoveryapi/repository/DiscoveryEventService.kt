package com.dranotix.discoveryapi.repository

import com.dranotix.discoveryapi.DOMAIN
import com.dranotix.discoveryapi.DiscoveryEventDetailsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface DiscoveryEventService {
    /** An event by the host's (legacy) id, on the given discovery domain. */
    @GET("discovery/v1/{domain}/events/{id}")
    suspend fun getEventDetails(
        @Path(DOMAIN) domain: String,
        @Path("id") id: String,
        @QueryMap query: Map<String, String>
    ): Response<DiscoveryEventDetailsResponse>

    /** An event by discovery's id. */
    @GET("discovery/v2/events/{id}")
    suspend fun getEventDetailsV2(
        @Path("id") id: String,
        @QueryMap query: Map<String, String>
    ): Response<DiscoveryEventDetailsResponse>
}
