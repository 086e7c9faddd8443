/*
 * Fetches one page of stories through the repository and maps the response to a
 * StoryResponseDataModel, with any thrown exception returned as a failed Result.
 */
package com.lanmefen.widgetFoundation.useCases.story

import com.lanmefen.widgetFoundation.config.WidgetFoundationConfigurator
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryResponseDataModel
import com.lanmefen.widgetFoundation.network.venueFWK.VenueFwkRepository

/**
 * Use case to get a list of stories.
 */
class GetStoriesUseCase(
    private val repository: VenueFwkRepository
) {
    suspend operator fun invoke(
        page: Int,
        size: Int,
        appSchema: String = WidgetFoundationConfigurator.getApiAppSchema(),
        contentType: String? = null,
        venueId: String? = null,
        tag: String? = null,
        category: String? = null,
        publishedAge: String? = null,
        extraParams: Map<String, String>? = null,
    ): Result<StoryResponseDataModel> = runCatching {
        // A blank schema passed explicitly, such as "" or spaces, falls back to the configured API
        // schema, since the default value only applies when the argument is omitted.
        val schemaToUse = appSchema.ifBlank { WidgetFoundationConfigurator.getApiAppSchema() }
        // The same page and size go to both the request and the mapper.
        repository.getStories(
            appSchema = schemaToUse,
            page = page,
            size = size,
            contentType = contentType,
            venueId = venueId,
            tag = tag,
            category = category,
            publishedAge = publishedAge,
            extraParams = extraParams
        ).toStoryResponseDataModel(page = page, size = size)
    }
}
