/*
 * Builds the rows of the loaded orders list and renders sample states of the orders screen for the
 * IDE preview. loadedContentList fills a LazyListScope in a fixed order: an optional attendee
 * banner, an optional venue suppression banner, the upcoming event rows, then the past event rows.
 * It also writes true into the caller's atTopOfFirstUpcomingEventState each time it runs. Each
 * LoadedContent preview builds a FloatingActionBarState, an EventInfo with its Info, one
 * OrderUIItem with its TicketUIItems and two CMS modules, then passes them to LoadedContent inside
 * TicketsSDKTheme with no-op callbacks; the previews differ in venue suppression status, ticket
 * count and whether the loading scrim is on. The TopBar previews derive the back icon size from a
 * scroll fraction with lerp.
 */
package com.dranotix.tickets.newarchitecture.orders.ui

import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.ErrorUI
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.EventUIItem
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.OrdersViewModel
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import java.util.Locale
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.CMSModule
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.FloatingActionBar
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.FloatingActionBarState
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.OrderAction
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.extras.ExtrasTabContent
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.OrderUIItem
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.EventInfo
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme
import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.dranotix.tickets.toCMSOrder
import com.dranotix.tickets.toCMSTicketInfo
import com.dranotix.tickets.event_tickets.TmxSuppressedVenueStatus
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Order
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.PrebuiltType
import com.dranotix.tickets.newarchitecture.cmsmodules.ui.CMSMHeaderView
import com.dranotix.tickets.newarchitecture.cmsmodules.ui.CMSPrebuiltView
import androidx.compose.ui.tooling.preview.Preview
import com.dranotix.tickets.newarchitecture.orders.domain.EventSourceType
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.LocalizedText
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketUIItem
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketUIItemInfo
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.Info
import kotlin.collections.listOf
import kotlin.collections.linkedMapOf
import kotlin.collections.emptySet
import kotlin.collections.emptyList
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.navigation.compose.rememberNavController
import com.dranotix.core.ui.sdk.forceDark
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.ui.draw.clip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Scaffold
import androidx.compose.ui.graphics.painter.Painter
import androidx.navigation.NavHostController
import com.dranotix.tickets.newarchitecture.orders.ui.error.GenericErrorScreen
import androidx.compose.animation.core.animate
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.util.lerp
import kotlinx.coroutines.launch

// Previews and a list builder moved out of OrdersScreen.kt. The LoadedContent previews call the current
// LoadedContent; the list builder (its OrderUIItem.UpcomingEvent/PastEvent and row builders are in no file) and
// the TopBar previews (TopBar is private to OrdersScreen.kt, with no backIconSize) are of another version and keep
// this file out of the build.

internal fun LazyListScope.loadedContentList(
    info: EventInfo,
    upcomingEvents: List<OrderUIItem.UpcomingEvent>,
    pastEvents: List<OrderUIItem.PastEvent>,
    atTopOfFirstUpcomingEventState: MutableState<Boolean>,
    modifier: Modifier,
    onPdfIconClicked: (OrderUIItem.PastEvent) -> Unit,
    previewQr: (OrderUIItem.UpcomingEvent) -> Unit,
    openTrading: (OrderUIItem.UpcomingEvent) -> Unit,
    loadNext: () -> Unit,
    loadNextAsPast: () -> Unit
    ) {
    // The flag is set to true before any item is added, on every run of this builder, so whatever
    // the caller stored in this MutableState earlier is replaced.
    atTopOfFirstUpcomingEventState.value = true
    // The attendee banner is added only when Info enables it. Because it is the first item, it
    // sits above the suppression banner and every event row.
    if (info.info.isAttendeeBannerEnabled) {
        item {
          attendeeBanner(modifier)
        }
    }
    // Exactly one branch runs per build. A venue that is not suppressed adds no item, while a
    // TmxSuppressedVenue adds one banner item after the attendee banner. This function checks only
    // the status type and does not read the suppressed case's appName or appUrl.
    when (info.info.venueSuppressionStatus) {
        TmxSuppressedVenueStatus.TmxNotSuppressedVenueStatus -> { }
        is TmxSuppressedVenueStatus.TmxSuppressedVenue -> {
            item {
                venueSuppressionBanner(modifier, info, onPdfIconClicked)
            }
        }
    }
    // Upcoming rows come before all past rows. loadedItemContent receives the full upcomingEvents
    // list as well as each item, and previewQr and openTrading are passed on to it unchanged; what
    // a row shows is decided there.
    items(
        items = upcomingEvents,
        itemContent = loadedItemContent(upcomingEvents, previewQr, openTrading)
    )
    // Past rows are appended after every upcoming row. loadedItemContent2 receives both lists, the
    // EventInfo and the loadNext and loadNextAsPast callbacks, so both lists are in scope when a
    // past row is built.
    items(
        items = pastEvents,
        itemContent = loadedItemContent2(pastEvents, upcomingEvents, info, loadNext, loadNextAsPast)
    )
}

