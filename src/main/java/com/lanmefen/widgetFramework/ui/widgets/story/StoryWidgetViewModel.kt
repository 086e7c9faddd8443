/*
 * Fetches the first page of stories for a widget and publishes the outcome as Compose state that
 * the UI observes. loadData runs on an IO dispatcher and calls the stories use case. A failed call
 * or an empty list becomes NoData. Otherwise the result is Success holding StoryWidgetData, and
 * with selectMain the first story is split out as the main story.
 */
package com.lanmefen.widgetFramework.ui.widgets.story

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.useCases.story.GetStoriesUseCase
import com.lanmefen.widgetFoundation.utils.UiState
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel

internal class StoryWidgetViewModel(
    private val getStoriesUseCase: GetStoriesUseCase
) : WidgetBaseViewModel() {

    var state by mutableStateOf<UiState<StoryWidgetData>>(UiState.Loading)

    fun loadData(
        tag: String? = null,
        sectionName: String,
        size: Int,
        type: String? = null,
        selectMain: Boolean = false,
        extraParams: Map<String, String>? = null,
        refresh: Boolean = false
    ) {
        launchOnIODispatcher {
            if (refresh) {
                // Only a refresh resets to Loading, since the first load already starts there; a
                // plain reload keeps the previous result visible until the new one arrives.
                state = UiState.Loading
            }
            val storiesResponse = getStoriesUseCase.invoke(
                page = 1,
                size = size,
                contentType = type,
                tag = tag,
                extraParams = extraParams
            )

            storiesResponse.onFailure { exception ->
                exception.printStackTrace()
                state = UiState.NoData
            }
            // Duplicate ids are dropped, keeping the first occurrence, before the emptiness check.
            // A successful response whose stories are null leaves state unchanged.
            storiesResponse.getOrNull()?.stories?.distinctBy { it.id }?.let { stories ->
                if (stories.isEmpty()) {
                    state = UiState.NoData
                } else {
                    // Example: with selectMain and stories [a, b, c], mainStory is a and the
                    // carousel is [b, c]; a single story gives an empty carousel.
                    val mainStory = if (selectMain) {
                        stories.firstOrNull()
                    } else {
                        null
                    }
                    val storyList = if (selectMain) {
                        stories.drop(1)
                    }else {
                        stories
                    }
                    state = UiState.Success(
                        StoryWidgetData(
                            labelText = sectionName,
                            tag = tag,
                            contentType = type,
                            mainStory = mainStory,
                            carouselItems = storyList
                        )
                    )
                }

            }
        }
    }
}
