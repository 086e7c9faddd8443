/*
 * Shows the media tab of game details as a full-size scrolling list, with one large story row for
 * each entry in the view model's state, drawn on the state's primary color. Story taps and share
 * taps go back to the view model as events.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails.media

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalDensity
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.NhlGameDetailsEvent
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.NhlGameDetailsViewModel
import com.lanmefen.widgetFoundation.ui.widgets.story.StoryRow

@Composable
fun NhlGameDetailsMediaContent(
    viewModel: NhlGameDetailsViewModel,
) {
    val state = viewModel.state
    val density = LocalDensity.current
    // Converts the navigation bar's bottom inset from pixels to dp for use as list content
    // padding, so the last row can scroll clear of the system bar.
    val bottomPadding = with(density) { WindowInsets.navigationBars.getBottom(this).toDp() }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind { drawRect(state.colorConfig.primaryColor) },
        contentPadding = PaddingValues(bottom = bottomPadding),
    ) {
        items(state.mediaStories) { story ->
            StoryRow.Big(
                story = story,
                onClick = remember {
                    {
                        // Wraps the value that StoryRow passes to its callback in a StoryClicked
                        // event; remembering the lambda hands the row the same instance on each
                        // recomposition.
                        viewModel.handleEvent(NhlGameDetailsEvent.StoryClicked(it))
                    }
                },
                onShareStoryClicked = remember(viewModel) {
                    {
                        viewModel.handleEvent(NhlGameDetailsEvent.ShareStoryClicked(it))
                    }
                },
                colorConfig = state.colorConfig,
            )
        }
    }
}