// Preview of the loaded orders content.
// It builds sample data and renders LoadedContent inside the SDK theme.
@Preview
@Composable
fun LoadedContentPreview() {
    // The three ButtonState values are passed by position, which TransferSellUpgrade takes as
    // transfer, sell and upgrade, as the next preview names them; all three are set visible and
    // enabled. Further down, Info mixes named arguments with three trailing positional ones.
    // Kotlin accepts this only because each named argument stands in its own position. The last
    // three are artistId, lat and long.
    val floatingActionBar =
        FloatingActionBarState.TransferSellUpgrade(
            FloatingActionBarState.ButtonState(
                enabled = true,
                visible = true,
            ),
            FloatingActionBarState.ButtonState(
                enabled = true,
                visible = true,
            ),
            FloatingActionBarState.ButtonState(
                enabled = true,
                visible = true,
            ),
        )
    // The ticket count is 2 in both EventInfo and Info, matching each other. Extras are enabled
    // and the view-tickets button is not hidden.
    val eventInfo = EventInfo(
        id = "evt1",
        imageUrl = "https://example.com/image.jpg",
        dateTime = "2024-12-25T20:00:00",
        name = "Super Cool Concert",
        venue = "The Big Arena",
        orderAmount = 2,
        sourceType = EventSourceType.HOST,
        info = Info(
            tapEventId = "tap1",
            eventName = "Super Cool Concert",
            eventDate = "2024-12-25",
            numberOfTickets = 2,
            isResale = false,
            venueId = "v1",
            venueName = "The Big Arena",
            venuePostalCode = "90001",
            eventCityWithRegion = "Metropolis",
            eventZipCode = "12345",
            country = "USA",
            primaryArtistId = "art1",
            primaryArtistName = "The Rockers",
            isAttendeeBannerEnabled = true,
            venueSuppressionStatus = TmxSuppressedVenueStatus.TmxNotSuppressedVenueStatus,
            "1",
            1.0f,
            1.0f,
        ),
        extrasEnabled = true,
        hideViewTickets = false,
    )
    // Three tickets, one for each TicketUIItemInfo shape used here: a LabelledList whose
    // linkedMapOf keeps the Sec, Row, Seat insertion order; a LabelledItemWithTitle that pairs a
    // localized section label with the value GA and adds a localized title; and a bare Title. Each
    // LocalizedText carries a string resource id and its format arguments, and listOf("") supplies
    // one empty argument. All three share one title, none is scanned and none has a status.
    val ticketList = listOf(
        TicketUIItem(
            title = "fusce",
            isScanned = false,
            info = TicketUIItemInfo.LabelledList(
                linkedMapOf(
                    "Sec" to "main22",
                    "Row" to "9",
                    "Seat" to "10"
                )
            ),
            status = null,
        ),
        TicketUIItem(
            title = "fusce",
            isScanned = false,
            info = TicketUIItemInfo.LabelledItemWithTitle(
                LocalizedText(R.string.orders_screen_section_label) to "GA",
                LocalizedText(R.string.orders_screen_general_admission, listOf(""))
            ),
            status = null
        ),
        TicketUIItem(
            title = "fusce",
            isScanned = false,
            info = TicketUIItemInfo.Title(
                LocalizedText(R.string.orders_screen_general_admission, listOf(""))
            ),
            status = null
        )

    )
    // The single order has a null purchase date, which previews how a missing date is rendered.
    // An empty supportedActions means the order offers no action.
    val orders = listOf(
        OrderUIItem(
            id = "interesset",
            encodedOrderId = "primis",
            displayOrderId = "animal",
            purchaseDate = null,
            seatLocation = "nobis",
            tickets = ticketList,
            receiptUrl = "https://search.yahoo.com/search?p=duo",
            invoiceUrl = "https://www.google.com/#q=placerat",
            orderUrl = "http://www.bing.com/search?q=ferri",
            showOrderId = false,
            hideOrderInfo = false,
            supportedActions = emptySet(),
        )
    )
    // Two CMS modules: a Prebuilt of type VENUE_DIRECTIONS and a Header, with every other field
    // null or an empty list. The loading overlay preview passes the same values by name (settings,
    // header, criteria, promos for Prebuilt; settings, onContent, underContent, foreground,
    // background, criteria, actionButtons for Header), which shows what each positional null here
    // stands for.
    val cmsModules = listOf<CMSModule>(
        CMSModule.Prebuilt(
            null,
            PrebuiltType.VENUE_DIRECTIONS,
            null,
            null,
            emptyList(),
        ),
        CMSModule.Header(null, null, null, null, null, null, emptyList())
    )
    // Rendering inside TicketsSDKTheme gives LoadedContent the SDK's theme in the preview. The
    // zero innerPadding leaves no inset around the content, and the state, orders and modules
    // built above are passed in as they are.
    TicketsSDKTheme {
        // Every callback is a no-op, so taps do nothing in the preview. showTopBarTitle is on and
        // isLoading is off, so no loading scrim covers the content.
        LoadedContent(
            state = floatingActionBar,
            info = eventInfo,
            orders = orders,
            modules = cmsModules,
            onBackClick = {},
            onExtrasAction = {},
            onIntent = {},
            onOrderClick = {},
            onOrderAction = {},
            innerPadding = PaddingValues(0.dp),
            showTopBarTitle = true,
            isLoading = false,
            onHeaderClick = {},
            onMenuClick = {},
            onSelectUrl = {},
            onOpenTickets = {},
            onOpenDetails = {},
        )
    }
}

