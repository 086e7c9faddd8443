/*
 * Shows a call-to-action widget whose items come from a CTAViewModel, and ties location tracking
 * to the widget's visibility. VisibilityCTAContent wraps WidgetCTAContent in a VisibilityNotifier,
 * and its callback starts or stops tracking based on flags held in EmkitTrackingUtils.
 * WidgetCTAContent gets a ViewModel keyed by menu id and venue and loads it once per menuId/venue
 * pair. WidgetBox then hands over the loaded list, which is drawn either as rows with an icon, two
 * text lines and an action button, or as stacked banner images. A tap on any item goes through one
 * shared handler that opens the item's deep link, stores its location flag for the visibility
 * callback, and logs analytics.
 */
package com.lanmefen.widgetFramework.ui.widget.ctaWidget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.extensions.dropShadow
import com.lanmefen.widgetFoundation.ui.shared.ActionButtonWithoutButtonType
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.utils.VisibilityNotifier
import com.lanmefen.widgetFoundation.utils.compose.WidgetBox
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.managers.WidgetUserManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.utils.EmkitTrackingUtils
import com.lanmefen.widgetFramework.utils.compose.fontBold
import com.lanmefen.widgetFramework.utils.compose.fontNormal
import com.lanmefen.widgetFramework.utils.deeplink.handleWidgetRootDeepLink

@Composable
internal fun VisibilityCTAContent(
    modifier: Modifier = Modifier,
    activity: FragmentActivity,
    menuId: Int
) {
    // Used as the remember key, so the callback below is rebuilt only when the context changes.
    val context = LocalContext.current

    // A pending delayed start takes priority: if delayedLocationService is true and the user is
    // logged in, tracking starts whatever isVisible is. Otherwise tracking stops only when the
    // widget is visible, the last CTA tap enabled ctaLocationTracking, and tracking is running.
    // ctaLocationTracking is cleared first, so the stop happens once per such tap.
    val locationServiceAction: (isVisible: Boolean) -> Unit = remember(context){
        { isVisible ->
            if (EmkitTrackingUtils.delayedLocationService.get() == true && WidgetUserManager.isLoggedIn()) {
                EmkitTrackingUtils.startTracking(context)
                // Setting null clears the pending request. Because the check is get() == true,
                // both null and false skip this branch on later calls.
                EmkitTrackingUtils.delayedLocationService.set(null)
            } else {
                if (isVisible && EmkitTrackingUtils.ctaLocationTracking && EmkitTrackingUtils.locationTrackingStarted) {
                    EmkitTrackingUtils.ctaLocationTracking = false
                    EmkitTrackingUtils.stopTracking(context)
                }
            }
        }
    }

    // VisibilityNotifier calls locationServiceAction with a visibility flag for the wrapped CTA
    // content.
    VisibilityNotifier(1f, locationServiceAction, true) {
        WidgetCTAContent(modifier, activity, menuId = menuId)
    }
}

