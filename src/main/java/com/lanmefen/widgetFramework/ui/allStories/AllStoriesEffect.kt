/*
 * Side effects the screen's view model emits on effectFlow; OpenStoryDetails carries the story the
 * fragment then opens.
 */
package com.lanmefen.widgetFramework.ui.allStories

import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel

sealed interface AllStoriesEffect {
    class OpenStoryDetails(val story: StoryDataModel) : AllStoriesEffect
}
