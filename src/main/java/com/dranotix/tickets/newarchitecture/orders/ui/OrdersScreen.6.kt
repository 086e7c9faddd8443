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

/**
 * Design-time preview only. It renders the loaded state with the unable-to-retrieve dialog shown
 * over it, and showBackground draws a plain backdrop behind the composable in the IDE preview.
 */
@Preview(showBackground = true)
@Composable
fun LoadedContentLoadingOverlayPreview() {
    // Wrapping in TicketsSDKTheme makes LoadedContent render with the SDK's theme instead of the
    // default one, so colours and type match the app.
    TicketsSDKTheme {
        // The data covers several UI branches in one frame. All three action bar buttons are
        // visible and enabled, both TicketUIItemInfo variants appear (a localized Title and a
        // LabelledList), and both a Prebuilt and a Header CMS module are present. The dialog is
        // visible and dismissible. Every callback is an empty lambda because the preview has no
        // view model to receive intents or clicks. When LoadedContent gains or reorders
        // parameters, this call must be updated, since one lambda is passed by position.
        // EventInfo.info is also built positionally, so its argument order must follow the Info
        // constructor.
        LoadedContent(
            state = FloatingActionBarState.TransferSellUpgrade(
                transferButton = FloatingActionBarState.ButtonState(
                    visible = true,
                    enabled = true
                ),
                sellButton = FloatingActionBarState.ButtonState(
                    visible = true,
                    enabled = true
                ),
                upgradeButton = FloatingActionBarState.ButtonState(
                    visible = true,
                    enabled = true
                )
            ),
            eventInfo = EventInfo(
                eventId = "evt1",
                imageUrl = "https://example.com/image.jpg",
                eventDate  = "2024-12-25T20:00:00",
                eventName = "Super Cool Concert",
                venueName = "The Big Arena",
                attendanceCount = 2,
                eventSource = EventSourceType.HOST,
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
                refundRestricted = true,
                comingSoon = false
            ),
            orders = listOf(
                OrderUIItem(
                    orderId = "interesset",
                    orderNumber = "primis",
                    dateOfPurchase = "animal",
                    purchaseType = null,
                    eventId = "nobis",
                    tickets = listOf(
                        TicketUIItem(
                            ticketId = "fusce",
                            isRefundable = false,
                            ticketItemInfo = TicketUIItemInfo.Title(
                                localizedTitle = LocalizedText(
                                    stringId = R.string.orders_screen_general_admission,
                                    formatArgs = listOf("")
                                )
                            ),
                            qrCodeUrl = null
                        ),
                        TicketUIItem(
                            ticketId = "fusce",
                            isRefundable = false,
                            ticketItemInfo = TicketUIItemInfo.LabelledList(
                                itemsMap = linkedMapOf("test" to "test")
                            ),
                            qrCodeUrl = null
                        ),
                    ),
                    shareLink = "https://search.yahoo.com/search?p=duo",
                    moreEventDetailsLink = "https://www.google.com/#q=placerat",
                    freeTicketsLink = "http://www.bing.com/search?q=ferri",
                    upgradeable = false,
                    expanded = false,
                    ticketTransfers = emptySet()
                )
            ),
            cmsModules = listOf(
                CMSModule.Prebuilt(
                    name = null,
                    prebuiltType = PrebuiltType.VENUE_DIRECTIONS,
                    backgroundImageUrl = null,
                    actionButtons = null,
                    promoBanners = listOf()
                ),
                CMSModule.Header(
                    title = null,
                    color = null,
                    imageUrl = null,
                    backgroundImageUrl = null,
                    typography = null,
                    subtitle = null,
                    actionButtons = listOf()
                )
            ),
            onOrderClick = { },
            onSeeEventDetails = { },
            onIntent = {},
            onToggleDetails = { },
            { },
            contentPadding = PaddingValues(0.dp),
            showUnableToRetrieveDialog = true,
            isUnableToRetrieveDialogDismissible = true,
            onDismissDialog = { },
            onRetryClick = {},
            onLinkClick = { },
            onAddTicketsClick = { },
            onViewInAppClick = { }
        )
    }
}
