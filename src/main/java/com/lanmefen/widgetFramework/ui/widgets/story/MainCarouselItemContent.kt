/*
 * Renders one small story cell of the main carousel by index. The lazy list passes its scope and
 * an index, and the story at that index is drawn at the small cell width with the given colors. A
 * click hands the story to the caller's callback instead of navigating here.
 */
package com.lanmefen.widgetFramework.ui.widgets.story

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel

internal class MainCarouselItemContent(
    private val items: List<StoryDataModel>,
    private val smallCellWidth: Dp,
    private val colorConfig: WidgetColorConfig,
    private val onStoryClicked:(StoryDataModel)->Unit,
):@Composable LazyItemScope.(Int)->Unit{
    @Composable
    override operator fun invoke (
        scope: LazyItemScope,
        index: Int
    ):Unit=run{
        // An index outside items throws IndexOutOfBoundsException, so the list's item count must
        // equal items.size.
        val item = items[index]
        StoryCell(
            modifier = Modifier
                .width(smallCellWidth)
                .padding(end = space)
                // Click handler is recreated only when the story changes
                .baseClickable(remember<() -> Unit>(item) {
                    {
                        onStoryClicked(item)
                    }
                }),
            contentColorConfig = colorConfig,
            item = item,
            isSmallView = true
        )
    }
}