/**
 * Uses the same sample shape as the preview above, except that the venue is a TmxSuppressedVenue
 * with an empty app name and app URL, so LoadedContent receives the suppressed case of the status.
 * Its OrderUIItem passes its last three arguments by position: showOrderId and hideOrderInfo are
 * false and supportedActions is empty, in the order the other previews name them.
 */
@Composable
fun LoadedContentWithBottomButtonsPreview() {
    // Here the button states are named, so their order in the call does not matter; their values
    // match the first preview.
    val floatingActionBarState = FloatingActionBarState.TransferSellUpgrade(
        transferButtonState = FloatingActionBarState.ButtonState(visible = true, enabled = true),
        sellButtonState = FloatingActionBarState.ButtonState(visible = true, enabled = true),
        upgradeButtonState = FloatingActionBarState.ButtonState(visible = true, enabled = true),
    )
    // Sample mock data for EventInfo
    val eventInfo = EventInfo(
        id = "evt1",
        imageUrl = "https://example.com/image.jpg",
        dateTime = "2024-12-25T20:00:00",
        name = "Super Cool Concert",
        venue = "The Big Arena",
        orderAmount = 2,
        sourceType = EventSourceType.HOST,
        info = Info(
            tapEventId = "tap1", eventName = "Super Cool Concert", eventDate = "2024-12-25",
            numberOfTickets = 2, isResale = false, venueId = "v1", venueName = "The Big Arena",
            venuePostalCode = "90001", eventCityWithRegion = "Metropolis", eventZipCode = "12345",
            country = "USA", primaryArtistId = "art1", primaryArtistName = "The Rockers",
            isAttendeeBannerEnabled = true,
            venueSuppressionStatus = TmxSuppressedVenueStatus.TmxSuppressedVenue(
                appName = "",
                appUrl = ""
            ),
            artistId = "1", lat = 1f, long = 1f
        ),
        extrasEnabled = true,
        hideViewTickets = false
    )

    // Sample list of OrderUIItem
    val orderItems = listOf(
        OrderUIItem(
            id = "interesset",
            encodedOrderId = "primis",
            displayOrderId = "animal",
            purchaseDate = null,
            seatLocation = "nobis",
            tickets = listOf(
                // Mocking TicketUIItem list
                TicketUIItem(
                    title = "fusce",
                    isScanned = false,
                    info = TicketUIItemInfo.Title(LocalizedText(
                        R.string.orders_screen_general_admission,
                        listOf("")
                    )),
                    status = null
                ),
                TicketUIItem(
                    title = "fusce",
                    isScanned = false,
                    info = TicketUIItemInfo.LabelledList(
                        items = linkedMapOf("test" to "test"),
                    ), status = null,
                )
            ),
            receiptUrl = "https://search.yahoo.com/search?p=duo",
            invoiceUrl = "https://www.google.com/#q=placerat",
            orderUrl = "http://www.bing.com/search?q=ferri",
            false,
            false,
            emptySet(),
        )
    )

    // The same two CMS modules as in the first preview, written positionally in the same
    // constructor order.
    val cmsModules = listOf(
        CMSModule.Prebuilt(
            null, PrebuiltType.VENUE_DIRECTIONS, null, null, emptyList()
        ),
        CMSModule.Header(null, null, null, null, null, null, emptyList())
    )

    // Besides the suppressed venue, the order here has two tickets (a Title and a LabelledList)
    // instead of three; every other argument matches the first preview.
    TicketsSDKTheme {
        // Every callback is a no-op, so taps in this preview change nothing.
        // showTopBarTitle is true, isLoading is false so no loading scrim shows, and padding is
        // zero so the content fills the whole area.
        LoadedContent(
            state = floatingActionBarState,
            info = eventInfo,
            orders = orderItems,
            modules = cmsModules,
            onBackClick = {},
            onExtrasAction = {},
            onIntent = {},                // No-op for intent
            onOrderClick = {},            // No-op for order click
            onOrderAction = {},           // No-op for order action
            innerPadding = PaddingValues(0.dp),
            showTopBarTitle = true,
            isLoading = false,
            onHeaderClick = {},
            onMenuClick = {},
            onSelectUrl = {},
            onOpenTickets = {},
            onOpenDetails = {},
        )
    }
}

