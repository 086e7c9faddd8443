/*
 * Shows a swipeable row of promotional images for a list of menu ids and ties location tracking to
 * the carousel's visibility and clicks. VisibilityHomeCarousel wraps HomeCarouselContent in a
 * visibility listener. HomeCarouselContent gets a HomeCarouselViewModel keyed on the menu list,
 * starts its load and passes the loaded items through WidgetBox to TopPromotionCarousel. A click
 * stores in EmkitTrackingUtils.carouselLocationTracking whether the item uses location, and when
 * the carousel is seen again with tracking running, that stored flag makes the listener stop
 * tracking.
 */
package com.lanmefen.widgetFramework.carousel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.utils.VisibilityNotifier
import com.lanmefen.widgetFoundation.utils.compose.WidgetBox
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.managers.WidgetUserManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.ui.shared.ScrollablePagerIndicator
import com.lanmefen.widgetFramework.utils.EmkitTrackingUtils
import com.lanmefen.widgetFramework.utils.compose.VstColors
import com.lanmefen.widgetFramework.utils.deeplink.handleWidgetRootDeepLink

@Composable
fun VisibilityHomeCarousel(modifier: Modifier = Modifier,
                           activity: FragmentActivity,
                           menuList: List<Int>,
                           refreshTimestamp: Long? = null) {

    val context = LocalContext.current
    // The callback is remembered per context, so recomposition reuses the same lambda.
    VisibilityNotifier(
        threshold = 1f,
        onVisibilityChanged = remember(context) {
            { isVisible ->
                if (EmkitTrackingUtils.delayedLocationService.get() == true && WidgetUserManager.isLoggedIn()) {
                    // This branch does not check isVisible, so a pending delayed start for a
                    // logged-in user runs on the first visibility change in either direction.
                    EmkitTrackingUtils.startTracking(context)
                    // Clearing the pending flag after starting means later callbacks fall through
                    // to the else branch and do not start tracking again.
                    EmkitTrackingUtils.delayedLocationService.set(null)
                } else if (isVisible && EmkitTrackingUtils.carouselLocationTracking && EmkitTrackingUtils.locationTrackingStarted) {
                    // Reached only when the carousel becomes visible again after a click on a
                    // location-enabled item set this flag while tracking was running. Resetting it
                    // first makes the stop happen once.
                    EmkitTrackingUtils.carouselLocationTracking = false
                    EmkitTrackingUtils.stopTracking(context)
                }
            }
        },
        treatOnStopAsInvisible = true
    ) {
        HomeCarouselContent(modifier = modifier, activity = activity, menuList = menuList, refreshTimestamp = refreshTimestamp)
    }
}

@Composable
fun HomeCarouselContent(
    modifier: Modifier = Modifier,
    activity: FragmentActivity,
    menuList: List<Int>,
    refreshTimestamp: Long? = null,
    onItemClick: (VzMenuItem) -> Unit = remember(activity) {
        { item ->
            EmkitTrackingUtils.carouselLocationTracking = item.locationServiceEnabled
            // The tracking flag is set before the deep link opens, so it is already in place when
            // the carousel leaves the screen.
            activity.handleWidgetRootDeepLink(item)
            VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.CarouselSelect(item))
            WidgetLoggingManager.loggingEvent(
                buildMap<String, String> {
                    put("tag", "Home Carousel")
                    put("value", "Carousel Clicked")
                },
                LogLevel.LEVEL_2,
                LogType.INFO
            )
        }
    }) {
    val appConfig = WidgetFoundationManager.appConfiguration
    // Compute a key from the menu list
    val menuKey = listOfNotNull(menuList).joinToString("#")

    // The ViewModel is stored under this key, so a different menu list gets its own instance
    // rather than reusing the data loaded for another list.
    val viewModel: HomeCarouselViewModel = viewModel(key = menuKey)
    // Runs on every recomposition, before the effect below calls loadData, so the ids are in place
    // when loading starts.
    viewModel.setMenuIds(menuList)

    // Keyed by menuList and refreshTimestamp, this effect starts on entry into composition and
    // reruns when either of them changes; a refresh timestamp forces the reload past Success.
    LaunchedEffect(menuList, refreshTimestamp) {
        // An empty list is only logged here. Loading still proceeds below.
        if (menuList.isEmpty()) {
            WidgetLoggingManager.loggingEvent(
                buildMap<String, String> {
                    put("tag", "Carousel MenuList")
                    put("value", "No menu list found")
                },
                LogLevel.LEVEL_2,
                LogType.WARNING
            )
            WidgetLoggingManager.recordBreadcrumb(
                "Carousel Menu List",
                mutableMapOf("location" to "HomeCarouselContent")
            )
        }
        WidgetLoggingManager.loggingEvent(
            buildMap<String, String> {
                put("tag", "Carousel Request")
                put("value", "Menu List : " + menuList)
            },
            LogLevel.LEVEL_1,
            LogType.INFO
        )
        // A null refreshTimestamp passes false. Any non-null value, including the first one,
        // passes true.
        viewModel.loadData(refreshTimestamp != null)
    }
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp

    // The height matches a full-width image at the same ratio TopPromotionCarousel uses, plus the
    // 30dp indicator row. For example, a 360dp-wide screen gives 360 / 1.7772512 ≈ 202.6dp, plus
    // 30dp, for about 232.6dp.
    val maxHeight = screenWidth / 1.7772512f + 30.dp

    // WidgetBox receives the ViewModel's state and calls the content lambda with the loaded items.
    WidgetBox(
        modifier = modifier,
        appConfiguration = appConfig,
        minHeight = maxHeight,
        state = viewModel.state
    ) { items ->
        TopPromotionCarousel(modifier = Modifier, items = items, onItemClick = onItemClick)
    }
}

