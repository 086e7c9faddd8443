/*
 * One-off actions for the view to perform: open or share a story, open the play-by-play screen, or
 * show a selector.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails

import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel

sealed interface NhlGameDetailsEffect {
    class OpenStory(val story: StoryDataModel) : NhlGameDetailsEffect
    class ShareStory(val story: StoryDataModel) : NhlGameDetailsEffect
    /**
     * action receives the index picked among labels.
     */
    class OpenSelector(val labels: List<String>, val startIndex: Int, val action: (Int) -> Unit) : NhlGameDetailsEffect
    data object OpenPlayByPlayScreen: NhlGameDetailsEffect
}
