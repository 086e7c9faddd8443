/*
 * Maps a main-carousel index to a lazy-list key by applying the supplied key function to the story
 * there.
 */
package com.lanmefen.widgetFramework.ui.widgets.story

import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel

internal class MainCarouselItemKey(
    private val key:(StoryDataModel)->Any,
    private val items:List<StoryDataModel>
):Function1<Int,Any> {
    override fun invoke(index: Int):Any {
        return key(items[index])
    }
}
