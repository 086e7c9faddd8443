/*
 * Builds a gallery screen from MediaViewModel state: a toolbar, the story's info block and a
 * three-column grid of square photo thumbnails. Back, share and photo taps are each wrapped in a
 * MediaAction and passed to viewModel.handleAction. When storyData is null, only the toolbar is
 * shown.
 */
package com.lanmefen.widgetFoundation.ui.media.gallery.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.models.dataModels.story.PhotoDataModel
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel
import com.lanmefen.widgetFoundation.ui.media.MediaAction
import com.lanmefen.widgetFoundation.ui.media.MediaViewModel
import com.lanmefen.widgetFoundation.ui.media.storyDetails.BaseMediaInfo
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.ui.shared.ToolbarSponsorTeamLogoWithBack

@Composable
fun GridGalleryContent(viewModel: MediaViewModel) {
    val onBack = { viewModel.handleAction(MediaAction.OnBackClicked) }
    val onShare = { story: StoryDataModel -> viewModel.handleAction(MediaAction.ShareClicked(story)) }
    val onPhotoClick = { photo: PhotoDataModel -> viewModel.handleAction(MediaAction.PhotoItemClick(photo)) }
    val colorConfig = viewModel.state.colorConfig

    // Modifier order matters here. The first drawBehind paints the toolbar color over the whole
    // area, including the system bar insets. systemBarsPadding then shrinks the area, so the
    // second drawBehind paints the background only inside the bars, and the bars keep the toolbar
    // color.
    Column(
        modifier = Modifier
            .drawBehind { drawRect(colorConfig.toolbarColor) }
            .systemBarsPadding()
            .drawBehind { drawRect(colorConfig.backgroundColor) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        ToolbarSponsorTeamLogoWithBack(
            config = viewModel.state.appConfiguration.toolbarConfig,
            onBackClicked = onBack
        )
        viewModel.storyData?.let {
            BaseMediaInfo(
                colorConfig = colorConfig,
                story = it,
                onShareClicked = onShare
            )
            // With GridCells.Fixed(3), each cell is one third of the grid's width.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
            ){
                // There is one cell per photo, so an empty photos list gives an empty grid.
                items(it.photos){ image ->
                    ImageFromUrl(Modifier.padding(0.5.dp).fillMaxWidth().aspectRatio(1f).drawBehind {
                        drawRect(viewModel.state.colorConfig.secondaryColor)
                    }
                        .baseClickable { onPhotoClick(image) },
                        image.thumbUrl,
                        ContentScale.Crop
                    )
                }
            }
        }
    }
}
