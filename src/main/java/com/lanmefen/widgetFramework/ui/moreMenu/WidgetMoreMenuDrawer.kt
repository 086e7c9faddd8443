/*
 * Renders a "more" menu as a left-side panel that slides over a dimming backdrop.
 * VisibilityMoreMenuContent wraps MoreMenuDrawer in a VisibilityNotifier with threshold 1f. When
 * that notifier reports the content visible and both EmkitTrackingUtils flags are set, it stops
 * location tracking. MoreMenuDrawer drives two animations from isOpen: a backdrop color tween and
 * a horizontal offset for the panel. It gets a MoreMenuViewModel keyed by the menu ids, pushes the
 * ids into it on every recomposition and reloads data whenever the ids or the open state change.
 */
package com.lanmefen.widgetFramework.ui.moreMenu

import androidx.compose.animation.Animatable
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.utils.VisibilityNotifier
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.utils.EmkitTrackingUtils
import com.lanmefen.widgetFramework.utils.deeplink.handleWidgetRootDeepLink
import kotlin.time.Duration.Companion.milliseconds

/**
 * Used by both backdrop color tweens. The panel slide uses the default spec of animateDpAsState
 * instead.
 */
private val animationTime = 300.milliseconds
private val backgroundColor = Color.Black.copy(alpha = 0.8f)

@Composable
fun VisibilityMoreMenuContent(
    modifier: Modifier = Modifier,
    activity: FragmentActivity,
    menuIds: List<Int>,
    isOpen: Boolean,
    addStatusBarPadding: Boolean = false,
    onCloseMenu: () -> Unit,
    gearSettingsClicked: () -> Unit
) {
    val context = LocalContext.current
    // Clearing the flag before stopping means later visibility callbacks skip the stop. Nothing
    // happens unless both flags are true.
    val onVisibilityChanged = { visible: Boolean ->
        if (visible && EmkitTrackingUtils.moreMenuLocationTracking && EmkitTrackingUtils.locationTrackingStarted) {
            EmkitTrackingUtils.moreMenuLocationTracking = false
            EmkitTrackingUtils.stopTracking(context)
        }
    }
    VisibilityNotifier(
        threshold = 1f,
        onVisibilityChanged = onVisibilityChanged,
        true
    ) {
        MoreMenuDrawer(
            modifier = modifier,
            activity = activity,
            menuIds = menuIds,
            isOpen = isOpen,
            addStatusBarPadding = addStatusBarPadding,
            onCloseMenu = onCloseMenu,
            gearSettingsClicked = gearSettingsClicked
        )
    }
}

