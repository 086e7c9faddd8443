package com.lanmefen.widgetFoundation.utils

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.lanmefen.widgetFoundation.extensions.toRect
import kotlinx.coroutines.CoroutineScope

/**
 * Wrapper around a composable that invokes [onVisibilityChanged] upon a sufficient
 * decrease or increase in the visible portion of this composable.
 *
 * @param threshold Minimum ratio of this composable that must be on-screen
 * for it to be considered visible; i.e. 0.5 means 'half the composable must be showing'.
 *
 * @param onVisibilityChanged Callback to fire when the composable changes in visibility. Its
 * [Boolean] argument shows whether the element is now visible or not.
 *
 * @param treatOnStopAsInvisible If set, this composable will use its [LocalLifecycleOwner]
 * to always treat it as invisible when that lifecycle is past it's on-stop event.
 */
@Composable
fun VisibilityNotifier(
        threshold: Float = 1.0f,
        onVisibilityChanged: (isVisible: Boolean) -> Unit,
        treatOnStopAsInvisible: Boolean = true,
        content: @Composable () -> Unit,
) {

    // We're trying to compute the ratio of visible to total area for the layout. The 'visible'
    // part is the portion of our layout that we can see on screen. Note that the layout is the
    // raw thing the system is giving us as physical space to present our content - it can go
    //off-screen if our composable is very wide, or is in a dismissed Crossfade, etc.
    val layoutRect = remember { mutableStateOf(Rect(-1f, -1f, -1f, -1f)) }
    val visibleRect = remember { mutableStateOf(Rect.Zero) }
    // True while the lifecycle is started (between ON_START and ON_STOP).
    val started = remember { mutableStateOf(false) }
    val visibleRatio =
            remember {
                derivedStateOf {
                    // The ratio is forced to 0 while started is false, which holds until an
                    // ON_START arrives and again after ON_STOP.
                    if (treatOnStopAsInvisible && !started.value) {
                        0f
                    } else if (layoutRect.value.isEmpty) {
                        // This covers the initial -1 rect and any zero-size layout, so outerArea
                        // below is never zero.
                        0f
                    } else {
                        // TODO: Consider if we want this to be width, height, or the average? The
                        //  current
                        //  calculation treats an element with a tiny width or height as 'invisible'
                        // so
                        //  even if it's height/width is 1000px it's not really displayed to the
                        // user.
                        val innerArea = (visibleRect.value.width * visibleRect.value.height)
                        // For example, a 100x200 layout with 100x100 showing gives 10000 / 20000 =
                        // 0.5.
                        val outerArea = (layoutRect.value.width * layoutRect.value.height)
                        (innerArea / outerArea)
                    }
                }
            }

    Box(
            Modifier.onGloballyPositioned { coords ->
                val composableLayoutRect = coords.toRect()

                layoutRect.value = composableLayoutRect
                // Start from our own bounds and clip them by every ancestor up to the root, so
                // only the part inside all parents counts as visible.
                var visibleBounds: Rect = composableLayoutRect
                var parentCoords: LayoutCoordinates? = coords.parentLayoutCoordinates
                while (parentCoords != null) {
                    val parentRect = parentCoords.toRect()
                    visibleBounds = visibleBounds.intersect(parentRect)
                    parentCoords = parentCoords.parentLayoutCoordinates
                }
                visibleRect.value = if (visibleBounds.isEmpty) Rect.Zero else visibleBounds
            }
    ) { content() }

    // This starts at 0, so with threshold above 0 the first callback can only report true. With
    // threshold 0, both comparisons below are always true and the callback never fires.
    val lastVisibility = remember { mutableFloatStateOf(0f) }

    // Keyed on threshold and callback, so changing either gives a new lambda, which restarts the
    // effect and re-checks.
    val checkVisibility: suspend CoroutineScope.() -> Unit =
            remember(threshold, onVisibilityChanged) {
                {
                    val isVisible = lastVisibility.floatValue >= threshold
                    val shouldBeVisible = (visibleRatio.value >= threshold)
                    // Fire only when the state crosses the threshold, not on every ratio change.
                    if (isVisible != shouldBeVisible) {
                        onVisibilityChanged(shouldBeVisible)
                    }
                    // Store the raw ratio rather than the boolean, so a new threshold is judged
                    // against the previous ratio.
                    lastVisibility.floatValue = visibleRatio.value
                }
            }

    // Note: This effect doesn't 'key' the check function because it's pretty transient, and is
    // involved in 'edge detection' for whether a thing was visible and is no longer so, or
    // vice-versa.
    LaunchedEffect(visibleRatio.value, checkVisibility)

    if (treatOnStopAsInvisible) {
        // If we're supposed to treat the 'on-stop' event as invisible, then we get our lifecycle
        // from the LocalLifecycleOwner, and add a lifecycle listener that'll use the on-stop event
        // to indicate that this view is not 'active' and should be considered invisible.
        val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the owner, so a new owner drops the old observer before registering a fresh
        // one.
        DisposableEffect(lifecycleOwner) {
                val lifecycleObserver = LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_START) {
                        started.value = true
                    } else if (event == Lifecycle.Event.ON_STOP) {
                        started.value = false
                    }
                }
                lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
                onDispose { lifecycleOwner.lifecycle.removeObserver(lifecycleObserver) }
            }
    }
}
