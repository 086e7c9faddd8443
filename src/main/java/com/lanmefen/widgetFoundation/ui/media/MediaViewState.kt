/*
 * Outcome of a story load: either the loaded story or an error message.
 */
package com.lanmefen.widgetFoundation.ui.media

import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel

sealed interface MediaViewState {
    data class Success(val story: StoryDataModel) : MediaViewState
    data class Error(val message: String) : MediaViewState
}
