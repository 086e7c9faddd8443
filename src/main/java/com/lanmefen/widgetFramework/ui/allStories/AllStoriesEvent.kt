/*
 * User actions on the story list: a tapped story, or LoadMore, which carries no data.
 */
package com.lanmefen.widgetFramework.ui.allStories

import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel

interface AllStoriesEvent {
    class OnStoryClicked(val story: StoryDataModel) : AllStoriesEvent

    data object LoadMore : AllStoriesEvent
}
