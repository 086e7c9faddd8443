package com.lanmefen.widgetFoundation.network.venueFWK

import com.lanmefen.widgetFoundation.models.dto.story.StoryDto
import com.lanmefen.widgetFoundation.models.dto.story.StoryResponseDto

/**
 * Fetches stories, either as a paged list with optional filters or as one story by id, with both
 * calls scoped by appSchema.
 */
interface VenueFwkRepository {
    /**
     * extraParams has no default value, so callers must always pass it, even if only as null.
     */
    suspend fun getStories(appSchema: String, page: Int, size: Int, contentType: String? = null, venueId: String? = null, tag: String? = null, category: String? = null, publishedAge: String? = null, extraParams: Map<String, String>?): StoryResponseDto
    suspend fun getStory(appSchema: String, id: String): StoryDto
}
