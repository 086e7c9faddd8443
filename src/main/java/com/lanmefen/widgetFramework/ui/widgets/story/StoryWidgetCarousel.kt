/*
 * Shows a section's stories as a titled block with a "view all" link, followed by either a row of
 * overlay cells or one large story above a row of small cells. Both public entry points call the
 * private StoryWidget, which gets a view model keyed by section, tag, type and layout. It asks
 * that view model to load whenever refreshTimestamp changes, and draws nothing until the state is
 * Success. Every click logs an analytics event first and then opens the matching screen through
 * the activity. The two cell composables share a 227:128 picture ratio and differ in where the
 * title sits.
 */
package com.lanmefen.widgetFramework.ui.widgets.story

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel
import com.lanmefen.widgetFoundation.providers.WidgetFoundationProvider
import com.lanmefen.widgetFoundation.utils.UiState
import com.lanmefen.widgetFoundation.utils.navigator.openStoryDetailsScreen
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.utils.compose.fontBold
import com.lanmefen.widgetFramework.utils.compose.fontMedium
import com.lanmefen.widgetFramework.utils.deeplink.openAllArticlesScreen

/**
 * Gap after each carousel cell.
 */
internal val space: Dp = 8.dp

/**
 * Shared by every story widget, this factory ignores modelClass and builds a StoryWidgetViewModel
 * from the foundation provider's stories use case, so the unchecked cast holds only when that
 * class is requested.
 */
private val storyWidgetViewModelFactory = object : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        @Suppress("UNCHECKED_CAST")
        return StoryWidgetViewModel(WidgetFoundationProvider.baseUseCaseProvider.getStoriesUseCase) as T
    }
}

/**
 * Stories of a section in a row of small cells, under the section name and a "view all" link.
 */
@Composable
internal fun StoryWidgetCarousel(
    modifier: Modifier = Modifier,
    activity: FragmentActivity,
    contentTag: String?,
    contentType: String?,
    sectionName: String,
    extraParams: Map<String, String>?,
    count: Int,
    refreshTimestamp: Long?,
) {
    // Passes selectMain = false, so the row draws each item as an overlay cell 60% of the screen
    // wide, and the view model key ends in "_false".
    StoryWidget(modifier, activity, contentTag, contentType, sectionName, extraParams, count, refreshTimestamp, false)
}

/**
 * The first story of a section large, the next ones in a row of small cells below it.
 */
@Composable
internal fun StoryWidgetMainWithCarousel(
    modifier: Modifier = Modifier,
    activity: FragmentActivity,
    contentTag: String?,
    contentType: String?,
    sectionName: String,
    extraParams: Map<String, String>?,
    count: Int,
    refreshTimestamp: Long?,
) {
    // Passes selectMain = true, so carousel items become small StoryCells, and this layout gets a
    // view model key separate from the plain carousel of the same section.
    StoryWidget(modifier, activity, contentTag, contentType, sectionName, extraParams, count, refreshTimestamp, true)
}

/**
 * Shared body of both layouts; selectMain picks the cell type, the analytics size label, the test
 * tag and the key suffix.
 */
