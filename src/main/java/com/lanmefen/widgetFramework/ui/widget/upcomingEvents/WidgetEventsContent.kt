/*
 * Renders the upcoming-events widget. EventsContent keeps a saveable UiState, starts a load
 * through WidgetEventsProvider unless a Success is already held, and hands the state to WidgetBox
 * along with a content lambda that reads data.items. A non-empty list goes to EventsCarousel. It
 * draws a header row, adds a view-all control only when there are two or more events, and shows
 * either one full-width small Event or a LazyRow of EventsCarouselItem cards. Clicks travel back
 * up through remembered lambdas that log, open a deep link through the activity and send an
 * analytics event. The ticket, parking and premium callbacks are passed down as empty lambdas.
 */
package com.lanmefen.widgetFramework.ui.widget.upcomingEvents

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
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import coil3.compose.rememberAsyncImagePainter
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.models.ParcelableListWrapper
import com.lanmefen.widgetFoundation.utils.UiState
import com.lanmefen.widgetFoundation.utils.compose.WidgetBox
import com.lanmefen.widgetFoundation.utils.deeplink.handleWidgetDeepLink
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel
import com.lanmefen.widgetFramework.ui.events.Event
import com.lanmefen.widgetFramework.utils.compose.fontNormal
import com.lanmefen.widgetFramework.utils.compose.style
import com.lanmefen.widgetFramework.utils.deeplink.VstDeeplinkRoutes

/**
 * The activity is needed because both click handlers open deep links through it. sponsorBannerId
 * only feeds the view-all deep link.
 */
@Composable
fun EventsContent(
    modifier: Modifier = Modifier,
    activity: FragmentActivity,
    sponsorBannerId: Int,
) {
    // Captured here in composition so the LaunchedEffect below can pass it to the provider.
    val context = LocalContext.current
    val appConfiguration = WidgetFoundationManager.appConfiguration
    val colorConfig = appConfiguration.colorConfig

    // Remembered without keys, so the lambda keeps the activity and sponsorBannerId from the first
    // composition and is not rebuilt on recomposition. That lets the carousel receive the same
    // instance each time.
    val onViewAllClicked: () -> Unit = remember {
        {
            WidgetLoggingManager.loggingEvent(
                mapOf(
                    "tag" to "Event List Widget",
                    "value" to "Events view all clicked",
                ),
                LogLevel.LEVEL_2,
                LogType.INFO,
            )
            // Navigation is started before the analytics call, so the view-all event is logged
            // after the deep link is handed to the activity.
            activity.handleWidgetDeepLink(VstDeeplinkRoutes.getEventsDeeplink(sponsorBannerId))
            VstMParticleManager.logEvent(
                VstMParticleManager.AnalyticsEvent.CarouselViewAllClicked("Upcoming Events", destination = "/events"),
            )
        }
    }

    // Also remembered without keys. The index it receives is zero-based, as produced by indexOf in
    // the carousel callback below.
    val onEventClicked: (Int, EventDataModel) -> Unit = remember {
        { index, event ->
            WidgetLoggingManager.loggingEvent(
                mapOf(
                    "tag" to "Event List Widget",
                    "value" to "Upcoming Events Clicked",
                ),
                LogLevel.LEVEL_2,
                LogType.INFO,
            )
            activity.handleWidgetDeepLink(VstDeeplinkRoutes.getEventDetailsDeeplink(event.id.toString()))
            // Analytics gets a one-based position: the first card, at index 0, is reported as 1.
            VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.UpcomingEventClicked(event = event, index = index + 1))
        }
    }

    // Create state variable
    val state = rememberSaveable(key = appConfiguration.venueId) {
        // Starts as Loading until the provider reports. The default saver can only keep values a
        // Bundle accepts, so the UiState and the list wrapper inside it must be storable that way
        // to survive recreation.
        mutableStateOf<UiState<ParcelableListWrapper<EventDataModel>>>(UiState.Loading)
    }

    // Load data
    LaunchedEffect(appConfiguration.venueId) {
        // This runs each time this enters composition or the venue changes. A Success restored
        // from saved state (such as after rotation) skips the reload. Loading or any other state
        // fetches again.
        if (state.value !is UiState.Success) {
            // The provider pushes each new state through this callback. Writing state.value
            // recomposes WidgetBox with it.
            WidgetEventsProvider.loadData(context = context, onStateUpdate = { state.value = it })
        }
    }

    // The dp value passed third is the screen width divided by the constant plus 44dp. For a
    // 360dp-wide screen that is about 203.1 + 44 = 247.1dp. It is recomputed whenever the
    // configuration's width changes.
    WidgetBox(
        modifier,
        appConfiguration,
        (LocalConfiguration.current.screenWidthDp / 1.7724868f).dp + 44.dp,
        state.value,
    ) { data ->
        // Check if has data
        if (data.items.isNotEmpty()) {
            // This call sits in the composable body, so it runs on every recomposition of this
            // block while the list is non-empty, not just once per display.
            WidgetLoggingManager.loggingEvent(
                mapOf(
                    "tag" to "Event List Widget",
                    "value" to "Events Screen Viewed",
                ),
                LogLevel.LEVEL_1,
                LogType.INFO,
            )
            // An empty list leaves the box with no content. The event callback turns an event back
            // into a position with indexOf, which returns the first equal item, so two equal
            // events both report the earlier index.
            EventsCarousel(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .drawBehind {
                        // Paints the configured background over the carousel's full bounds before
                        // its children draw.
                        drawRect(colorConfig.backgroundColor)
                    },
                config = colorConfig,
                list = data.items,
                onEventClicked = { event ->
                    onEventClicked(
                        data.items.indexOf(event),
                        event,
                    )
                },
                onBuyTicketsClicked = { _ ->
                },
                onBuyParkingClicked = { _ ->
                },
                onBuyPremiumClicked = { _ ->
                },
                onViewAllClicked = onViewAllClicked,
            )
        }
    }
}

