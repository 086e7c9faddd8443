/*
 * Maps a main-carousel index to the content type of the story at that index by calling the
 * supplied function.
 */
package com.lanmefen.widgetFramework.ui.widgets.story

import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel

internal class MainCarouselItemContentType(
    private val contentType:(StoryDataModel)->Any?,
    private val items:List<StoryDataModel>,
):Function1<Int, Any?> {
    override fun invoke(index: Int):Any? {
        return contentType(items[index])
    }
}
