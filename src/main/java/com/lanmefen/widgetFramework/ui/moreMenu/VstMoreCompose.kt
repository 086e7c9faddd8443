/*
 * Draws a side menu with a toolbar on top and a scrolling list of section headers and tappable
 * menu rows built from a UI state of rows. MoreContent reads the app configuration flow for colors
 * and toolbar settings, falling back to defaults when it is null, and hands the row state to
 * WidgetBox, which supplies the row list to the LazyColumn. Tapping a row or the gear icon first
 * calls closeMenu, then waits 400 ms (the 300 ms animation time plus 100 ms), and only then calls
 * the item or settings callback. The back button calls closeMenu directly.
 */
package com.lanmefen.widgetFramework.ui.moreMenu

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import coil3.compose.rememberAsyncImagePainter

import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.ButtonBack
import com.lanmefen.widgetFoundation.ui.shared.ToolbarConfig
import com.lanmefen.widgetFoundation.utils.BaseUiState
import com.lanmefen.widgetFoundation.utils.compose.WidgetBox
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.utils.compose.fontBold
import com.lanmefen.widgetFramework.utils.compose.fontNormal

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shared by the row and gear click handlers, which both wait this plus 100 ms, so 400 ms in total,
 * after calling closeMenu.
 */
private val animationTime = 300.milliseconds

/** Content of the more menu: toolbar and list of menu rows. */
@Composable
fun MoreContent(
    state: BaseUiState<List<VstMoreMenuRow>>,
    closeMenu: () -> Unit,
    addStatusBarPadding: Boolean = false,
    onMenuClicked: (VzMenuItem) -> Unit,
    gearSettingsClicked: () -> Unit,
) {
    // The lifecycle passed to collectAsStateWithLifecycle below, so the configuration is only
    // collected while this owner is active.
    val lifecycleOwner = LocalLifecycleOwner.current
    val density = LocalDensity.current
    // Launches the delayed click sequences and the scroll-to-top call, and is tied to this
    // composable's time in the composition.
    val scope = rememberCoroutineScope()
    val appConfig by
            WidgetFoundationManager.appConfigurationFlow.collectAsStateWithLifecycle(
                    lifecycleOwner.lifecycle
            )
    // Whenever the configuration has not been emitted yet or is null, the default color and
    // toolbar configs keep the menu drawable.
    val colorConfig = appConfig?.colorConfig ?: WidgetColorConfig()
    val toolbarConfig = appConfig?.toolbarConfig ?: ToolbarConfig()
    val listState = rememberLazyListState()
    // The first drawBehind fills the full column, including the 2 dp end padding, with the primary
    // color. The second runs after the padding, so the background covers everything except a 2 dp
    // primary-colored strip on the end edge.
    Column(modifier = Modifier
            .drawBehind { drawRect(colorConfig.clientPrimaryColor) }
            .padding(end = 2.dp)
            .fillMaxHeight()
            .drawBehind { drawRect(colorConfig.backgroundColor) }) {
        // Both the back action and the close step of the gear action use closeMenu.
        ToolbarMore(
                toolbarConfig = toolbarConfig,
                addStatusBarPadding = addStatusBarPadding,
                onBackClicked = closeMenu,
                gearSettingsClicked = gearSettingsClicked,
                closeMenu = closeMenu,
        )
        WidgetBox(
                appConfiguration = WidgetFoundationManager.appConfiguration,
                state = state,
        ) { rows ->
            val inset = WindowInsets.navigationBars.getBottom(density)
            // Converts the navigation bar inset from pixels to dp and adds 50 dp, so the last rows
            // can scroll clear of the bar. For example, a 126 px inset at density 3 gives 42 dp,
            // plus 50 dp, for 92 dp of bottom padding.
            val contentPadding = density.run { inset.toDp() } + 50.dp
            LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(bottom = contentPadding),
            ) {
                // With contentType set to the row type, the lazy list only reuses compositions
                // between rows of the same kind, so headers and items are never swapped into each
                // other's slots.
                items(rows, contentType = { it.type }) {
                    when (it) {
                        is VstMoreMenuRow.Header -> Header(colorConfig, it.text, it.accessibilityId)
                        is VstMoreMenuRow.MenuItem ->
                                Item(
                                        config = colorConfig,
                                        menuItem = it.menuItem,
                                        onMenuClicked = remember {
                                            {
                                                // Here `it` is the VzMenuItem that Item passes when
                                                // clicked, not the list row, because launch's block
                                                // has no implicit parameter.
                                                scope.launch {
                                                    closeMenu()
                                                    // Waits for the menu close animation before opening the item
                                                    delay(animationTime + 100.milliseconds)
                                                    // Runs only after the delay, so the chosen item
                                                    // opens after the menu has finished closing.
                                                    onMenuClicked(it)
                                                }
                                            }
                                        },
                                        accessibilityId = it.accessibilityId,
                                )
                    }
                }
                // Runs each time this list content block is executed. It jumps to the first row
                // only when there are at least two rows; for zero or one row there is nothing to
                // scroll.
                scope.launch {
                    if (rows.size > 1) {
                        listState.scrollToItem(0)
                    }
                }
            }
        }
    }
}