/**
 * Lays out a header and then the event cards. Which layout is used depends on the list size: with
 * exactly one event there is no scrolling row and no view-all control.
 */
@Composable
private fun EventsCarousel(
    modifier: Modifier = Modifier,
    config: WidgetColorConfig,
    list: List<EventDataModel>,
    onEventClicked: (EventDataModel) -> Unit,
    onBuyTicketsClicked: (EventDataModel) -> Unit,
    onBuyParkingClicked: (EventDataModel) -> Unit,
    onBuyPremiumClicked: (EventDataModel) -> Unit,
    onViewAllClicked: () -> Unit,
) {
    // Header first, then the single card or the row, stacked from the top and aligned to the
    // start.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween pushes the label to the start and the view-all control to the end. When
        // that control is absent, the label sits alone at the start.
        Row(
            modifier =
            Modifier
                .padding(
                    top = 20.dp,
                    bottom = 13.dp,
                ).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Header label
            Text(
                text = stringResource(id = R.string.vst_upcoming_events),
                modifier =
                Modifier
                    .padding(
                        start = 25.dp, // Screen padding left
                    ).testTag("events_headerUpcomingEventsLabel")
                    .semantics { contentDescription = "events_headerUpcomingEventsLabel" }
                    .semantics { stateDescription = "events_headerUpcomingEventsLabel" },
                style =
                style.headLineTextStyle.copy(
                    color = config.mainTextColor,
                ),
            )
            // Header view all + arrow
            if (list.size > 1) {
                // The whole group, label plus icons, is the click target for view all. Its 28dp
                // end padding lines it up against the screen edge.
                Row(
                    modifier =
                    Modifier
                        .padding(end = 28.dp)
                        .baseClickable(onViewAllClicked)
                        .testTag("events_headerViewAllButton")
                        .semantics { contentDescription = "events_headerViewAllButton" }
                        .semantics { stateDescription = "events_headerViewAllButton" },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Uses fontNormal with a fixed 11.5sp medium weight rather than the headline
                    // style used for the section label.
                    Text(
                        stringResource(R.string.vst_view_all),
                        modifier =
                        Modifier
                            .testTag("events_headerViewAllLabel")
                            .semantics { contentDescription = "events_headerViewAllLabel" }
                            .semantics { stateDescription = "events_headerViewAllLabel" },
                        style =
                        fontNormal.copy(
                            color = config.mainTextColor,
                            fontSize = 11.5.sp,
                            fontWeight = FontWeight.Medium,
                        ),
                    )
                    // Stacks two images in one box: a circle tinted with the client primary color,
                    // with an arrow drawn over it.
                    Box(
                        modifier = Modifier.padding(start = 5.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The 24dp circle is tinted with clientPrimaryColor, so the drawable's own
                        // colors are replaced.
                        Image(
                            painter = rememberAsyncImagePainter(model = R.drawable.vst_view_all_circle),
                            contentDescription = null,
                            modifier =
                            Modifier
                                .size(24.dp)
                                .testTag("events_headerViewAllRightArrowImageView")
                                .semantics { contentDescription = "events_headerViewAllRightArrowImageView" }
                                .semantics { stateDescription = "events_headerViewAllRightArrowImageView" },
                            colorFilter =
                            ColorFilter.tint(config.clientPrimaryColor),
                        )
                        // The 2dp start padding nudges the 28dp arrow relative to the 24dp circle
                        // beneath it. The arrow shares its test tag and semantics strings with the
                        // circle.
                        Box(modifier = Modifier.padding(start = 2.dp), contentAlignment = Alignment.TopStart) {
                            // Tinted white under the light theme and black otherwise, so the arrow
                            // contrasts with the circle behind it.
                            Image(
                                painter = rememberAsyncImagePainter(model = R.drawable.vst_view_all_arrow),
                                contentDescription = null,
                                modifier =
                                Modifier
                                    .size(28.dp)
                                    .testTag("events_headerViewAllRightArrowImageView")
                                    .semantics { contentDescription = "events_headerViewAllRightArrowImageView" }
                                    .semantics { stateDescription = "events_headerViewAllRightArrowImageView" },
                                colorFilter =
                                ColorFilter.tint(
                                    if (config.useLightTheme) Color.White else Color.Black,
                                ),
                            )
                        }
                    }
                }
            }
        }

        // No list, just one item.
        if (list.size == 1) {
            // The list has exactly one element in this branch, so index 0 is present.
            val item = list[0]
            // A lone event fills the width minus 17dp on each side and is forced into the small
            // layout. Its tag and semantics come from the event's accessibility id.
            Event(
                modifier =
                Modifier
                    .padding(
                        horizontal = 17.dp,
                    ).fillMaxWidth()
                    .testTag(item.eventsAccessibilityId())
                    .semantics { contentDescription = item.eventsAccessibilityId() }
                    .semantics { stateDescription = item.eventsAccessibilityId() },
                colorConfig = config,
                event = item,
                useAsSmall = true, // Force small item
                onEventClicked = onEventClicked,
                onBuyTicketsClicked = onBuyTicketsClicked,
                onBuyParkingClicked = onBuyParkingClicked,
                onBuyPremiumClicked = onBuyPremiumClicked,
            )
        } else {
            // The else branch also covers an empty list, although EventsContent only calls this
            // with a non-empty one.
            val side = LocalConfiguration.current
            // Each card is 75% of the screen width. On a 360dp screen that is 270dp, plus 14dp of
            // card padding and 10dp of row padding, which leaves about 66dp where the next card
            // starts to show.
            val width =
                0.75f * side.screenWidthDp

            // The 10dp content padding scrolls with the items, so it only shows at the row's two
            // ends.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding =
                PaddingValues(
                    horizontal = 10.dp,
                ),
            ) {
                // Items are keyed by internalId, which must be unique within the list: a LazyRow
                // fails at runtime on a repeated key. Stable keys let items keep their state when
                // the list is reordered.
                items(list, key = { internal -> internal.internalId }) { item ->
                    EventsCarouselItem(
                        event = item,
                        width = width,
                        config = config,
                        onEventClicked,
                        onBuyTicketsClicked,
                        onBuyParkingClicked,
                        onBuyPremiumClicked,
                    )
                }
            }
        }
    }
}

// One card of the carousel: the event at the given width (in dp), with the same click handlers as
// a lone event.
@Composable
private fun EventsCarouselItem(
    event: EventDataModel,
    width: Float,
    config: WidgetColorConfig,
    onEventClicked: (EventDataModel) -> Unit,
    onBuyTicketsClicked: (EventDataModel) -> Unit,
    onBuyParkingClicked: (EventDataModel) -> Unit,
    onBuyPremiumClicked: (EventDataModel) -> Unit,
) {
    // Each card occupies its given width plus 7dp on each side, so two neighbouring cards are 14dp
    // apart. Unlike the lone event, it uses Event's default size rather than the forced small
    // layout.
    Event(
        modifier =
        Modifier
            .padding(horizontal = 7.dp)
            .width(width.dp)
            .testTag(event.eventsAccessibilityId())
            .semantics { contentDescription = event.eventsAccessibilityId() }
            .semantics { stateDescription = event.eventsAccessibilityId() },
        colorConfig = config,
        event = event,
        onEventClicked = onEventClicked,
        onBuyTicketsClicked = onBuyTicketsClicked,
        onBuyParkingClicked = onBuyParkingClicked,
        onBuyPremiumClicked = onBuyPremiumClicked,
    )
}