/**
 * Design-time preview only. It renders the loaded state with the loading scrim shown over it, and
 * showBackground draws a plain backdrop behind the composable in the IDE preview.
 */
@Preview(showBackground = true)
@Composable
fun LoadedContentLoadingOverlayPreview() {
    // All data is built inline inside the call, so nothing is shared with the other previews. The
    // order and modules match the previous preview, but the venue is not suppressed and isLoading
    // is true. The unnamed { } after onOrderClick lands on onOrderAction, the parameter the other
    // previews name in that position.
    TicketsSDKTheme {
        // The data covers several UI branches in one frame. All three action bar buttons are
        // visible and enabled, both TicketUIItemInfo variants appear (a localized Title and a
        // LabelledList), and both a Prebuilt and a Header CMS module are present. The loading
        // scrim is on. Every callback is an empty lambda because the preview has no
        // view model to receive intents or clicks. When LoadedContent gains or reorders
        // parameters, this call must be updated, since one lambda is passed by position.
        // EventInfo.info is also built positionally, so its argument order must follow the Info
        // constructor.
        LoadedContent(
            state = FloatingActionBarState.TransferSellUpgrade(
                transferButtonState = FloatingActionBarState.ButtonState(
                    visible = true,
                    enabled = true
                ),
                sellButtonState = FloatingActionBarState.ButtonState(
                    visible = true,
                    enabled = true
                ),
                upgradeButtonState = FloatingActionBarState.ButtonState(
                    visible = true,
                    enabled = true
                )
            ),
            info = EventInfo(
                id = "evt1",
                imageUrl = "https://example.com/image.jpg",
                dateTime  = "2024-12-25T20:00:00",
                name = "Super Cool Concert",
                venue = "The Big Arena",
                orderAmount = 2,
                sourceType = EventSourceType.HOST,
                info = Info(
                    "tap1",
                    "Super Cool Concert",
                    "2024-12-25",
                    2,
                    false,
                    "v1",
                    "The Big Arena",
                    "90001",
                    "Metropolis",
                    "12345",
                    "USA",
                    "art1",
                    "The Rockers",
                    true,
                    TmxSuppressedVenueStatus.TmxNotSuppressedVenueStatus,
                    "1",
                    1.0f,
                    1.0f
                ),
                extrasEnabled = true,
                hideViewTickets = false
            ),
            orders = listOf(
                OrderUIItem(
                    id = "interesset",
                    encodedOrderId = "primis",
                    displayOrderId = "animal",
                    purchaseDate = null,
                    seatLocation = "nobis",
                    tickets = listOf(
                        TicketUIItem(
                            title = "fusce",
                            isScanned = false,
                            info = TicketUIItemInfo.Title(
                                text = LocalizedText(
                                    resId = R.string.orders_screen_general_admission,
                                    formatArgs = listOf("")
                                )
                            ),
                            status = null
                        ),
                        TicketUIItem(
                            title = "fusce",
                            isScanned = false,
                            info = TicketUIItemInfo.LabelledList(
                                items = linkedMapOf("test" to "test")
                            ),
                            status = null
                        ),
                    ),
                    receiptUrl = "https://search.yahoo.com/search?p=duo",
                    invoiceUrl = "https://www.google.com/#q=placerat",
                    orderUrl = "http://www.bing.com/search?q=ferri",
                    showOrderId = false,
                    hideOrderInfo = false,
                    supportedActions = emptySet()
                )
            ),
            modules = listOf(
                CMSModule.Prebuilt(
                    settings = null,
                    type = PrebuiltType.VENUE_DIRECTIONS,
                    header = null,
                    criteria = null,
                    promos = listOf()
                ),
                CMSModule.Header(
                    settings = null,
                    onContent = null,
                    underContent = null,
                    foreground = null,
                    background = null,
                    criteria = null,
                    actionButtons = listOf()
                )
            ),
            onBackClick = { },
            onExtrasAction = { },
            onIntent = {},
            onOrderClick = { },
            { },
            innerPadding = PaddingValues(0.dp),
            showTopBarTitle = true,
            isLoading = true,
            onHeaderClick = { },
            onMenuClick = {},
            onSelectUrl = { },
            onOpenTickets = { },
            onOpenDetails = { }
        )
    }
}