@Composable
fun MoreMenuDrawer(
    modifier: Modifier = Modifier,
    activity: FragmentActivity,
    menuIds: List<Int>,
    isOpen: Boolean,
    addStatusBarPadding: Boolean = false,
    onCloseMenu: () -> Unit,
    gearSettingsClicked: () -> Unit,
    onMenuItemClicked: (VzMenuItem) -> Unit = { menuItem ->
        WidgetLoggingManager.loggingEvent(
            mapOf("tag" to "MoreMenu Widget", "value" to "More Menu Item Clicked"),
            LogLevel.LEVEL_2,
            LogType.INFO
        )
        EmkitTrackingUtils.moreMenuLocationTracking = menuItem.locationServiceEnabled
        activity.handleWidgetRootDeepLink(menuItem)
        VstMParticleManager.logEvent(
            VstMParticleManager.AnalyticsEvent.MoreSelect(
                WidgetFwkManager.appConfiguration.appNameToAnalytics(),
                menuItem
            )
        )
    }
){

    // Remembered so the color keeps its current value across recompositions instead of snapping
    // back to transparent.
    val backgroundDrawerColor = remember { Animatable(Color.Transparent) }

    // Keyed on isOpen, so a toggle cancels any running tween and animates from the current color.
    // Because animateTo suspends, logging runs only after the tween finishes. On first composition
    // with isOpen false, it still tweens transparent to transparent and logs a close.
    LaunchedEffect(isOpen) {
        if (!isOpen) {
            backgroundDrawerColor.animateTo(
                targetValue = Color.Transparent,
                animationSpec = tween(durationMillis = animationTime.inWholeMilliseconds.toInt())
            )
            WidgetLoggingManager.loggingEvent(
                mapOf("tag" to "MoreMenu Widget", "value" to "More Menu Closed"),
                LogLevel.LEVEL_2,
                LogType.INFO
            )
        } else {
            backgroundDrawerColor.animateTo(
                targetValue = backgroundColor,
                animationSpec = tween(durationMillis = animationTime.inWholeMilliseconds.toInt())
            )
            // The open analytics event is sent only on this branch, after the fade-in finishes.
            VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.MoreOpen())
            WidgetLoggingManager.loggingEvent(
                mapOf("tag" to "MoreMenu Widget", "value" to "More Menu Opened"),
                LogLevel.LEVEL_2,
                LogType.INFO
            )
        }
    }
    // listOfNotNull wraps the whole list as one element, so ids [3, 7] give the key "[3, 7]". Each
    // distinct id list therefore gets its own view model.
    val moreMenuViewModel: MoreMenuViewModel =
        viewModel(modelClass = MoreMenuViewModel::class, key = listOfNotNull(menuIds).joinToString("#"))
    moreMenuViewModel.setMenuIds(menuIds)
    // The key is plain string concatenation. For example, [3, 7] while open gives "[3, 7]true", so
    // opening, closing or changing ids reloads. An empty list is logged as a warning but still
    // reaches loadData.
    LaunchedEffect("$menuIds$isOpen") {
        if (menuIds.isEmpty()) {
            WidgetLoggingManager.loggingEvent(
                mapOf("tag" to "MoreMenu Widget Request", "value" to "menuid is empty : $menuIds"),
                LogLevel.LEVEL_1,
                LogType.WARNING
            )
            WidgetLoggingManager.recordBreadcrumb(
                "More menu request",
                mutableMapOf("click" to "more menu item","location" to "WidgetMoreMenuDrawer")
            )
        }
        moreMenuViewModel.loadData()
    }
    BoxWithConstraints(
        modifier = modifier
            .then(Modifier.drawBehind {
                // Reading the Animatable inside the draw phase means color changes only redraw and
                // do not recompose.
                drawRect(color = backgroundDrawerColor.value)
            })
            .then(if (isOpen) Modifier.baseClickable(onCloseMenu) else Modifier)
    ) {
        // For example, a maxWidth of 400.dp gives a 300.dp panel, parked fully off-screen at
        // -300.dp.
        val drawerWidth = maxWidth * 0.75f
        val startPointDrawer = -drawerWidth
        val endPointDrawer = 0.dp
        val dragDrawerValueAnimate = animateDpAsState(
            targetValue = if (isOpen) endPointDrawer else startPointDrawer,
            label = "slide"
        )
        // The lambda reads the animated value at layout time, so the slide updates placement
        // without recomposition. toPx uses the receiver density: -300.dp at density 2 becomes -600
        // px.
        val offsetLambda: Density.() -> IntOffset = remember(dragDrawerValueAnimate) {
            { IntOffset(dragDrawerValueAnimate.value.toPx().toInt(), 0) }
        }
        Box(
            modifier = Modifier
                .width(drawerWidth)
                .fillMaxHeight()
                .absoluteOffset(offsetLambda)
                .baseClickable {
                    // Swallows taps on the drawer so they don't reach the outer close handler
                }
        ) {
            // Item clicks go to onMenuItemClicked. By default that logs, sets the tracking flag
            // from the item, follows its deep link and sends analytics.
            MoreContent(
                state = moreMenuViewModel.state,
                closeMenu = onCloseMenu,
                addStatusBarPadding = addStatusBarPadding,
                onMenuClicked = { menuItem ->
                    onMenuItemClicked(menuItem)
                },
                gearSettingsClicked = gearSettingsClicked
            )
        }
    }
}
