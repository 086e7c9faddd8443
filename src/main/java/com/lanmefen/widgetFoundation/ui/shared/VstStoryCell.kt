/*
 * Draws a story card: the story picture, cropped to a fixed wide frame with rounded corners, with
 * a video badge centred over it when the story carries an icon. The picture sets the card's
 * height, and the badge is sized relative to the card.
 */
package com.lanmefen.widgetFoundation.ui.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import coil3.compose.rememberAsyncImagePainter
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel
import com.lanmefen.widgetFoundationFramework.R

@Composable
fun StoryCell(
    modifier: Modifier = Modifier,
    story: StoryDataModel
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Width fills the box and height follows the 227:128 ratio, so a 227 dp wide cell is 128
        // dp tall.
        ImageRoundedPercent(
            imageUrl = story.pictureUrl,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(227F / 128F)
        )

        // Any story icon shows the video overlay
        story.storyIcon?.let {
            // Only the presence of the icon matters; its value is never read, and the badge is
            // always the bundled video drawable, limited to a fifth of the box and kept near a
            // 25:26 shape.
            Image(
                painter = rememberAsyncImagePainter(R.drawable.vst_ic_video),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize(.2f)
                    .aspectRatio(25F / 26F)
            )
        }
    }
}
