package com.lanmefen.widgetFoundation.models.dto.story

import com.google.gson.annotations.SerializedName
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryResponseDataModel

data class StoryResponseDto(
    @SerializedName("stories") val storyList: List<StoryDto>? = null,
    @SerializedName("lastPage") val lastPage: Boolean? = null,
    @SerializedName("totalElements") val totalElements: Int? = null,
) {
    /**
     * Each story gets its position in the whole feed (page * size + its index). Without a lastPage
     * flag, the page is the last one when it holds fewer stories than were asked for.
     */
    fun toStoryResponseDataModel(page: Int, size: Int): StoryResponseDataModel {
        val stories = storyList.orEmpty()
        return StoryResponseDataModel(
            stories = stories.mapIndexed { index, story -> story.toStoryDataModel(index = page * size + index) },
            isLastPage = lastPage ?: (stories.size < size),
            totalItems = totalElements ?: stories.size,
        )
    }
}
