/*
 * Renders one story item in one of two layouts: a large card with the StoryCell on top and the
 * date and title below it, or a compact row with the text on the left and the StoryCell on the
 * right. Both layouts color their text from the WidgetColorConfig. A tap on the item passes the
 * same story back through onClick. The large layout can also show a share icon that reports
 * through its own callback.
 */
package com.lanmefen.widgetFoundation.ui.widgets.story

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel
import com.lanmefen.widgetFoundation.ui.shared.StoryCell
import com.lanmefen.widgetFoundation.utils.compose.storyDateTextStyle
import com.lanmefen.widgetFoundation.utils.compose.storyTitleTextStyle
import com.lanmefen.widgetFoundationFramework.R

object StoryRow {
    @Composable
    fun Big(
        modifier: Modifier = Modifier,
        colorConfig: WidgetColorConfig,
        story: StoryDataModel,
        onClick: (StoryDataModel) -> Unit,
        onShareStoryClicked: (StoryDataModel) -> Unit,
    ) {
        // The caller's modifier is chained first, so its constraints wrap the fixed padding.
        // baseClickable is chained after the padding, so it is attached to the padded-in content.
        Column(modifier = modifier then Modifier.padding(
                start = 18.dp,
                end = 18.dp,
                top = 17.dp,
                bottom = 10.dp
            ).baseClickable { onClick(story) }) {
            StoryCell(story = story)
            Row(
                modifier = Modifier
                    .padding(start = 2.dp, end = 2.dp, top = 3.dp)
                    .fillMaxWidth()
            ) {
                // weight(1f) gives the text column whatever width the 26dp icon leaves, so a long
                // title wraps or truncates instead of pushing the icon out of the row.
                Column(
                    modifier = Modifier
                        .padding(end = 5.dp)
                        .weight(1f)
                ) {
                    // The first positional argument of TextStyle.copy is the color, so this keeps
                    // the shared date style and swaps in only the configured text color.
                    Text(
                        text = story.date, modifier = Modifier.padding(bottom = 2.dp),
                        maxLines = 1,
                        style = storyDateTextStyle.copy(colorConfig.mainTextColor)
                    )
                    Text(
                        text = story.title,
                        maxLines = 2,
                        style = storyTitleTextStyle.copy(colorConfig.mainTextColor)
                    )
                }
                // The share icon appears only when the story has a non-empty url. Otherwise the
                // weighted text column takes the full row width.
                if (story.url.isNotEmpty()) {
                    Image(
                        painter = rememberAsyncImagePainter(model = R.drawable.vst_ic_reply),
                        contentDescription = null,
                        modifier = Modifier.width(26.dp).height(23.dp).graphicsLayer {
                            // Rotating 180 degrees around the Y axis mirrors the reply drawable
                            // horizontally. This changes only drawing, not layout size.
                            rotationY = 180f
                        }.baseClickable {
                            onShareStoryClicked(story)
                        },
                        colorFilter = ColorFilter.tint(colorConfig.clientPrimaryColor)
                    )
                }
            }
        }
    }


    /**
     * The color defaults read colorConfig, which works because Kotlin default values may refer to
     * earlier parameters.
     */
    @Composable
    fun Small(
        modifier: Modifier = Modifier,
        colorConfig: WidgetColorConfig,
        story: StoryDataModel,
        showSeparator: Boolean,
        backgroundColor: Color = colorConfig.backgroundColor,
        separatorColor: Color = colorConfig.moreSeparatorColor,
        onClick: (StoryDataModel) -> Unit
    ) {

        Column(
            modifier = modifier then Modifier
                    .drawBehind {
                        drawRect(backgroundColor)
                    }
                    .padding(start = 18.dp, end = 18.dp, top = 8.dp)
                    .baseClickable { onClick(story) }
        ) {
            Row(
                modifier = Modifier
                    .padding(start = 2.dp, end = 2.dp, top = 3.dp, bottom = 7.dp)
                    .fillMaxWidth()
            ) {
                // The text column takes 60% of the row's inner width, and the StoryCell's weight
                // takes the rest. For example, a 304dp inner width gives about 182dp for text,
                // including its 10dp end padding, and about 122dp for the cell.
                Column(
                    modifier = Modifier
                        .padding(top = 10.dp, end = 10.dp)
                        .fillMaxWidth(0.6f)
                ) {
                    // The fixed 9sp and 12sp sizes override the shared styles' sizes for the
                    // compact layout, while the color still comes from the config.
                    Text(
                        text = story.date,
                        maxLines = 1,
                        style = storyDateTextStyle.copy(colorConfig.mainTextColor, fontSize = 9.sp)
                    )
                    Text(
                        text = story.title, modifier = Modifier.padding(top = 2.dp),
                        maxLines = 2,
                        style = storyTitleTextStyle.copy(colorConfig.mainTextColor, fontSize = 12.sp)
                    )
                }

                StoryCell(modifier = Modifier.weight(1f), story = story)
            }

            // When showSeparator is false, nothing is placed below the row. When it is true, a
            // 0.5dp full-width line is drawn in separatorColor.
            if (showSeparator) Box(modifier = Modifier
                .height(.5.dp)
                .fillMaxWidth()
                .drawBehind {
                    drawRect(separatorColor)
                })
        }
    }
}