@Composable
fun WidgetCTAContent(modifier: Modifier = Modifier, activity: FragmentActivity, menuId: Int) {
    val configs = WidgetFoundationManager.appConfiguration

    // listOfNotNull drops a null venueId. For example, menuId 12 and venue "abc" give "12#abc",
    // while a null venue gives just "12". Each menu/venue combination therefore gets its own
    // ViewModel instance.
    val viewModelKey = listOfNotNull(menuId, configs.venueId).joinToString("#")

    val viewModel = viewModel<CTAViewModel>(key = viewModelKey)
    // This runs on every recomposition, not only the first, so the ViewModel always sees the
    // current menuId before loadData runs.
    viewModel.setMenuId(menuId)

    // Remembered without keys, so every row and banner shares one lambda instance across
    // recompositions. It takes the item's index in the sorted list together with the item.
    val handleDataClick = remember {
        { index: Int, ctaItem: VzMenuItem ->
            activity.handleWidgetRootDeepLink(ctaItem)
            // Stores the tapped item's flag. When the widget later becomes visible again,
            // locationServiceAction uses it to decide whether to stop tracking.
            EmkitTrackingUtils.ctaLocationTracking = ctaItem.locationServiceEnabled
            VstMParticleManager.logEvent(
                VstMParticleManager.AnalyticsEvent.CTAItemSelect(
                    index = index,
                    item = ctaItem
                )
            )
            WidgetLoggingManager.loggingEvent(
                mapOf("tag" to "CTA Widget", "value" to "CTA Item Clicked"),
                LogLevel.LEVEL_2, LogType.INFO
            )
        }
    }

    // The key joins both values, for example "12 abc", or "12 null" when there is no venue. The
    // effect reruns only when one of them changes, so ordinary recompositions do not reload data.
    LaunchedEffect(key1 = "$menuId ${configs.venueId}", block = {
        WidgetLoggingManager.loggingEvent(
            mapOf("tag" to "CTA Request", "value" to "Requested MenuId: $menuId"),
            LogLevel.LEVEL_1, LogType.INFO
        )
        viewModel.loadData()
    })

    val colorConfig = configs.colorConfig

    // WidgetBox takes the ViewModel state, and the trailing lambda receives the loaded item list
    // as it.
    WidgetBox(
        modifier = modifier.clip(RoundedCornerShape(8.dp)),
        appConfiguration = configs,
        state = viewModel.state,
        loadingBackgroundColor = configs.colorConfig.backgroundColor
    ) {
        // An empty list draws nothing inside the box.
        if (it.isNotEmpty()) {
            // A button label on the first item selects the list layout, otherwise banner images are shown
            if (it.getOrNull(0)?.customMetadata2?.isNotEmpty() == true) {
                // This is called during composition, so the event is logged again whenever this
                // branch recomposes.
                WidgetLoggingManager.loggingEvent(
                    mapOf("tag" to "CTA Widget", "value" to "CTA Screen Viewed"),
                    LogLevel.LEVEL_2, LogType.INFO
                )
                // Sorting happens after the layout was chosen, so the check above looks at the
                // first item in load order, not the lowest sortOrder. sortedBy is stable, so items
                // with equal sortOrder keep their load order.
                val data = it.sortedBy { item ->
                    item.sortOrder
                }
                val scaffoldContainerBackgroundColor = colorConfig.primaryColor
                val separatorColor = colorConfig.separatorColor

                Column(
                    modifier = Modifier
                        .dropShadow(
                            shape = RoundedCornerShape(8.dp),
                            spread = 3.dp
                        )
                        .clip(RoundedCornerShape(8.dp))
                        .fillMaxWidth()
                        .background(scaffoldContainerBackgroundColor),
                    Arrangement.Top,
                    Alignment.Start
                ) {
                    // index is the position in the sorted list, and it is what the click handler
                    // reports to analytics.
                    data.forEachIndexed { index, ctaItem ->
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            Arrangement.Top,
                            Alignment.Start
                        ) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp),
                                Arrangement.Top,
                                Alignment.Start
                            ) {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = 16.dp),
                                    Arrangement.Start,
                                    Alignment.CenterVertically
                                ) {
                                    // The 36dp icon column appears only when menuImage is
                                    // non-empty. Without it, the text column sits directly at the
                                    // row's start, after its own 8dp padding.
                                    if (ctaItem.menuImage.isNotEmpty()) {
                                        Column(
                                            modifier = Modifier
                                                .size(36.dp)
                                                .padding(2.dp),
                                            Arrangement.Top,
                                            Alignment.Start
                                        ) {
                                            ImageFromUrl(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .testTag("cta_image_view")
                                                    .semantics { contentDescription = "cta_image_view" }
                                                    .semantics { stateDescription = "cta_image_view" },
                                                data = ctaItem.menuImage,
                                                contentScale = ContentScale.FillBounds
                                            )
                                        }
                                    }

                                    // weight(1f) gives the text whatever width is left after the
                                    // optional icon and the fixed 115dp button, so long text is
                                    // cut with an ellipsis instead of pushing the button out.
                                    Column(
                                        modifier = Modifier
                                            .weight(1f)
                                            .padding(start = 8.dp),
                                        Arrangement.Top,
                                        Alignment.Start
                                    ) {
                                        // A null title shows as empty text, and the row keeps its
                                        // layout.
                                        Text(
                                            text = ctaItem.title ?: "",
                                            style = fontBold.copy(
                                                colorConfig.mainTextColor,
                                                14.sp
                                            ),
                                            maxLines = 1,
                                            overflow = TextOverflow.Ellipsis
                                        )

                                        // customMetadata1 supplies the second, smaller line. A
                                        // null value shows as empty text.
                                        Text(
                                            text = ctaItem.customMetadata1 ?: "",
                                            style = fontNormal.copy(
                                                colorConfig.mainTextColor,
                                                12.sp
                                            ),
                                            maxLines = 1,
                                            overflow = TextOverflow.Ellipsis
                                        )
                                    }
                                    // The button's label is customMetadata2, the same field that
                                    // chose this layout. Its padding sits inside the fixed
                                    // 115x36dp bounds, so the visible button is smaller than those
                                    // bounds.
                                    ActionButtonWithoutButtonType(
                                        modifier = Modifier
                                            .width(115.dp)
                                            .height(36.dp)
                                            .padding(start = 8.dp, top = 4.dp, bottom = 4.dp)
                                            .testTag("cta_action_button")
                                            .semantics { contentDescription = "cta_action_button" }
                                            .semantics { stateDescription = "cta_action_button" },
                                        text = ctaItem.customMetadata2 ?: "",
                                        backgroundColor = colorConfig.secondaryColor,
                                        borderColor = colorConfig.clientPrimaryColor,
                                        textColor = colorConfig.clientPrimaryColor,
                                        onClick = { handleDataClick(index, ctaItem) }
                                    )
                                }
                            }
                            // Dividers go only between rows. For example, three items get dividers
                            // after index 0 and index 1.
                            if (index < data.lastIndex) {
                                HorizontalDivider(
                                    modifier = Modifier.fillMaxWidth().height(1.dp),
                                    color = separatorColor
                                )
                            }
                        }
                    }
                }
            } else {
                // This is the same view event as in the list layout, and it is also logged on each
                // recomposition of this branch.
                WidgetLoggingManager.loggingEvent(
                    mapOf("tag" to "CTA Widget", "value" to "CTA Screen Viewed"),
                    LogLevel.LEVEL_2, LogType.INFO
                )
                val data = it.sortedBy { item ->
                    item.sortOrder
                }

                // Banner separators use one of two fixed greys chosen by useLightTheme, not
                // colorConfig.separatorColor.
                val separatorColor =
                    if (configs.colorConfig.useLightTheme) Color(0xFFD8D8D8) else Color(0xFF5B5E60)

                Column(
                    modifier = Modifier
                        .padding(1.dp)
                        .dropShadow(
                            shape = RoundedCornerShape(8.dp),
                            spread = 3.dp
                        )
                        .clip(RoundedCornerShape(8.dp))
                        .fillMaxWidth(),
                    Arrangement.Top,
                    Alignment.Start
                ) {
                    // baseClickable makes each whole banner column, including the divider above
                    // it, the tap target.
                    data.forEachIndexed { index, ctaItem ->
                        Column(
                            modifier = Modifier.baseClickable { handleDataClick(index, ctaItem) },
                            Arrangement.Top,
                            Alignment.Start
                        ) {
                            // The divider is drawn above every banner except the first, so banners
                            // are separated without a line at the top.
                            if (index > 0) HorizontalDivider(thickness = 1.dp, color = separatorColor)
                            // aspectRatio(5.6f) sets the height to width / 5.6. For example, a
                            // 336dp wide banner is 60dp tall. ctaAccessibilityId gives each banner
                            // its own test tag and descriptions.
                            ImageFromUrl(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .testTag(ctaItem.ctaAccessibilityId())
                                    .semantics { contentDescription = ctaItem.ctaAccessibilityId() }
                                    .semantics { stateDescription = ctaItem.ctaAccessibilityId() }
                                    .aspectRatio(5.6f),
                                data = ctaItem.menuImage,
                                contentScale = ContentScale.FillBounds
                            )
                        }
                    }
                }
            }
        }
    }
}
