/*
 * Shows a carousel of points of interest for one category and location, with a header and a row of
 * cards. The composable gets a view model keyed by the widget's ids and starts a load on its first
 * composition. It passes `viewModel.state` to `WidgetBox`, whose content lambda receives the POI
 * list and draws either one full-width card or a horizontally scrolling row. Click handlers built
 * here open deep links or POI details, then record analytics and logging events.
 */
package com.lanmefen.widgetFramework.ui.widget.mapsPOI

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.rememberAsyncImagePainter
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.utils.BaseUiState
import com.lanmefen.widgetFoundation.utils.compose.WidgetBox
import com.lanmefen.widgetFoundation.utils.deeplink.handleWidgetDeepLink
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.utils.AccessibilityIds
import com.lanmefen.widgetFramework.utils.compose.fontNormal
import com.lanmefen.widgetFramework.utils.compose.style
import com.lanmefen.widgetFramework.utils.deeplink.VstDeeplinkRoutes
import com.lanmefen.widgetFramework.utils.deeplink.openPOIDetails

@Composable
fun WidgetMapPOIContent(
    modifier: Modifier = Modifier,
    activity: FragmentActivity,
    categoryId: String,
    locationId: String,
    sponsorBannerId: Int
) {
    // None of the three values can be null, so every key contains all three. For example, category
    // "c1", location "l9" and banner 4 give "c1#l9#4". Each id combination therefore gets its own
    // view model under the same owner.
    val viewModelKey = listOfNotNull(categoryId, locationId, sponsorBannerId).joinToString("#")

    val appConfiguration = WidgetFoundationManager.appConfiguration
    val config = appConfiguration.colorConfig
    // `viewModel(key = ...)` returns the same instance for the same key within the current
    // `ViewModelStoreOwner`, so the loaded state outlives recomposition.
    val viewModel: POICarouselCarouselViewModel = viewModel(key = viewModelKey)

    // A constant key means this effect starts once each time the composable enters composition. It
    // does not restart on recomposition, and it does not restart when the parameters change.
    LaunchedEffect(key1 = true) {
        // A view model that already holds `Success`, such as one reused from an earlier
        // composition, is not reloaded.
        if (viewModel.state !is BaseUiState.Success) {
            // An empty location id is only logged as a warning and recorded as a breadcrumb. The
            // load below still runs with the empty id.
            if(locationId.isEmpty()){
                WidgetLoggingManager.loggingEvent(buildMap { put("tag", "Map Poi Widget"); put("value", "Map Poi LocationId is Empty") }, LogLevel.LEVEL_1, LogType.WARNING)
                val data = mutableMapOf<String, String>()
                data.put("button", "click map poi")
                data.put("location", "WidgetPOICarouselCompose")
                WidgetLoggingManager.recordBreadcrumb("Map Poi Initial Launch", data)

            }
            // The location id comes first and the category id second, which is the reverse of the
            // composable's parameter order.
            viewModel.loadData(locationId, categoryId)
        }
    }

    // Opens the POI list deep link built from the widget's own ids, with the banner id passed as
    // text. It then logs a view-all analytics event whose destination is the lowercased category
    // name after a slash, so "Parks" becomes "/parks".
    val onViewAll = { categoryName: String ->
        activity.handleWidgetDeepLink(
            VstDeeplinkRoutes.getPOIsDeeplink(categoryId, locationId, sponsorBannerId.toString())
        )
        VstMParticleManager.logEvent(
            VstMParticleManager.AnalyticsEvent.CarouselViewAllClicked(
                heading = categoryName,
                destination = "/${categoryName.lowercase()}"
            )
        )
        WidgetLoggingManager.loggingEvent(buildMap { put("tag", "Map Poi Widget"); put("value", "Map Poi view all clicked") }, LogLevel.LEVEL_2, LogType.INFO)

    }

    // Card action buttons are wired to this handler, so pressing one does nothing.
    val onButtonClick: (MapPoiAction, MapPoi, Int) -> Unit = { _, _, _ ->
    }
    // Opens the detail screen for the clicked POI first, then logs the click with the card's
    // position in the list.
    val onPoiDetails: (MapPoi, Int) -> Unit = { poi, index ->
        activity.openPOIDetails(poi)
        VstMParticleManager.logEvent(
            VstMParticleManager.AnalyticsEvent.POICarouselItemClicked(
                poi,
                index = index,
            )
        )
        WidgetLoggingManager.loggingEvent(buildMap { put("tag", "Map Poi Widget"); put("value", "Map Poi Item Clicked") }, LogLevel.LEVEL_2, LogType.INFO)

    }

    val configuration = LocalConfiguration.current
    // The minimum height reserves room before content arrives: screen width divided by 1.7724868,
    // plus 44 dp. A 360 dp wide screen gives about 203.1 + 44 = 247.1 dp.
    WidgetBox(
        modifier = modifier,
        appConfiguration = appConfiguration,
        minHeight = configuration.screenWidthDp.div(1.7724868f).dp + 44.dp,
        state = viewModel.state,
    ) { pois ->
        Column(
            modifier = Modifier.drawBehind {
                // Paints the configured background behind the whole widget, including the card
                // area outside the header row.
                drawRect(config.backgroundColor)
            }
        ) {
            Row(
                modifier = Modifier
                    .padding(top = 20.dp, bottom = 10.dp)
                    .fillMaxWidth()
                    .drawBehind {
                        drawRect(config.backgroundColor)
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The header title is the name of the first category of the first POI. It becomes
                // an empty string when the list is empty or that POI has no categories. The same
                // value is passed to `onViewAll` for analytics.
                val categoryName = pois.firstOrNull()?.multiCategories?.firstOrNull()?.name.orEmpty()
                Text(
                    text = categoryName.uppercase(),
                    modifier = Modifier
                        .padding(start = 25.dp)
                        .testTag("poi_headerCategoryNameLabel")
                        .semantics { contentDescription = "poi_headerCategoryNameLabel" }
                        .semantics { stateDescription = "poi_headerCategoryNameLabel" },
                    style = style.headLineTextStyle.copy(
                        color = config.mainTextColor,
                    ),
                )
                // The view-all control appears only when there are at least two POIs. It stays
                // hidden for a single POI and for an empty list.
                if (pois.size > 1) {
                    Row(
                        modifier = Modifier
                            .baseClickable {
                                onViewAll(categoryName)
                            }
                            .padding(end = 28.dp)
                            .testTag("poi_headerViewAllButton")
                            .semantics { contentDescription = "poi_headerViewAllButton" }
                            .semantics {
                                stateDescription = "poi_headerViewAllButton"
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(id = R.string.vst_view_all),
                            modifier = Modifier
                                .testTag("poi_headerViewAllLabel")
                                .semantics { contentDescription = "poi_headerViewAllLabel" }
                                .semantics {
                                    stateDescription = "poi_headerViewAllLabel"
                                },
                            style = fontNormal.copy(
                                color = config.mainTextColor,
                                fontSize = 11.5.sp,
                                fontWeight = FontWeight.Medium
                            ),
                        )
                        Box(
                            modifier = Modifier.padding(start = 5.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The circle is tinted with the client's primary colour. The arrow
                            // below is a second child of the same centred `Box`, so the two images
                            // are drawn on top of each other.
                            Image(
                                painter = rememberAsyncImagePainter(model = R.drawable.vst_view_all_circle),
                                modifier = Modifier
                                    .size(24.dp)
                                    .testTag("poi_headerViewAllArrowImageView")
                                    .semantics { contentDescription = "poi_headerViewAllArrowImageView" }
                                    .semantics {
                                        stateDescription = "poi_headerViewAllArrowImageView"
                                    },
                                contentDescription = null,
                                colorFilter = ColorFilter.tint(config.clientPrimaryColor)
                            )

                            Box(
                                modifier = Modifier.padding(start = 2.dp),
                            ) {
                                // The arrow is tinted white when the light theme flag is set and
                                // black otherwise. It is 28 dp, larger than the 24 dp circle
                                // beneath it.
                                Image(
                                    painter = rememberAsyncImagePainter(model = R.drawable.vst_view_all_arrow),
                                    modifier = Modifier
                                        .size(28.dp)
                                        .testTag("poi_headerViewAllArrowImageView")
                                        .semantics { contentDescription = "poi_headerViewAllArrowImageView" }
                                        .semantics{
                                            stateDescription = "poi_headerViewAllArrowImageView"
                                        },
                                    contentDescription = null,
                                    colorFilter = if (config.useLightTheme) ColorFilter.tint(Color.White) else ColorFilter.tint(
                                        Color.Black
                                    ) // Adjust filter for light theme
                                )
                            }
                        }
                    }
                }
            }
            // Exactly one POI is shown as a full-width card with index 0, using `Poi`'s default
            // text limits. Every other count, zero included, goes to the scrolling row below.
            if (pois.size == 1) {
                val poi = pois[0]
                Poi(
                    modifier = Modifier
                        .padding(horizontal = 17.dp)
                        .fillMaxWidth()
                        .testTag(AccessibilityIds.poiItemAccessibilityId(poi.title))
                        .semantics { contentDescription = AccessibilityIds.poiItemAccessibilityId(poi.title) }
                        .semantics {
                            stateDescription = AccessibilityIds.poiItemAccessibilityId(poi.title)
                        },
                    colorConfig = config,
                    poi = poi,
                    index = 0,
                    onPoiClicked = onPoiDetails,
                    onPoiActionClicked = onButtonClick,
                )
            } else {
                // Each card in the row is three quarters of the screen width, so on a 360 dp
                // screen a card is 270 dp wide and the next card shows at the edge.
                val width = (configuration.screenWidthDp * 0.75F)
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 10.dp),
                    content = {
                        items(
                            pois.size,
                            key = {
                                pois[it].id
                            }
                        ) {
                            val poi = pois[it]
                            // Row cards limit their text to two lines with an ellipsis. The index
                            // comes from `indexOf`, an equality search, so it equals `it` unless
                            // an equal POI appears earlier in the list.
                            Poi(
                                modifier = Modifier
                                    .padding(horizontal = 7.dp)
                                    .width(width.dp)
                                    .testTag(AccessibilityIds.poiItemAccessibilityId(poi.title))
                                    .semantics { contentDescription = AccessibilityIds.poiItemAccessibilityId(poi.title) }
                                    .semantics {
                                        stateDescription = AccessibilityIds.poiItemAccessibilityId(poi.title)
                                    },
                                colorConfig = config,
                                poi = poi,
                                index = pois.indexOf(poi),
                                textMaxValue = 2,
                                overflow = TextOverflow.Ellipsis,
                                onPoiClicked = onPoiDetails,
                                onPoiActionClicked = onButtonClick
                            )
                        }

                    }
                )
            }
        }
    }
}