// Preview function for TopBar at 0% scroll (top - 80dp back button)
@Preview(showBackground = true)
@Composable
fun TopBarZeroScrollPreview() {
    // The three TopBar previews differ only in scrollProgress. Each one computes the icon size the
    // same way, fixes the bar width at 100dp and leaves the event date empty.
    TicketsSDKTheme {
        // Simulate top of screen - input range [0f..1f], output range [80f..38f]
        // At 0% scroll (top), back button should be large (80dp)
        val scrollProgress = 0f
        // This lerp is the Float overload and returns (1 − fraction)·start + fraction·stop; with
        // fraction 0 that gives 1·80 + 0·38 = 80. It does not clamp, so a fraction above 1 would
        // go below 38 (1.5 gives −40 + 57 = 17).
        val backIconSize = lerp(start = 80f, stop = 38f, fraction = scrollProgress)


        // .dp converts the Float result into a Dp for backIconSize. The 100dp width keeps the bar
        // the same size across all three scroll positions, so only the icon changes.
        TopBar(
            eventTitle = "Orders",
            eventDate = "",
            onBackClick = {},
            modifier = Modifier.width(100.dp),
            backIconSize = backIconSize.dp
        )
    }
}

// Preview function for TopBar at 50% scroll (middle - 59dp back button)
@Preview(showBackground = true)
@Composable
fun TopBarHalfScrollPreview() {
    // Only scrollProgress differs from the zero-scroll preview.
    TicketsSDKTheme {
        // Simulate middle of scroll - input range [0f..1f], output range [80f..38f]
        // At 50% scroll (middle), back button should be medium (59dp)
        val scrollProgress = 0.5f
        // (1 − 0.5)·80 + 0.5·38 = 40 + 19 = 59, halfway between the two ends of the range.
        val backIconSize = lerp(start = 80f, stop = 38f, fraction = scrollProgress)


        // Same title, empty date and 100dp width as the other TopBar previews, so the icon size is
        // the only thing that varies.
        TopBar(
            eventTitle = "Orders",
            eventDate = "",
            onBackClick = {},
            modifier = Modifier.width(100.dp),
            backIconSize = backIconSize.dp
        )
    }
}

// Preview function for TopBar at 100% scroll (bottom - 38dp back button)
@Preview(showBackground = true)
@Composable
fun TopBarFullScrollPreview() {
    TicketsSDKTheme {
        // Simulate bottom of scroll - input range [0f..1f], output range [80f..38f]
        // At 100% scroll (bottom), back button should be small (38dp)
        val scrollProgress = 1f
        // (1 − 1)·80 + 1·38 = 38, the smallest size the range produces for fractions from 0 to 1.
        val backIconSize = lerp(start = 80f, stop = 38f, fraction = scrollProgress)


        TopBar(
            eventTitle = "Orders",
            eventDate = "",
            onBackClick = {},
            modifier = Modifier.width(100.dp),
            backIconSize = backIconSize.dp
        )
    }
}
