/*
 * Builds the home screen in Compose from the view model's HomeStateHolder. When a global error is
 * set it shows a no-content screen; otherwise it stacks the widget list, a toolbar, an animated
 * location selector, an optional quick-button widget and the more-menu widget in one Box. State is
 * read from the holder, and every user action goes back as a HomeEvent through
 * viewModel.handleEvent. The list reports its first visible index to the view model and jumps to
 * the top when scrollToTopRequest emits a non-null value.
 */
package com.evdera.sports.ui.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evdera.sports.ui.common.HomeToolbar
import com.evdera.sports.ui.common.ProgressView
import com.evdera.sports.ui.multi.MultiModeScreen
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import kotlinx.coroutines.delay
import timber.log.Timber

@Composable
fun HomeScreen(
    viewModel: HomeViewModel,
    activity: FragmentActivity
){
    val stateHolder = viewModel.stateHolder
    //Global error
    if (stateHolder.globalError) {
        // While globalError is true, nothing else on the home screen is composed, including the
        // more-menu widget.
        NoContentAvailableScreen(
            modifier = Modifier.fillMaxSize(),
            onRetryCall = {
            },
            backgroundColor = stateHolder.backgroundColor,
            textColor = stateHolder.textColor
        )
    } else {
        Box(modifier = androidx.compose.ui.Modifier.fillMaxSize()) {
            Content(
                stateHolder = stateHolder,
                model = viewModel,
                activity = activity
            )
            // The more-menu widget is composed after Content in the same Box, so it draws above
            // it; isOpen follows the holder, and closing is only reported as
            // MoreMenuCloseButtonClick.
            Box {
                WidgetFwkManager.Widgets.VzMoreMenuWidget(
                    activity = activity,
                    menuIdList = viewModel.stateHolder.moreMenuConfig.moreMenuIdsList,
                    isOpen = viewModel.stateHolder.moreMenuConfig.isMoreMenuOpen,
                    addStatusBarPadding = true,
                ) {
                    viewModel.handleEvent(HomeEvent.MoreMenuCloseButtonClick)
                }
            }
        }
    }
}

@Composable
private fun Content(
    stateHolder: HomeStateHolder,
    model: HomeViewModel,
    activity: FragmentActivity
){
    // Both the selector and the widget list add this same offset below the status bar, so changing
    // it moves both.
    val contentTopPadding = 50.dp
    Box(
        modifier = androidx.compose.ui.Modifier
            .fillMaxSize()
            .drawBehind {
                // The whole screen background is painted here from backgroundColor, behind every
                // layer below.
                drawRect(color = stateHolder.backgroundColor)
            }
    ) {
        // zIndex 10 lifts the selector and toolbar above the widget list and above the quick
        // button while it sits at 9.
        Box(modifier = androidx.compose.ui.Modifier
            .fillMaxSize()
            .zIndex(10f)
        ) {
            // Composed before the toolbar in the same Box, so the toolbar draws over the selector
            // as it slides in.
            MultimodeVisibilityAnimated(
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(
                        top = contentTopPadding,
                    ),
                holder = stateHolder,
                onSaveClick = {
                    model.handleEvent(HomeEvent.MultiLocationSaveClick(activity, it))
                },
                onLocationChanged = {
                    model.handleEvent(HomeEvent.MultiLocationChange(it))
                },
                onCancelClick = {
                    model.handleEvent(HomeEvent.MultiLocationCancelClick)
                }
            )
            // A null logo becomes an empty string, and icons are white only when the app does not
            // use the light theme.
            HomeToolbar(
                modifier = androidx.compose.ui.Modifier,
                activity = activity,
                color = stateHolder.topBarConfig.backgroundColor,
                imageUrl = stateHolder.topBarConfig.logo ?: "",
                sponsorLogoUrl = stateHolder.topBarConfig.sponsorLogo,
                whiteIcons = !WidgetFwkManager.appConfiguration.useLightTheme,
                initiallyExpanded = stateHolder.isMultiModeExpanded,
                showDropdown = stateHolder.topBarConfig.isMultiModeEnabled,
                onMenuClick = {
                    model.handleEvent(HomeEvent.MenuButtonClick)
                },
                onDropdownClick = {
                    model.handleEvent(HomeEvent.MultiAppToggleClick)
                }
            )
        }

        Box(modifier = Modifier.statusBarsPadding().padding(top = contentTopPadding).fillMaxSize()) {
            WidgetList(stateHolder,activity) {
                model.handleEvent(HomeEvent.ScrollUpdate(it))
            }
            // The progress view is transparent and covers the list without hiding it.
            if(stateHolder.isLoading) {
                ProgressView(
                    modifier = Modifier.fillMaxSize(),
                    color = Color.Transparent
                )
            }
        }

        // A quickButtonMenuId of -1 means no quick button is composed at all.
        if(stateHolder.quickButtonMenuId != -1) {
            // The zIndex is remembered across recompositions and starts at 9, under the toolbar
            // layer at 10.
            val zIndex = remember { mutableFloatStateOf(9f) }
            // Keyed on displaySelector, so it reruns on each toggle: opening drops the button to 9
            // at once so the selector covers it, and closing raises it to 11 after 100 ms. If the
            // selector reopens within those 100 ms, the effect is cancelled and 11 is never set.
            LaunchedEffect(stateHolder.multiModeConfig.displaySelector) {
                if(stateHolder.multiModeConfig.displaySelector) {
                    zIndex.floatValue = 9f
                } else {
                    // Wait before setting the final zIndex
                    delay(100)
                    zIndex.floatValue = 11f
                }
            }
            Box(
                modifier = androidx.compose.ui.Modifier
                    .zIndex(zIndex.floatValue)
                    .fillMaxSize(),
            ) {
                WidgetFwkManager.Widgets.VzGetQuickBugWidget(
                    activity = activity,
                    menuId = stateHolder.quickButtonMenuId
                )
            }
        }
        // Logged on every recomposition of Content, not only when the id changes.
        Timber.d("=====> Current QButton ${stateHolder.quickButtonMenuId}")
    }

}

