package com.dranotix.tickets.newarchitecture.orders.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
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

// Preview of the loaded orders content.
// It builds sample data and renders LoadedContent inside the SDK theme.
@Preview
@Composable
fun LoadedContentPreview() {
    // All three buttons are enabled and visible, so the bar shows transfer, sell and upgrade
    // together.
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
    // ticketCount is 2 in both EventInfo and Info, matching each other. isActive true with isPast
    // false previews an active upcoming event.
    val eventInfo = EventInfo(
        tapId = "evt1",
        eventImage = "https://example.com/image.jpg",
        eventDateTime = "2024-12-25T20:00:00",
        eventTitle = "Super Cool Concert",
        eventLocation = "The Big Arena",
        ticketCount = 2,
        eventSourceType = EventSourceType.HOST,
        info = Info(
            tapId = "tap1",
            title = "Super Cool Concert",
            dateTime = "2024-12-25",
            ticketCount = 2,
            isPsl = false,
            venueId = "v1",
            venueName = "The Big Arena",
            postalCode = "90001",
            city = "Metropolis",
            state = "12345",
            country = "USA",
            artistId = "art1",
            artistName = "The Rockers",
            isResellable = true,
            tmxSuppressedVenueStatus = TmxSuppressedVenueStatus.TmxNotSuppressedVenueStatus,
            "1",
            1.0f,
            1.0f,
        ),
        isActive = true,
        isPast = false,
    )
    // The three tickets cover each TicketUIItemInfo variant: labelled list, labelled item with
    // title, and bare title. linkedMapOf keeps insertion order, so the labels stay Sec, Row, Seat.
    val ticketList = listOf(
        TicketUIItem(
            entitlementId = "fusce",
            isSelected = false,
            ticketItem = TicketUIItemInfo.LabelledList(
                linkedMapOf(
                    "Sec" to "main22",
                    "Row" to "9",
                    "Seat" to "10"
                )
            ),
            notes = null,
        ),
        TicketUIItem(
            entitlementId = "fusce",
            isSelected = false,
            ticketItem = TicketUIItemInfo.LabelledItemWithTitle(
                LocalizedText(R.string.orders_screen_section_label) to "GA",
                LocalizedText(R.string.orders_screen_general_admission, listOf(""))
            ),
            notes = null
        ),
        TicketUIItem(
            entitlementId = "fusce",
            isSelected = false,
            ticketItem = TicketUIItemInfo.Title(
                LocalizedText(R.string.orders_screen_general_admission, listOf(""))
            ),
            notes = null
        )

    )
    // The single order has a null row, which previews how a missing row is rendered. An empty
    // isSelected means no ticket starts selected.
    val orders = listOf(
        OrderUIItem(
            eventId = "interesset",
            orderTitle = "primis",
            section = "animal",
            row = null,
            seat = "nobis",
            tickets = ticketList,
            sellUrl = "https://search.yahoo.com/search?p=duo",
            transferUrl = "https://www.google.com/#q=placerat",
            upgradeUrl = "http://www.bing.com/search?q=ferri",
            striked = false,
            hasEntitlementWithoutBarcode = false,
            isSelected = emptySet(),
        )
    )
    // Both modules are built with nulls and empty lists, so the preview shows the prebuilt
    // venue-directions module and the header with no content.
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
    // LoadedContent is wrapped in TicketsSDKTheme so the preview renders with the SDK theme.
    TicketsSDKTheme {
        // Every callback is a no-op, so taps do nothing in the preview. The error snackbar flag is
        // on and the transfer-success flag is off, so only the error state shows.
        LoadedContent(
            floatingActionBarState = floatingActionBar,
            eventInfo = eventInfo,
            orders = orders,
            cmsModules = cmsModules,
            onReloadPressed = {},
            onSellClick = {},
            onTransferClick = {},
            onUpgradeClick = {},
            onMarketingEventClick = {},
            onContentPadding = PaddingValues(0.dp),
            displaySnackBarError = true,
            displaySnackBarSuccessfullyTransfer = false,
            onResaleBannerClick = {},
            onResaleModalCancel = {},
            onResaleModalVerdict = {},
            onCheckboxClick = {},
            onClickMarker = {},
        )
    }
}
