/*
 * Retrofit definition of two story endpoints: a paged, filterable list and the detail of one
 * story, both keyed by an app schema path segment.
 */
package com.lanmefen.widgetFoundation.network.venueFWK

import com.lanmefen.widgetFoundation.models.dto.story.StoryDto
import com.lanmefen.widgetFoundation.models.dto.story.StoryResponseDto

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface VenueFwkService {

    @GET("/VenueFwk/V2/story/{app_schema}")
    suspend fun getStoryList(
        @Path("app_schema") appSchema: String,
        @Query("category") category: String? = null,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("content_type") contentType: String?,
        @Query("start_publish_date") startPublishDate: String? = "",
        @Query("end_publish_date") endPublishDat: String? = "",
        @Query("venueId") venueId: String? = null,
        @Query("tag") tag: String? = null,
        @Query("published_age") publishedAge: String? = null,
        @QueryMap extraParams: Map<String, String>
    ): StoryResponseDto

    @GET("/VenueFwk/story/{app_schema}/{story_id}")
    suspend fun getStoryDetail(
        @Path("app_schema") appSchema: String,
        @Path("story_id") storyId: String
    ): StoryDto

}
