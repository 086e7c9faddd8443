/*
 * Fetches one story by id and maps it to a StoryDataModel; thrown exceptions become a failed
 * Result.
 */
package com.lanmefen.widgetFoundation.useCases.story

import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel
import com.lanmefen.widgetFoundation.network.venueFWK.VenueFwkRepository

/**
 * Use case to get details for a single story.
 */
class GetStoryDetailsUseCase(
    private val repository: VenueFwkRepository,
) {
    suspend operator fun invoke(
        appSchema: String,
        id: String,
    ): Result<StoryDataModel> =
        runCatching {
            // Here a blank appSchema is passed on unchanged, with no fallback.
            repository.getStory(appSchema = appSchema, id = id).toStoryDataModel()
        }
}
