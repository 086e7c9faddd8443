/*
 * Draws the inbox bell tinted with the icon color. An 8 dp dot in the top end corner marks an
 * unread count above zero. While in composition it first takes the cached count, then polls the
 * inbox every 15 seconds. Each poll updates the shared count flow that the badge collects. A click
 * runs InboxIconClickHandler in a coroutine and opens the Airship inbox widget.
 */
package com.lanmefen.widgetFramework.ui.widget.inboxIcon

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.lanmefen.widgetFramework.managers.InboxIconClickHandler
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * Bell icon that opens the Airship inbox, with a dot while there are unread messages. The count is
 * read again every 15 seconds while the icon is shown.
 */
@Composable
internal fun InboxIconContent(
    activity: FragmentActivity,
    modifier: Modifier = Modifier,
    @DrawableRes inboxIcon: Int,
) {
    // The remembered scope is cancelled when the icon leaves composition, which also cancels a
    // click handler still running.
    val scope = rememberCoroutineScope()
    val unreadCount by WidgetAirshipInboxBadgeProvider.unreadCountFlow.collectAsState()
    val colorConfig = WidgetFwkManager.appConfiguration.colorConfig

    // Keyed on Unit, so this starts once per entry into composition. The endless loop ends only
    // when the effect is cancelled on leaving composition. While Airship is not flying each poll
    // returns null and the count keeps its last value.
    LaunchedEffect(Unit) {
        WidgetAirshipInboxBadgeProvider.loadCachedBadgeData(activity)
        while (true) {
            WidgetAirshipInboxBadgeProvider.getAirshipMessagesData()
            delay(15.seconds)
        }
    }

    Box(
        modifier = modifier
            .testTag("inbox_icon")
            .semantics { contentDescription = "inbox_icon" }
            .clickable {
                // The handler is launched and the widget opened at once, without waiting for the
                // handler to finish.
                scope.launch { InboxIconClickHandler()() }
                WidgetFwkManager.Widgets.VzAirshipInboxWidget(activity)
            }
    ) {
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(inboxIcon),
            contentDescription = null,
            colorFilter = ColorFilter.tint(colorConfig.iconColor)
        )
        // A null count, meaning none loaded or cached yet, is taken as 0, so no dot is drawn.
        if ((unreadCount ?: 0) > 0) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(8.dp)
                    .background(colorConfig.clientPrimaryColor, CircleShape)
                    .testTag("inbox_icon_badge")
            )
        }
    }
}
