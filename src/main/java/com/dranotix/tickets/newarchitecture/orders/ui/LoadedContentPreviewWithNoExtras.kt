/*
 * Renders a Compose preview of LoadedContent inside TicketsSDKTheme, using fixed sample data and
 * callbacks that do nothing. It builds an action bar state, event info, one order holding three
 * tickets, and two CMS modules, then passes them all to LoadedContent in a single call. Nothing is
 * stored or shared, and each composition builds the same values again.
 */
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

@Preview(showBackground = true)
@Composable
fun LoadedContentPreviewWithNoExtras() {
    // The transfer and sell buttons are visible and enabled. The upgrade button is enabled but not
    // visible, so visibility is the only setting that differs among the three.
    val actionBarState = FloatingActionBarState.TransferSellUpgrade(
        transferButtonState = FloatingActionBarState.ButtonState(
            visible = true,
            enabled = true
        ),
        sellButtonState = FloatingActionBarState.ButtonState(
            visible = true,
            enabled = true
        ),
        upgradeButtonState = FloatingActionBarState.ButtonState(
            visible = false,
            enabled = true
        )

    )
    // Both EventInfo and the nested Info are built from positional arguments only. Their meaning
    // therefore rests on the constructors' parameter order, and a reorder among parameters of the
    // same type, such as the many Strings, would still compile while moving values into the wrong
    // fields.
    val eventInfo = EventInfo(
        "evt1",
        "https://example.com/image.jpg",
        "2024-12-25T20:00:00",
        "Super Cool Concert",
        "The Big Arena",
        2,
        EventSourceType.HOST,
        Info(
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
            TmxSuppressedVenueStatus.TmxSuppressedVenue("", ""),
            "1",
            1.0f,
            1.0f
        ),
        false,
        false
    )
    // The three tickets share the same first two arguments and differ only in their
    // TicketUIItemInfo variant: a labelled list, a labelled item with a title, and a title alone.
    // linkedMapOf keeps Sec, Row and Seat in the order they are inserted.
    val tickets = listOf(
        TicketUIItem(
            "fusce",
            false,
            TicketUIItemInfo.LabelledList(
                linkedMapOf("Sec" to "main22", "Row" to "9", "Seat" to "10")
            ),
            null
        ),
        TicketUIItem(
            "fusce",
            false,
            TicketUIItemInfo.LabelledItemWithTitle(
                LocalizedText(R.string.orders_screen_section_label) to "GA",
                LocalizedText(R.string.orders_screen_general_admission, listOf(""))
            ),
            null
        ),
        TicketUIItem(
            "fusce",
            false,
            TicketUIItemInfo.Title(
                LocalizedText(R.string.orders_screen_general_admission, listOf(""))
            ),
            null
        )
    )
    // Only one order is built, and it takes the whole tickets list, so all three ticket variants
    // appear under that single order.
    val sampleOrders = listOf(
        OrderUIItem(
            "interesset",
            "primis",
            "animal",
            null,
            "nobis",
            tickets,
            "https://search.yahoo.com/search?p=duo",
            "https://www.google.com/#q=placerat",
            "http://www.bing.com/search?q=ferri",
            false,
            false,
            emptySet()
        )
    )
    // The first module is a prebuilt module of type VENUE_DIRECTIONS and the second is a header.
    // Every other field of both is null or an empty list.
    val cmsModules = listOf(
        CMSModule.Prebuilt(
            null,
            PrebuiltType.VENUE_DIRECTIONS,
            null,
            null,
            emptyList()
        ),
        CMSModule.Header(null, null, null, null, null, null, emptyList())
    )
    // The five positional lambdas and the named callbacks are all empty, so taps in the preview do
    // nothing. PaddingValues(0.dp) adds no inset around the content.
    TicketsSDKTheme {
        // Named and positional arguments are mixed. Kotlin accepts the positional ones only while
        // every named argument before them sits in its own position, so reordering state through
        // modules breaks the call.
        LoadedContent(
            state = actionBarState,
            info = eventInfo,
            orders = sampleOrders,
            modules = cmsModules,
            {},
            {},
            {},
            {},
            {},
            PaddingValues(0.dp),
            true,
            false,
            onHeaderClick = {},
            onMenuClick = {},
            onSelectUrl = {},
            onOpenTickets = {},
            onOpenDetails = {},
        )
    }

}
