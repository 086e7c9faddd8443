/*
 * Shows a full-screen list of stories below a back toolbar, with loading and pull-to-refresh
 * handled by a shared wrapper. More stories are paged in when a loader row appears.
 * AllStoriesContent reads rows and colors from the view model's state. It sends back, refresh,
 * story clicks and load-more requests to the view model as events. Loader runs its callback when
 * it is composed and shows a spinner.
 */
package com.lanmefen.widgetFramework.ui.allStories

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.unit.dp

import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.ui.shared.BoxWithLoading
import com.lanmefen.widgetFoundation.ui.shared.ProgressIndicator
import com.lanmefen.widgetFoundation.ui.shared.ToolbarSponsorTeamLogoWithBack
import com.lanmefen.widgetFoundation.ui.widgets.story.StoryRow
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEvent

import kotlinx.coroutines.launch

@Composable
fun AllStoriesContent(viewModel: AllStoriesViewModel) {
    val config = viewModel.state.colorConfig
    val state = viewModel.state

    // The first drawBehind fills the whole area, including the status bar inset, with the toolbar
    // color. The background is then drawn only inside the padded area, so the status bar strip
    // shows the toolbar color; reordering these steps changes that.
    Column(
        Modifier
            .drawBehind { drawRect(config.toolbarColor) }
            .statusBarsPadding()
            .drawBehind { drawRect(config.backgroundColor) }
            .fillMaxSize()
    ) {
        ToolbarSponsorTeamLogoWithBack(onBackClicked = { viewModel.handleBaseEvent(WidgetBaseEvent.BackClicked) }, config = viewModel.state.appConfiguration.toolbarConfig)
        BoxWithLoading(state = viewModel.state, pullToRefreshTrigger = { viewModel.handleBaseEvent(WidgetBaseEvent.Refresh(isPullToRefresh = true)) }) {
            val navigationBarPadding = WindowInsets.navigationBars.asPaddingValues()
            // Using the navigation bar inset as content padding lets the last rows scroll clear of
            // the navigation bar instead of sitting beneath it.
            LazyColumn(
                contentPadding = navigationBarPadding
            ) {
                items(state.rows) { row ->
                    when (row) {
                        is AllStoriesRow.Story -> StoryRow.Small(colorConfig = config, story = row.story, showSeparator = row.showSeparator, separatorColor = config.separatorColor) { story ->
                            viewModel.handleEvent(AllStoriesEvent.OnStoryClicked(story))
                        }

                        // If a lazy row leaves composition when scrolled away and later returns,
                        // its effect starts again and asks for another page.
                        AllStoriesRow.Loader -> Loader(config) { viewModel.handleEvent(AllStoriesEvent.LoadMore) }
                    }
                }
            }
        }
    }
}

@Composable
internal fun Loader(config: WidgetColorConfig, loadMore: () -> Unit) {
    Box {
        // Requests the next page as soon as the loader row enters composition.
        LaunchedEffect(true) {
            launch { loadMore() }
        }

        // The spinner fills the width, and its height follows from the fixed aspect ratio.
        ProgressIndicator(Modifier.fillMaxSize().aspectRatio(4.2613635f), spinnerColor = config.clientPrimaryColor, backgroundColor = config.backgroundColor, progressSize = 30.dp)
    }
}
