/*
 * Wraps caller content in a Box that reacts to pull gestures, takes its loading, refreshing and
 * enabled flags from a WidgetBaseStateHolder, and draws a progress display and a refresh indicator
 * over the content.
 */
package com.evdera.sportsCore.utils.designSystem.components.uiBase.boxWithLoadingAndPullToRefresh

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.evdera.designSystem.DesignSystem
import com.evdera.sportsCore.ui.Progress
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoadingBox(
    modifier: Modifier = Modifier,
    state: WidgetBaseStateHolder,
    pullToRefreshTrigger: () -> Unit = {},
    content: @Composable () -> Unit = { }
) {
    // The gesture modifier and the indicator share this one remembered state, so the indicator
    // follows the drag distance.
    val pullToRefreshState = rememberPullToRefreshState()
    val colors = DesignSystem.config.colors
    Box(
        modifier = modifier
            .pullToRefresh(
                isRefreshing = state.isPullToRefreshLoadingVisible,
                enabled = state.allowPullToRefresh,
                onRefresh = pullToRefreshTrigger,
                state = pullToRefreshState
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Content is emitted first, so the progress display and the indicator, emitted after it in
        // the Box, draw on top.
        content()
        Progress(show = state.isLoading)
        // When allowPullToRefresh is false, the modifier ignores gestures and no indicator is
        // composed.
        if (state.allowPullToRefresh) {
            PullToRefreshDefaults.Indicator(
                modifier = Modifier.align(Alignment.TopCenter),
                state = pullToRefreshState,
                isRefreshing = state.isPullToRefreshLoadingVisible,
                color = colors.outlineClientPrimary
            )
        }
    }
}
