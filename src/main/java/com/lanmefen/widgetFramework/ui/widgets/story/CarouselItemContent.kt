/*
 * Renders one story cell of a lazy carousel row by index. The lazy list calls this instance with
 * its item scope and an index. The story at that index is drawn at the given cell width with end
 * padding. A click logs an analytics selection event and then opens the story details screen from
 * the held activity.
 */
package com.lanmefen.widgetFramework.ui.widgets.story

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.fragment.app.FragmentActivity

import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel
import com.lanmefen.widgetFoundation.utils.navigator.openStoryDetailsScreen
import com.lanmefen.widgetFramework.managers.VstMParticleManager

internal class CarouselItemContent(
    private val items:List<StoryDataModel>,
    private val cellWidth:Dp,
    private val contentTag:String,
    private val contentType: String,
    private val activity: FragmentActivity
):@Composable LazyItemScope.(Int)->Unit{
    @Composable
    override operator fun invoke (
        scope: LazyItemScope,
        index: Int
    ):Unit=run{
        // An index outside items throws IndexOutOfBoundsException, so the lazy list's item count
        // must match items.size.
        val item = items[index]

        StoryCellWithOverlay(
            modifier = Modifier
                .width(cellWidth)
                .padding(end = space)
                // Click handler is recreated only when the story changes
                .baseClickable(remember<() -> Unit>(item) {
                    {
                        // Logging runs first and navigation second within the same click, both
                        // using the remembered story.
                        VstMParticleManager.logEvent(
                            VstMParticleManager.AnalyticsEvent.WidgetStoriesMediaSelect(
                                "small",
                                item,
                                contentTag,
                                contentType)
                        )
                        activity.openStoryDetailsScreen(
                            story = item
                        )
                    }
                }),
            item = item
        )
    }
}
