/*
 * Shows the quick bug floating menu as Compose content. VisibilityQuickBugContent wraps
 * QuickBugContent in a VisibilityNotifier and, on each visibility change, checks shared flags in
 * EmkitTrackingUtils to start deferred location tracking or stop tracking. QuickBugContent gets a
 * view model keyed by the menu id, loads its items while they are empty, and keeps the collapsed
 * or expanded mode as local state, logging each toggle. An item click records the item's location
 * flag in EmkitTrackingUtils before passing the item to onMenuItemClicked, which by default sends
 * it to handleWidgetRootDeepLink.
 */
package com.lanmefen.widgetFramework.ui.quickbug

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.widgetFoundation.utils.VisibilityNotifier
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.managers.WidgetUserManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.ui.widgets.quickBug.QuickBug
import com.lanmefen.widgetFramework.ui.widgets.quickBug.QuickBugMode
import com.lanmefen.widgetFramework.utils.EmkitTrackingUtils
import com.lanmefen.widgetFramework.utils.deeplink.handleWidgetRootDeepLink

@Composable
fun VisibilityQuickBugContent(
    modifier: Modifier = Modifier,
    activity: FragmentActivity,
    menuId: Int,
    mainButtonPadding: PaddingValues = PaddingValues(0.dp),
    onMenuItemClicked: (VzMenuItem) -> Unit = {
        activity.handleWidgetRootDeepLink(it)
    }
) {
    val context = LocalContext.current
    // Starts deferred location tracking once the user is logged in, otherwise stops
    // tracking that a quick bug item started when the content becomes visible again.
    val onVisibilityChanged = remember(context) {
        { visible: Boolean ->
            if (EmkitTrackingUtils.delayedLocationService.get() == true && WidgetUserManager.isLoggedIn()) {
                // This branch does not check visible, so it runs on whichever visibility change
                // comes first once the flag is true and the user is logged in.
                EmkitTrackingUtils.startTracking(context)
                // Clearing the flag to null means the next visibility change cannot start tracking
                // a second time.
                EmkitTrackingUtils.delayedLocationService.set(null)
            } else if (visible && EmkitTrackingUtils.quickBugLocationTracking && EmkitTrackingUtils.locationTrackingStarted) {
                // The flag is set by an item click in QuickBugContent; resetting it first means
                // tracking is stopped only once for that click.
                EmkitTrackingUtils.quickBugLocationTracking = false
                EmkitTrackingUtils.stopTracking(context)
            }
        }
    }
    VisibilityNotifier(threshold = 1.0f, onVisibilityChanged = onVisibilityChanged, true) {
        QuickBugContent(
            modifier = modifier,
            activity = activity,
            menuId = menuId,
            mainButtonPadding = mainButtonPadding,
            onMenuItemClicked = onMenuItemClicked,
        )
    }
}

@Composable
fun QuickBugContent(
    modifier: Modifier = Modifier,
    activity: FragmentActivity,
    menuId: Int,
    mainButtonPadding: PaddingValues = PaddingValues(0.dp),
    onMenuItemClicked: (VzMenuItem) -> Unit = {
        activity.handleWidgetRootDeepLink(it)
    }
) {
    // listOfNotNull on a non-null Int always gives one element, so the key is just the id as text
    // (7 gives "7"), and each menu id gets its own view model instance.
    val key = listOfNotNull(menuId).joinToString(separator = "#")
    val viewModel: QuickBugViewModel = viewModel(key = key)

    var mode by remember {
        mutableStateOf(QuickBugMode.Collapsed)
    }

    // This is assigned on every recomposition, so loadData reads the current id.
    viewModel.menuId = menuId
    // The key joins the id and the mode name (7 and Collapsed give "7Collapsed"), so toggling the
    // mode runs the load again while items are still empty.
    LaunchedEffect(menuId.toString() + mode) {
        if (viewModel.data.items.isEmpty()) {
            viewModel.loadData()
        }
    }

    QuickBug(
        modifier = modifier.then(Modifier.fillMaxSize()),
        state = mode,
        quickBugData = viewModel.data,
        100,
        mainButtonPadding = mainButtonPadding,
        onStateChanged = remember {
            {
                // The remembered lambda is built once but reads mode through delegated state, so
                // it flips the current value when called.
                mode = if (mode == QuickBugMode.Expanded) {
                    WidgetLoggingManager.loggingEvent(
                        mapOf(
                            "tag" to "Quick Bug Widget",
                            "value" to "Quick Bug Collapsed"
                        ),
                        LogLevel.LEVEL_2,
                        LogType.INFO
                    )
                    QuickBugMode.Collapsed
                } else {
                    // Only expanding sends an analytics event, while both directions write a log
                    // entry.
                    VstMParticleManager.logEvent(
                        VstMParticleManager.AnalyticsEvent.QuickBugOpened(
                            WidgetFwkManager.appConfiguration.appNameToAnalytics()
                        )
                    )
                    WidgetLoggingManager.loggingEvent(
                        mapOf(
                            "tag" to "Quick Bug Widget",
                            "value" to "Quick Bug Expanded"
                        ),
                        LogLevel.LEVEL_2,
                        LogType.INFO
                    )
                    QuickBugMode.Expanded
                }
            }
        },
        onItemClicked = remember(onMenuItemClicked) {
            {
                // Keying remember on onMenuItemClicked rebuilds this lambda when the caller passes
                // a new handler, so a stale one is never called.
                VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.QuickBugMenuItemSelect(it))
                WidgetLoggingManager.loggingEvent(
                    mapOf(
                        "tag" to "Quick Bug Widget",
                        "value" to "Quick Bug Item Clicked"
                    ),
                    LogLevel.LEVEL_2,
                    LogType.INFO
                )
                // This is set before the handler runs so the flag is ready when the content
                // becomes visible again and the visibility callback checks it.
                EmkitTrackingUtils.quickBugLocationTracking = it.locationServiceEnabled
                onMenuItemClicked(it)
            }
        }
    )
}