@Composable
private fun StoryWidget(
    modifier: Modifier,
    activity: FragmentActivity,
    contentTag: String?,
    contentType: String?,
    sectionName: String,
    extraParams: Map<String, String>?,
    count: Int,
    refreshTimestamp: Long?,
    selectMain: Boolean,
) {
    val colorConfig = WidgetFwkManager.appConfiguration.colorConfig
    // The key holds section, tag, type and layout but not count or extraParams, so widgets
    // matching on those four share one view model in the same store; section "News", tag null,
    // type "video" and main true give "stories_News_null_video_true".
    val viewModel: StoryWidgetViewModel = viewModel(
        key = "stories_${sectionName}_${contentTag}_${contentType}_$selectMain",
        factory = storyWidgetViewModelFactory
    )
    // Runs loadData on first composition and again whenever refreshTimestamp changes. A non-null
    // timestamp is sent as refresh = true and null as false. A change to count or extraParams
    // alone does not reload.
    LaunchedEffect(refreshTimestamp) {
        viewModel.loadData(
            tag = contentTag,
            sectionName = sectionName,
            size = count,
            type = contentType,
            selectMain = selectMain,
            extraParams = extraParams,
            refresh = refreshTimestamp != null
        )
    }
    // Any state other than Success makes the widget emit nothing at all, with no header and no
    // placeholder.
    val data = (viewModel.state as? UiState.Success)?.data ?: return
    // The label is sent with both analytics events and used in the test tag, for example
    // "stories_widget_large".
    val size = if (selectMain) "large" else "small"
    // On a 400 dp screen this gives 240 dp overlay cells and 144 dp small cells (cellWidth * 0.6),
    // each including its 8 dp end gap, because the padding is applied inside the width.
    val cellWidth = (LocalConfiguration.current.screenWidthDp * 0.6f).dp

    Column(modifier = modifier.fillMaxWidth().testTag("stories_widget_$size")) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight gives the label all the leftover width, which keeps the link at the right
            // end.
            Text(
                modifier = Modifier.weight(1f),
                text = data.labelText,
                style = fontBold.copy(color = colorConfig.mainTextColor, fontSize = 16.sp)
            )
            // Logs WidgetStoriesViewAll and then opens the full list with the same tag, type and
            // extra params this widget loaded with.
            Text(
                modifier = Modifier.baseClickable {
                    VstMParticleManager.logEvent(
                        VstMParticleManager.AnalyticsEvent.WidgetStoriesViewAll(size, contentTag, contentType)
                    )
                    activity.openAllArticlesScreen(contentTag, contentType, extraParams)
                },
                text = activity.getString(R.string.widget_view_all),
                style = fontMedium.copy(color = colorConfig.clientPrimaryColor, fontSize = 12.sp)
            )
        }
        // Drawn only when the loaded data has a main story. Its click logs
        // WidgetStoriesMediaSelect with the layout size and then opens that story's details.
        data.mainStory?.let { story ->
            StoryCellWithOverlay(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = space)
                    .baseClickable {
                        VstMParticleManager.logEvent(
                            VstMParticleManager.AnalyticsEvent.WidgetStoriesMediaSelect(size, story, contentTag, contentType)
                        )
                        activity.openStoryDetailsScreen(story = story)
                    },
                item = story
            )
        }
        val items = data.carouselItems
        LazyRow(modifier = Modifier.padding(start = 16.dp)) {
            // Keys by story id, so items keep their state across reloads; Compose rejects
            // duplicate keys in one lazy list, so ids in carouselItems must be unique.
            items(items.size, key = { items[it].id }) { index ->
                val story = items[index]
                // One click action serves either cell type: log the selection, then open the
                // story.
                val onClick = {
                    VstMParticleManager.logEvent(
                        VstMParticleManager.AnalyticsEvent.WidgetStoriesMediaSelect(size, story, contentTag, contentType)
                    )
                    activity.openStoryDetailsScreen(story = story)
                }
                if (selectMain) {
                    StoryCell(
                        modifier = Modifier.width(cellWidth * 0.6f).padding(end = space).baseClickable(onClick),
                        contentColorConfig = colorConfig,
                        item = story,
                        isSmallView = true
                    )
                } else {
                    StoryCellWithOverlay(
                        modifier = Modifier.width(cellWidth).padding(end = space).baseClickable(onClick),
                        item = story
                    )
                }
            }
        }
    }
}

/**
 * A story picture with its title over a dark gradient.
 */
@Composable
internal fun StoryCellWithOverlay(modifier: Modifier = Modifier, item: StoryDataModel) {
    // Clipping the Box rounds both the picture and the gradient strip behind the title.
    Box(modifier = modifier.clip(RoundedCornerShape(8.dp))) {
        // Height follows the width at 227:128; a 240 dp cell, for example, gets a picture about
        // 135 dp tall.
        AsyncImage(
            model = item.pictureUrl,
            contentDescription = item.title,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth().aspectRatio(227F / 128F)
        )
        // The title sits at the bottom over a gradient from transparent to 70% black, so white
        // text stays readable on light pictures; it runs to at most two lines and then ellipsizes.
        Text(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.7f))))
                .padding(8.dp),
            text = item.title,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = fontBold.copy(color = Color.White, fontSize = 14.sp)
        )
    }
}

/**
 * A story picture with its title below; the small view shows one line of title.
 */
@Composable
internal fun StoryCell(
    modifier: Modifier = Modifier,
    contentColorConfig: WidgetColorConfig,
    item: StoryDataModel,
    isSmallView: Boolean = false,
) {
    Column(modifier = modifier) {
        // Only the picture is clipped here, since the title sits below it rather than on top.
        AsyncImage(
            model = item.pictureUrl,
            contentDescription = item.title,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth().aspectRatio(227F / 128F).clip(RoundedCornerShape(8.dp))
        )
        // The small view shows one line at 12 sp; otherwise the title gets two lines at 14 sp.
        Text(
            modifier = Modifier.padding(top = 4.dp),
            text = item.title,
            maxLines = if (isSmallView) 1 else 2,
            overflow = TextOverflow.Ellipsis,
            style = fontMedium.copy(color = contentColorConfig.mainTextColor, fontSize = if (isSmallView) 12.sp else 14.sp)
        )
    }
}
