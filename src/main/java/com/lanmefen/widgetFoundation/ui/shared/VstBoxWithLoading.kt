/*
 * Wraps Compose content in a Box and lays a dimmed spinner overlay over it while loading, fading
 * the overlay in and out. The first overload reads loading and pull-to-refresh flags from a
 * WidgetBaseStateHolder and also wires pull-to-refresh. The second takes a plain boolean. Both
 * call content first and the overlay after it, so the overlay is drawn on top. ProgressIndicator
 * is the overlay both of them use.
 */
package com.lanmefen.widgetFoundation.ui.shared

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder

@ExperimentalMaterialApi
@Composable
fun BoxWithLoading(
    modifier: Modifier = Modifier,
    state: WidgetBaseStateHolder,
    progressColor: Color = state.colorConfig.clientPrimaryColor,
    progressSize: Dp = 48.dp,
    pullToRefreshTrigger: () -> Unit = {},
    content: @Composable () -> Unit = {}
) {
    // The refreshing flag comes from state, and the trigger fires when the user releases a pull
    // past 90dp. While refreshing, the indicator rests at 60dp.
    val pullRefreshState = rememberPullRefreshState(
        state.isPullToRefreshLoadingVisible,
        pullToRefreshTrigger,
        refreshThreshold = 90.dp,
        refreshingOffset = 60.dp
    )
    // pullRefresh is always attached after the caller's modifier, but with enabled set to false it
    // ignores drags when allowPullToRefresh is off.
    Box(
        modifier = modifier
            .then(Modifier.pullRefresh(pullRefreshState, enabled = state.allowPullToRefresh)),
        contentAlignment = Alignment.TopStart
    ) {
        content()
        // Declared after content so it draws above it, and fillMaxSize makes the overlay cover the
        // whole Box.
        AnimatedVisibility(
            visible = state.isLoading,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            ProgressIndicator(
                modifier = Modifier.fillMaxSize(),
                spinnerColor = progressColor,
                progressSize = progressSize
            )
        }

        // The indicator is only composed when pulling is allowed, and it aligns to TopCenter
        // instead of the Box's TopStart default.
        if (state.allowPullToRefresh) {
            PullRefreshIndicator(
                refreshing = state.isPullToRefreshLoadingVisible,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

/**
 * This overload has no pull-to-refresh and keeps the spinner at its default 48dp. Its default
 * color comes from the global app configuration instead of a state holder.
 */
@Composable
fun BoxWithLoading(
    modifier: Modifier = Modifier,
    showLoading: Boolean,
    contentAlignment: Alignment = Alignment.TopStart,
    progressColor: Color = WidgetFoundationManager.appConfiguration.colorConfig.clientPrimaryColor,
    content: @Composable () -> Unit = {},
) {
    Box(
        modifier = modifier,
        contentAlignment = contentAlignment
    ) {
        content()
        AnimatedVisibility(
            visible = showLoading,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            ProgressIndicator(
                modifier = Modifier.fillMaxSize(),
                spinnerColor = progressColor
            )
        }
    }
}
@Composable
fun ProgressIndicator(
    modifier: Modifier = Modifier,
    spinnerColor: Color = Color.White,
    backgroundColor: Color = Color.Black.copy(alpha = 0.75f),
    strokeWidth: Dp = ProgressIndicatorDefaults.CircularStrokeWidth,
    progressSize: Dp = 48.dp
) {
    //To full block the screen
    Box(
        modifier = modifier
            .drawBehind {
                // Paints the 75% alpha black backdrop over the full modifier area, behind the
                // spinner.
                drawRect(backgroundColor)
            }
            .baseClickable { },
        contentAlignment = Alignment.Center
    ) {
        // The spinner is indeterminate because no progress value is passed, and the surrounding
        // Box centers it.
        CircularProgressIndicator(
            modifier = Modifier.size(progressSize),
            color = spinnerColor,
            strokeWidth = strokeWidth
        )
    }
}