@Composable
private fun MultimodeVisibilityAnimated(
    modifier: Modifier,
    holder: HomeStateHolder,
    onSaveClick: (String) -> Unit,
    onLocationChanged: (String) -> Unit,
    onCancelClick: () -> Unit
){
    // The offset -it starts and ends the slide one full height above its place; a damping ratio of
    // 1 gives no overshoot.
    AnimatedVisibility(
        visible = holder.multiModeConfig.displaySelector,
        modifier = modifier,
        enter = slideInVertically(animationSpec = spring(dampingRatio = 1f, stiffness = 400f)) { -it },
        exit = slideOutVertically(animationSpec = spring(dampingRatio = 1f, stiffness = 400f)) { -it },
    ) {
        MultiModeScreen(
            modifier = Modifier.fillMaxSize(),
            locations = holder.multiModeConfig.locations,
            onSelectLocation = onSaveClick,
            onLocationChange = onLocationChanged,
            onCancelClick = onCancelClick
        )
    }
}

@Composable
private fun WidgetList(
    holder: HomeStateHolder,
    activity: FragmentActivity,
    scrollPositionUpdate: (Int) -> Unit
){
    val widgetColors = WidgetFwkManager.appConfiguration.colorConfig
    // A single flag shared by every WidgetListItem.
    val restartOnDatePick = remember { mutableStateOf(false) }
    val state = rememberLazyListState()
    // With no widgets no list is shown, but the scroll effects below still run against the same
    // list state.
    if (holder.homeWidgets.isNotEmpty()) {
        // This is the main container listing widgets.
        LazyColumn(
            modifier = androidx.compose.ui.Modifier
                .fillMaxSize(),
            state = state,
            contentPadding = PaddingValues(bottom = 120.dp)
        ) {
            // Keying by id keeps each item's state when the list reorders; ids must be unique,
            // since LazyColumn rejects duplicate keys.
            items(holder.homeWidgets, key = { i -> i.id }) { widget ->
                WidgetListItem(widget, activity, holder, widgetColors, restartOnDatePick)
            }
        }
    }

    //Monitor the index of the first visible item
    LaunchedEffect(state) {
        // The view model reads an item index (0 is the top of the list). snapshotFlow emits only
        // when the value changes.
        snapshotFlow { state.firstVisibleItemIndex }
            .collect { scrollPositionUpdate(it) }
    }

    //Request for top scrolling
    val composeLifecycleOwner = LocalLifecycleOwner.current
    // Starts as null and is collected only while the lifecycle is at least STARTED.
    val scrollToTopSignal = holder.scrollToTopRequest.collectAsStateWithLifecycle(null, composeLifecycleOwner.lifecycle)
    // Keyed on the state value, so emitting a value equal to the current one does not scroll
    // again.
    LaunchedEffect(scrollToTopSignal.value) {
        if(scrollToTopSignal.value != null) {
            // Jumps to the first item without animation.
            state.scrollToItem(0)
        }
    }
}
