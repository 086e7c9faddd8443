/*
 * Describes the venue framework HTTP endpoints as a Retrofit interface; Retrofit generates the
 * implementation and Gson turns each JSON body into the returned DTO. Two methods share the event
 * list path, one with filter queries and one without.
 */
package com.lanmefen.widgetFramework.network.venueFWK

import com.lanmefen.widgetFramework.models.dto.category.CategoryDto
import com.lanmefen.widgetFramework.models.dto.events.EventDto
import com.lanmefen.widgetFramework.models.dto.events.EventsResponseDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface VenueFwkService {

    @GET("/VenueFwk/EventLookUp/{appId}")
    suspend fun getEventDetail(
        @Path("appId") appId: String,
        @Query("eventId") eventId: String
    ): EventDto

    /**
     * Retrofit leaves null query arguments out of the URL. Because encoded is set, values are
     * inserted exactly as given, without escaping, so dates and id lists must already be URL-safe.
     */
    @GET("/VenueFwk/v2/EventList/{appId}/{venueId}")
    suspend fun getEventList(
        @Path("venueId") venueId: String,
        @Path("appId") appId: String,
        @Query(
            value = "start_date",
            encoded = true
        ) startDate: String? = null,
        @Query(value = "stop_date", encoded = true) endDate: String? = null,
        @Query(
            value = "categoryIds",
            encoded = true
        ) categoryIds: String? = null,
        @Query(value = "tagIds", encoded = true) tagIds: String? = null,
        @Query(value = "size", encoded = true) size: Int? = null,
        @Query(value = "page", encoded = true) page: Int? = null
    ): EventsResponseDto

    /**
     * The repository always passes hasEvents, so the default of true does not apply on that path.
     */
    @GET("/VenueFwk/categories/{appId}" )
    suspend fun getCategories(@Path("appId") appId:String,@Query("hasEvents") hasEvents:Boolean=true):List<CategoryDto>

    @GET("/VenueFwk/v2/EventList/{appId}/{venueId}")
    suspend fun getCountDownEventList(
        @Path("appId") appId: String,
        @Path("venueId") venueId: String
    ): EventsResponseDto
}
