/*
 * Forwards each repository call straight to VenueFwkService, with no caching or mapping of
 * results.
 */
package com.lanmefen.widgetFoundation.network.venueFWK

import com.lanmefen.widgetFoundation.models.dto.story.StoryDto
import com.lanmefen.widgetFoundation.models.dto.story.StoryResponseDto

class VenueFwkRepositoryImpl(private val service: VenueFwkService) : VenueFwkRepository {
    override suspend fun getStories(
        appSchema: String,
        page: Int,
        size: Int,
        contentType: String?,
        venueId: String?,
        tag: String?,
        category: String?,
        publishedAge: String?,
        extraParams: Map<String, String>?
    ): StoryResponseDto {
        // Named arguments keep the values right despite the service's different parameter order.
        // The start and end publish dates are left to their defaults, and a null extraParams
        // becomes an empty map because Retrofit rejects a null @QueryMap.
        return service.getStoryList(
            appSchema = appSchema,
            category = category,
            size = size,
            page = page,
            contentType = contentType,
            venueId = venueId,
            tag = tag,
            publishedAge = publishedAge,
            extraParams = extraParams.orEmpty()
        )
    }

    override suspend fun getStory(appSchema: String, id: String): StoryDto {
        return service.getStoryDetail(appSchema, id)
    }
}