/** Header for more menu */
@Composable
private fun Header(config: WidgetColorConfig, text: String, accessibilityId: String) {
    // The accessibility id is used as the test tag, content description and state description, so
    // UI tests can find the header by any of them.
    Text(
            text = text,
            modifier =
                    Modifier.padding(start = 18.dp, top = 26.dp, bottom = 8.dp)
                            .testTag(accessibilityId)
                            .semantics { contentDescription = accessibilityId }
                            .semantics { stateDescription = accessibilityId },
            style = fontBold.copy(color = config.clientPrimaryColor, fontSize = 13.sp))
}

/** Item in more menu. */
@Composable
private fun Item(
    config: WidgetColorConfig,
    menuItem: VzMenuItem,
    onMenuClicked: (VzMenuItem) -> Unit,
    accessibilityId: String,
) {

    // The whole full-width row, text and separator together, is the click target, and it passes
    // this row's menuItem to the handler.
    Column(
            modifier =
                    Modifier.fillMaxWidth().baseClickable {
                        onMenuClicked(menuItem)
                    }
    ) {
        // A null menu value shows as empty text, so the row still keeps its padded height and
        // separator.
        Text(
                text = menuItem.value ?: "",
                modifier = Modifier
                        .padding(start = 18.dp, top = 14.dp, bottom = 14.dp)
                        .testTag(accessibilityId)
                        .semantics { contentDescription = accessibilityId }
                        .semantics { stateDescription = accessibilityId },
                style = fontNormal.copy(color = config.mainTextColor, fontSize = 13.sp),
        )
        // A 0.5 dp full-width line in the separator color is drawn under each item.
        Box(
                modifier =
                        Modifier.fillMaxWidth()
                                .height(0.5.dp)
                                .drawBehind { drawRect(config.moreSeparatorColor) }
        )
    }
}

/**Toolbar for more menu*/
@Composable
fun ToolbarMore(
    toolbarConfig: ToolbarConfig,
    addStatusBarPadding: Boolean = false,
    onBackClicked: () -> Unit,
    gearSettingsClicked: () -> Unit = {},
    closeMenu: () -> Unit = {},
) {
    // Keeps the gear click's delay running after the click handler returns.
    val scope = rememberCoroutineScope()
    // The status bar padding comes before height, so the 60 dp toolbar sits below the status bar
    // and the box grows by the inset.
    Box(
            modifier =
                    Modifier.let { if (addStatusBarPadding) it.statusBarsPadding() else it }
                            .fillMaxWidth()
                            .height(60.dp)
    ) {
        // Calls onBackClicked right away, with no close delay. MoreContent passes closeMenu here.
        ButtonBack(
                modifier =
                        Modifier.align(Alignment.CenterStart)
                                .size(35.dp)
                                .testTag("more_backButton")
                                .semantics { contentDescription = "more_backButton" }
                                .semantics { stateDescription = "more_backButton" },
                color = toolbarConfig.iconColor,
                onClick = onBackClicked,
        )
        // The width is fixed at 90 dp and aspectRatio sets the height. The 1 dp vertical padding
        // comes first, so a ratio of 3 gives a 30 dp image inside a 32 dp slot.
        Image(
            modifier =
                Modifier.width(90.dp)
                    .padding(vertical = 1.dp)
                    .aspectRatio(toolbarConfig.appLogoRatio)
                    .align(Alignment.Center)
                    .testTag("more_logoImageView")
                    .semantics { contentDescription = "more_logoImageView" }
                    .semantics { stateDescription = "more_logoImageView" },
            painter = rememberAsyncImagePainter(toolbarConfig.appLogoUrl),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )
        // Padding 15 dp, then size 25 dp, then padding 1 dp, leaves a 23 dp drawing area for the
        // tinted gear, inset from the end edge.
        Image(
            modifier =
                Modifier.padding(end = 15.dp)
                    .size(25.dp)
                    .padding(1.dp)
                    .testTag("more_logoGearSettingsButton")
                    .semantics { contentDescription = "more_logoGearSettingsButton" }
                    .semantics { stateDescription = "more_logoGearSettingsButton" }
                    .align(Alignment.CenterEnd)
                    .baseClickable(
                        remember {
                            {
                                // Uses the same close-then-wait-400-ms order as menu rows, so
                                // settings open only after the menu has closed.
                                scope.launch {
                                    closeMenu()
                                    // Waits for the menu close animation before opening settings
                                    delay(animationTime + 100.milliseconds)
                                    gearSettingsClicked()
                                }
                            }
                        }
                    ),
            painter = rememberAsyncImagePainter(R.drawable.vst_ic_gear_settings),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(toolbarConfig.iconColor)
        )
    }
}
