/*
 * Renders a story's header block: a band in the config's background color holding the date and
 * title, a mirrored reply icon that reports taps through a callback when the story has a url, and
 * an optional rounded picture below. All colors come from the passed config.
 */
package com.lanmefen.widgetFoundation.ui.media.storyDetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

import coil3.compose.rememberAsyncImagePainter

import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel
import com.lanmefen.widgetFoundation.ui.shared.ImageRounded
import com.lanmefen.widgetFoundation.utils.compose.storyDateTextStyle
import com.lanmefen.widgetFoundation.utils.compose.storyTitleTextStyle
import com.lanmefen.widgetFoundationFramework.R

/**
 * The caller owns the story and decides what a share tap does; showImage defaults to false, so the
 * picture appears only when requested.
 */
@Composable
fun BaseMediaInfo(
	colorConfig: WidgetColorConfig,
	story: StoryDataModel,
	showImage: Boolean = false,
	onShareClicked: (StoryDataModel) -> Unit,
) {
	Column(
		Modifier,
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.drawBehind {
					// Drawing behind, before the padding modifier, fills the whole row, padding
					// included.
					drawRect(colorConfig.backgroundColor)
				}
				.padding(start = 22.dp, top = 17.dp, end = 11.dp, bottom = 17.dp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top,
		) {
			Column(
				modifier = Modifier
					.padding(end = 5.dp)
					.weight(1f),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start,
			) {
				Text(
					text = story.date,
					modifier = Modifier.padding(bottom = 2.dp),
					maxLines = 1,
					style = storyDateTextStyle.copy(color = colorConfig.mainTextColor)
				)
				Text(
					text = story.title,
					modifier = Modifier.padding(bottom = 2.dp),
					style = storyTitleTextStyle.copy(color = colorConfig.mainTextColor)
				)
			}
			// The icon appears only for a non-empty url, yet the callback receives the whole
			// story.
			if (story.url.isNotEmpty()) {
				Image(
					painter = rememberAsyncImagePainter(R.drawable.vst_ic_reply),
					contentDescription = null,
					modifier = Modifier
						.width(26.dp)
						.height(23.dp)
						// Mirror the reply icon horizontally
						.graphicsLayer {
							rotationY = 180f
						}
						.baseClickable {
							onShareClicked(story)
						},
					colorFilter = ColorFilter.tint(colorConfig.clientPrimaryColor),
				)
			}
		}
		// Both must hold: an empty pictureUrl hides the image even when showImage is true.
		if (showImage && story.pictureUrl.isNotEmpty()) {
			ImageRounded(
				Modifier
					.padding(horizontal = 18.dp, vertical = 18.dp)
					.fillMaxWidth()
					.aspectRatio(1.7687861f),
				story.pictureUrl
			)
		}
	}
}