@Composable
private fun TopPromotionCarousel(
    modifier: Modifier = Modifier,
    items: List<VzMenuItem>,
    useSolidBackground: Boolean = WidgetFwkManager.appConfiguration.useLightTheme,
    onItemClick: (VzMenuItem) -> Unit = remember { { } }
) {
    // With a solid background the carousel is drawn on a transparent rect and uses black
    // indicators. Otherwise it uses the secondary color with white indicators.
    Column(
        modifier = modifier.drawBehind {
            drawRect(
                if (useSolidBackground) {
                    Color.Transparent
                } else {
                    WidgetFwkManager.appConfiguration.colorConfig.secondaryColor
                }
            )
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This call sits directly in the column's composable body, so it logs on each composition
        // of the column, not once per display.
        WidgetLoggingManager.loggingEvent(
            buildMap<String, String> {
                put("tag", "Home Carousel")
                put("value", "Home Carousel Viewed")
            },
            LogLevel.LEVEL_1,
            LogType.INFO
        )
        val pagerState = rememberPagerState(pageCount = {
            items.size
        })
        // Keying pages by subMenuId makes each page's remembered state follow its item instead of
        // its position, so subMenuId values need to be distinct within the list.
        HorizontalPager(
            state = pagerState,
            key = { items[it].subMenuId },
        ) { index ->
            WidgetLoggingManager.loggingEvent(
                buildMap<String, String> {
                    put("tag", "Home Carousel")
                    put("value", "Carousel Slide")
                },
                LogLevel.LEVEL_1,
                LogType.INFO
            )
            // Pager indices run from 0 to items.size - 1 because the page count is taken from
            // items.size.
            val item = items[index]
            // The test tag, content description and state description all use the same
            // carouselAccessibilityId value. The image data is remembered per menuImage.
            ImageFromUrl(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(remember { 1.7772512f })
                    .baseClickable { onItemClick(item) }
                    .testTag(item.carouselAccessibilityId())
                    .semantics { contentDescription = item.carouselAccessibilityId() }
                    .semantics { stateDescription = item.carouselAccessibilityId() },
                data = remember(item.menuImage) { item.menuImage }
            )
        }
        // The item count is the real count only for two or more items. For example, 3 items pass
        // 3, while 1 or 0 items pass 0.
        ScrollablePagerIndicator(
            modifier = Modifier
                .height(30.dp)
                .padding(top = 6.dp, bottom = 6.dp),
            pagerState = pagerState,
            itemCount = if (items.count() > 1) items.count() else 0,
            0,
            indicatorSize = 10.dp,
            activeColor = if (useSolidBackground) VstColors.App_Black else VstColors.App_White,
            inActiveColor = if (useSolidBackground) VstColors.App_Black else VstColors.App_White
        )
    }
}
