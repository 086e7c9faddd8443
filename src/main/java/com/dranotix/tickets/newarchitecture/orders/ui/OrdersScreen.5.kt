package com.dranotix.tickets.newarchitecture.orders.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.event_tickets.TmxSuppressedVenueStatus
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.CMSModule
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.PrebuiltType
import com.dranotix.tickets.newarchitecture.orders.domain.EventSourceType
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.FloatingActionBarState
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.OrderUIItem
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.LocalizedText
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketUIItem
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketUIItemInfo
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.EventInfo
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.Info
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme
import kotlin.collections.listOf
import kotlin.collections.linkedMapOf
import kotlin.collections.emptySet
import kotlin.collections.emptyList

/**
 * Takes no parameters and builds every input inline, so LoadedContent can be rendered from fixed
 * sample data alone. The sample order holds one Title ticket and one LabelledList ticket, so both
 * ticket info layouts appear.
 */
@Composable
fun LoadedContentWithBottomButtonsPreview() {
    // All three buttons are visible and enabled, so the bottom bar shows transfer, sell and
    // upgrade together, the case the function name refers to.
    val floatingActionBarState = FloatingActionBarState.TransferSellUpgrade(
        transferButton = FloatingActionBarState.ButtonState(visible = true, enabled = true),
        sellButton = FloatingActionBarState.ButtonState(visible = true, enabled = true),
        upgradeButton = FloatingActionBarState.ButtonState(visible = true, enabled = true),
    )
    // Sample mock data for EventInfo
    val eventInfo = EventInfo(
        eventId = "evt1",
        eventImage = "https://example.com/image.jpg",
        eventDate = "2024-12-25T20:00:00",
        eventName = "Super Cool Concert",
        eventVenueName = "The Big Arena",
        quantity = 2,
        eventSourceType = EventSourceType.HOST,
        info = Info(
            tapId = "tap1", eventName = "Super Cool Concert", eventDate = "2024-12-25",
            listPrice = 2, isRecommended = false, vendorId = "v1", venueName = "The Big Arena",
            venueZip = "90001", venueCity = "Metropolis", venueId = "12345",
            venueCountry = "USA", artistId = "art1", artistName = "The Rockers",
            isReadyForOnsale = true,
            suppressSellAfterVenueStatus = TmxSuppressedVenueStatus.TmxSuppressedVenue(
                performanceTime = "",
                scanTime = ""
            ),
            resaleLockDate = "1", maxMarkup = 1f, markupUsed = 1f
        ),
        copyToClipboard = true,
        hasSingleBarcodeOrCustomOrder = false
    )

    // Sample list of OrderUIItem
    val orderItems = listOf(
        OrderUIItem(
            orderId = "interesset",
            productId = "primis",
            orderDate = "animal",
            productImage = null,
            eventName = "nobis",
            tickets = listOf(
                // Mocking TicketUIItem list
                TicketUIItem(
                    id = "fusce",
                    isTicketHeldByYou = false,
                    info = TicketUIItemInfo.Title(LocalizedText(
                        R.string.orders_screen_general_admission,
                        listOf("")
                    )),
                    ticketGroupId = null
                ),
                TicketUIItem(
                    id = "fusce",
                    isTicketHeldByYou = false,
                    info = TicketUIItemInfo.LabelledList(
                        list = linkedMapOf("test" to "test"),
                    ), ticketGroupId = null,
                )
            ),
            rescheduleMessageLink = "https://search.yahoo.com/search?p=duo",
            productTypeLink = "https://www.google.com/#q=placerat",
            orderDetailLink = "http://www.bing.com/search?q=ferri",
            false,
            false,
            emptySet(),
        )
    )

    // One Prebuilt module of type VENUE_DIRECTIONS and one Header, with every other field null or
    // empty, so both module kinds render with no content of their own.
    val cmsModules = listOf(
        CMSModule.Prebuilt(
            null, PrebuiltType.VENUE_DIRECTIONS, null, null, emptyList()
        ),
        CMSModule.Header(null, null, null, null, null, null, emptyList())
    )

    // LoadedContent sits inside TicketsSDKTheme, so any theme values it reads come from the SDK
    // theme in this preview.
    TicketsSDKTheme {
        // Every callback is a no-op, so taps in this preview change nothing.
        // copyToClipboardEnabled is true, matching copyToClipboard on the sample EventInfo, and
        // padding is zero so the content fills the whole area.
        LoadedContent(
            floatingActionBarState = floatingActionBarState,
            eventInfo = eventInfo,
            orders = orderItems,
            cmsModules = cmsModules,
            onNavigateBack = {},
            onNavigateBackToHome = {},
            onIntent = {},                // No-op for intent
            onOrderClick = {},            // No-op for order click
            onOrderAction = {},           // No-op for order action
            padding = PaddingValues(0.dp),
            copyToClipboardEnabled = true,
            isHighlightedLayout = false,
            onTransferTickets = {},
            onSellTickets = {},
            onUpgradeTickets = {},
            onTicketOverflow = {},
            onOpenInWebBrowser = {},
        )
    }
}
