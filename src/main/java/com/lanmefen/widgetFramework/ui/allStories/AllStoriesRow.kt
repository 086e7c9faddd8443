/*
 * Items of the story list: a story with a flag for drawing a separator, or a Loader row with no
 * data.
 */
package com.lanmefen.widgetFramework.ui.allStories

import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel

interface AllStoriesRow {
    data class Story(val story: StoryDataModel, val showSeparator: Boolean) : AllStoriesRow

    data object Loader : AllStoriesRow
}
