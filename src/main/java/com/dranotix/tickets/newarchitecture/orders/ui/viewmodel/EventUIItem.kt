/*
 * Maps domain events, orders, tickets and ticket statuses into the UI item types. Control flows
 * top-down: toEventUIItem builds the EventInfo and calls toOrderUIItem for each order. That calls
 * toTicketUIItem for each ticket, which in turn calls toTicketStatusUIItem on the status the
 * status use case returns. Every use case and flag arrives as a parameter and is passed down
 * unchanged, so the mappers keep no state of their own between calls. Action eligibilities become
 * a floating action bar state for the whole event and a set of supported actions for each order.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.viewmodel

import com.dranotix.tickets.newarchitecture.clientsupport.domain.ClientConfig
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.CMSModule
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.FloatingActionBarState
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.OrderUIItem
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.orders.domain.ActionEligibilities
import com.dranotix.tickets.newarchitecture.orders.domain.Eligibility
import com.dranotix.tickets.newarchitecture.orders.domain.Event
import com.dranotix.tickets.newarchitecture.orders.domain.EventSourceType
import com.dranotix.tickets.newarchitecture.orders.domain.FormatEventDateUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.GetExtrasEnabledUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.GetHideViewTicketsUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.GetInvoiceDetailsUrlUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.GetOrderDetailsUrlUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.GetReceiptDetailsUrlUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.GetTicketInfoUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.GetTicketStatusInfoUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.GetTicketTitleUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.Order
import com.dranotix.tickets.newarchitecture.orders.domain.Ticket
import com.dranotix.tickets.newarchitecture.orders.domain.TicketStatusInfo
import com.dranotix.tickets.newarchitecture.orders.domain.suppression.GetVenueSuppressionUseCase
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.FloatingActionBarState.ButtonState
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.FloatingActionBarState.Manage
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.FloatingActionBarState.TransferSellUpgrade
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.OrderAction
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketStatusUIItemInfo
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketUIItem
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.toTicketInfoUIItem

/**
 * Top-level UI model for one event. It holds the EventInfo, one OrderUIItem per domain order in
 * the same list order, the CMS modules and client config exactly as passed in, and an action bar
 * state derived from the event's eligibilities.
 */
data class EventUIItem(
    val eventInfo: EventInfo,
    val orders: List<OrderUIItem>,
    val cmsModules: List<CMSModule>,
    val actionBarState: FloatingActionBarState,
    val clientConfig: ClientConfig?
)

/**
 * Builds an EventUIItem from this event. orderAmount counts tickets, not orders: two orders with 2
 * and 3 tickets give 5. The source type, and the venue id used for the suppression lookup, come
 * from the nested eventInfo rather than from a top-level field. getOrderActionEligibilities is
 * called once per order, in list order, so each order can get different eligibilities.
 * eventActionEligibilities covers the whole event and feeds only the action bar.
 */
fun Event.toEventUIItem(
    formatEventDateUseCase: FormatEventDateUseCase,
    getTicketTitleUseCase: GetTicketTitleUseCase,
    getTicketStatusInfoUseCase: GetTicketStatusInfoUseCase,
    getTicketInfoUseCase: GetTicketInfoUseCase,
    getHideViewTicketsUseCase: GetHideViewTicketsUseCase,
    getInvoiceDetailsUrlUseCase: GetInvoiceDetailsUrlUseCase,
    getReceiptDetailsUrlUseCase: GetReceiptDetailsUrlUseCase,
    getOrderDetailsUrlUseCase: GetOrderDetailsUrlUseCase,
    getVenueSuppressionUseCase: GetVenueSuppressionUseCase,
    getExtrasEnabledUseCase: GetExtrasEnabledUseCase,
    cmsModules: List<CMSModule>,
    eventActionEligibilities: ActionEligibilities.Event,
    clientConfig: ClientConfig?,
    useAlternateDependentMessaging: Boolean,
    getOrderActionEligibilities: (Order) -> ActionEligibilities.Order
): EventUIItem = EventUIItem(
    eventInfo = EventInfo(
        id = id,
        imageUrl = imageUrl,
        dateTime = formatEventDateUseCase(eventDate),
        name = displayName,
        venue = venue,
        orderAmount = orders.sumOf { it.tickets.size },
        sourceType = eventInfo.sourceType,
        info = Info(
            tapEventId = eventInfo.tapEventId,
            eventName = eventInfo.eventName,
            eventDate = eventInfo.eventDate,
            numberOfTickets = eventInfo.numberOfTickets,
            isResale = eventInfo.isResale,
            venueId = eventInfo.venueId,
            venueName = eventInfo.venueName,
            venuePostalCode = eventInfo.venuePostalCode,
            eventCityWithRegion = eventInfo.eventCityWithRegion,
            eventZipCode = eventInfo.eventZipCode,
            country = eventInfo.country,
            primaryArtistId = eventInfo.primaryArtistId,
            primaryArtistName = eventInfo.primaryArtistName,
            isAttendeeBannerEnabled = eventInfo.isAttendeeBannerEnabled,
            venueSuppressionStatus = getVenueSuppressionUseCase(eventInfo.sourceType, eventInfo.venueId),
            artistId = eventInfo.artistId,
            lat = eventInfo.lat,
            long = eventInfo.long,
        ),
        extrasEnabled = getExtrasEnabledUseCase(this),
        hideViewTickets = getHideViewTicketsUseCase.invoke(orders),
    ),
    orders = orders.map {
        // Each order gets its own eligibilities from the lambda, while the use cases and the
        // dependent-messaging flag are shared unchanged across all orders.
        it.toOrderUIItem(
            getTicketTitleUseCase = getTicketTitleUseCase,
            getTicketStatusInfoUseCase = getTicketStatusInfoUseCase,
            getTicketInfoUseCase = getTicketInfoUseCase,
            getInvoiceDetailsUrlUseCase = getInvoiceDetailsUrlUseCase,
            getReceiptDetailsUrlUseCase = getReceiptDetailsUrlUseCase,
            getOrderDetailsUrlUseCase = getOrderDetailsUrlUseCase,
            useAlternateDependentMessaging = useAlternateDependentMessaging,
            orderActionEligibilities = getOrderActionEligibilities(it)
        )
    },
    cmsModules = cmsModules,
    actionBarState = eventActionEligibilities.toFloatingActionBarState(),
    clientConfig = clientConfig
)

/**
 * Builds one ticket row. The source type passed in is given to both the info and the status use
 * cases, so the same ticket can be described differently per source. Here the dependent-messaging
 * flag is passed only to the status use case.
 */
fun Ticket.toTicketUIItem(
    getTicketTitleUseCase: GetTicketTitleUseCase,
    getTicketStatusInfoUseCase: GetTicketStatusInfoUseCase,
    getTicketInfoUseCase: GetTicketInfoUseCase,
    source: EventSourceType,
    useAlternateDependentMessaging: Boolean
) = TicketUIItem(
    title = getTicketTitleUseCase(this),
    isScanned = isScanned,
    info = getTicketInfoUseCase(this, source).toTicketInfoUIItem(),
    status = getTicketStatusInfoUseCase(
        this,
        source,
        useAlternateDependentMessaging
    ).toTicketStatusUIItem()
)

/**
 * Builds one order's UI item, using the order's own sourceType for every ticket and URL lookup.
 * The invoice URL lookup receives only the source type, not the order. showOrderId is true only
 * for HOST or MICROFLEX, so ARCHTICS, SPORTXR and UNKNOWN orders get false. hideOrderInfo simply
 * mirrors isVoidedOrder.
 */
fun Order.toOrderUIItem(
    getTicketTitleUseCase: GetTicketTitleUseCase,
    getTicketStatusInfoUseCase: GetTicketStatusInfoUseCase,
    getTicketInfoUseCase: GetTicketInfoUseCase,
    getInvoiceDetailsUrlUseCase: GetInvoiceDetailsUrlUseCase,
    getReceiptDetailsUrlUseCase: GetReceiptDetailsUrlUseCase,
    getOrderDetailsUrlUseCase: GetOrderDetailsUrlUseCase,
    useAlternateDependentMessaging: Boolean,
    orderActionEligibilities: ActionEligibilities.Order
) = OrderUIItem(
    id = id,
    encodedOrderId = encodedOrderId,
    displayOrderId = displayOrderId,
    purchaseDate = purchaseDate,
    tickets = tickets.map {
        // Tickets keep the order's list order, and each uses the order's source type rather than
        // the event's.
        it.toTicketUIItem(
            getTicketTitleUseCase = getTicketTitleUseCase,
            getTicketStatusInfoUseCase = getTicketStatusInfoUseCase,
            getTicketInfoUseCase = getTicketInfoUseCase,
            source = sourceType,
            useAlternateDependentMessaging = useAlternateDependentMessaging
        )
    },
    invoiceUrl = getInvoiceDetailsUrlUseCase(sourceType),
    receiptUrl = getReceiptDetailsUrlUseCase(this, sourceType),
    orderUrl = getOrderDetailsUrlUseCase(this, sourceType),
    seatLocation = seatLocation,
    showOrderId = sourceType == EventSourceType.HOST || sourceType == EventSourceType.MICROFLEX,
    hideOrderInfo = isVoidedOrder,
    supportedActions = buildSet {
        // Each action is added only for an exact ELIGIBLE value, and any other eligibility leaves
        // it out, so the set can be empty. Example: transfer ELIGIBLE with resale and upgrade not
        // ELIGIBLE gives {Transfer}. Unlike the event action bar, assign eligibility plays no part
        // here.
        if (orderActionEligibilities.transferEligibility == Eligibility.ELIGIBLE) {
            add(OrderAction.Transfer)
        }
        if (orderActionEligibilities.resaleEligibility == Eligibility.ELIGIBLE) {
            add(OrderAction.Sell)
        }
        if (orderActionEligibilities.upgradeEligibility == Eligibility.ELIGIBLE) {
            add(OrderAction.Upgrade)
        }
    }
)

/**
 * Converts a domain status to its UI counterpart one case at a time. The receiver is nullable, and
 * a null status maps to null. Singleton cases are matched by value, and data cases are matched by
 * type with their fields passed across. AssignSelfDependent takes useAlternateDependentMessaging
 * from the status itself, since this function has no such parameter. The when has no else branch,
 * so a new TicketStatusInfo subtype needs its own branch here before this compiles.
 */
fun TicketStatusInfo?.toTicketStatusUIItem(): TicketStatusUIItemInfo? = when (this) {
    is TicketStatusInfo.AssignSent -> TicketStatusUIItemInfo.AssignSent(isSender)
    is TicketStatusInfo.AssignSentTo -> TicketStatusUIItemInfo.AssignSentTo(
        isSender,
        name,
        isPending
    )

    is TicketStatusInfo.AssignSelf -> TicketStatusUIItemInfo.AssignSelf(isSender)
    is TicketStatusInfo.AssignSelfDependent -> TicketStatusUIItemInfo.AssignSelfDependent(
        isSender,
        useAlternateDependentMessaging
    )

    // The digital delivery variants carry no data, so each maps straight to the matching UI
    // object.
    TicketStatusInfo.Digital.BoxOffice -> TicketStatusUIItemInfo.Digital.BoxOffice
    TicketStatusInfo.Digital.PrintAtHome -> TicketStatusUIItemInfo.Digital.PrintAtHome
    TicketStatusInfo.Digital.SentByMail -> TicketStatusUIItemInfo.Digital.SentByMail
    TicketStatusInfo.Digital.CreditCard -> TicketStatusUIItemInfo.Digital.CreditCard
    is TicketStatusInfo.Installment -> TicketStatusUIItemInfo.Installment(
        installmentPlanManagementUrl
    )

    is TicketStatusInfo.Listed -> TicketStatusUIItemInfo.Listed(
        ticketId = ticketId,
        shouldShowEdit = shouldShowEdit,
        shouldShowCancel = shouldShowCancel
    )

    is TicketStatusInfo.ListedAt -> TicketStatusUIItemInfo.ListedAt(
        price = price,
        ticketId = ticketId,
        shouldShowEdit = shouldShowEdit,
        shouldShowCancel = shouldShowCancel
    )

    is TicketStatusInfo.Streaming -> TicketStatusUIItemInfo.Streaming(url)
    // Plain Sold carries no price and maps to the Sold object, while SoldFor keeps its price.
    TicketStatusInfo.Sold -> TicketStatusUIItemInfo.Sold
    is TicketStatusInfo.SoldFor -> TicketStatusUIItemInfo.SoldFor(price)
    is TicketStatusInfo.ThirdPartyInfo.UPS -> TicketStatusUIItemInfo.ThirdPartyInfo.UPS(
        url = url,
        trackingNumber = trackingNumber
    )

    TicketStatusInfo.ThirdPartyInfo.UPSInProgress -> TicketStatusUIItemInfo.ThirdPartyInfo.UPSInProgress
    is TicketStatusInfo.ThirdPartyInfo.UPSDelayed -> TicketStatusUIItemInfo.ThirdPartyInfo.UPSDelayed(
        url
    )

    TicketStatusInfo.ThirdPartyInfo.UPSFailed -> TicketStatusUIItemInfo.ThirdPartyInfo.UPSFailed
    TicketStatusInfo.ThirdPartyInfo.Refunded -> TicketStatusUIItemInfo.ThirdPartyInfo.Refunded
    is TicketStatusInfo.ThirdPartyInfo.FlashSeats.Completed -> TicketStatusUIItemInfo.ThirdPartyInfo.FlashSeats.Completed(
        appUrl = appUrl,
        visitCenterUrl = visitCenterUrl
    )

    is TicketStatusInfo.ThirdPartyInfo.FlashSeats.InProgress -> TicketStatusUIItemInfo.ThirdPartyInfo.FlashSeats.InProgress(
        appUrl = appUrl,
        visitCenterUrl = visitCenterUrl
    )

    is TicketStatusInfo.ThirdPartyInfo.FlashSeats.Notification -> TicketStatusUIItemInfo.ThirdPartyInfo.FlashSeats.Notification(
        url
    )

    is TicketStatusInfo.ThirdPartyInfo.MobileTransfer.Completed -> TicketStatusUIItemInfo.ThirdPartyInfo.MobileTransfer.Completed(
        url
    )

    is TicketStatusInfo.ThirdPartyInfo.MobileTransfer.InProgress -> TicketStatusUIItemInfo.ThirdPartyInfo.MobileTransfer.InProgress(
        url
    )

    is TicketStatusInfo.ThirdPartyInfo.MobileTransfer.Notification -> TicketStatusUIItemInfo.ThirdPartyInfo.MobileTransfer.Notification(
        url
    )

    is TicketStatusInfo.ThirdPartyInfo.ParkWiz -> TicketStatusUIItemInfo.ThirdPartyInfo.ParkWiz(url)
    // Both Superbowl variants carry no URL, unlike most of the third-party statuses around them.
    TicketStatusInfo.ThirdPartyInfo.Superbowl -> TicketStatusUIItemInfo.ThirdPartyInfo.Superbowl
    TicketStatusInfo.ThirdPartyInfo.InProgressSuperbowl -> TicketStatusUIItemInfo.ThirdPartyInfo.InProgressSuperbowl
    is TicketStatusInfo.ThirdPartyInfo.NotificationTicket -> TicketStatusUIItemInfo.ThirdPartyInfo.NotificationTicket(
        url
    )

    is TicketStatusInfo.ThirdPartyInfo.Completed -> TicketStatusUIItemInfo.ThirdPartyInfo.Completed(
        url
    )

    is TicketStatusInfo.ThirdPartyInfo.Confirmed -> TicketStatusUIItemInfo.ThirdPartyInfo.Confirmed(
        url
    )

    is TicketStatusInfo.ThirdPartyInfo.ReadyBy -> TicketStatusUIItemInfo.ThirdPartyInfo.ReadyBy(
        quantity,
        date
    )

    TicketStatusInfo.ThirdPartyInfo.ThirdParty -> TicketStatusUIItemInfo.ThirdPartyInfo.ThirdParty
    TicketStatusInfo.ThirdPartyInfo.Delayed -> TicketStatusUIItemInfo.ThirdPartyInfo.Delayed
    // Plain TransferAccepted and the ...To variants are separate cases. The To variants also carry
    // a name, and both pending variants carry the ticketId.
    TicketStatusInfo.TransferAccepted -> TicketStatusUIItemInfo.TransferAccepted
    is TicketStatusInfo.TransferAcceptedTo -> TicketStatusUIItemInfo.TransferAcceptedTo(name)
    is TicketStatusInfo.TransferPending -> TicketStatusUIItemInfo.TransferPending(ticketId)
    is TicketStatusInfo.TransferPendingTo -> TicketStatusUIItemInfo.TransferPendingTo(name, ticketId)
    is TicketStatusInfo.Delayed -> TicketStatusUIItemInfo.Delayed(date)
    TicketStatusInfo.Voided -> TicketStatusUIItemInfo.Voided
    // A missing status stays missing rather than falling back to a default UI status.
    null -> null
}

/**
 * Maps the orders-domain source type to EventSource. UNKNOWN has no counterpart and yields null,
 * so callers must handle a null source.
 */
fun EventSourceType.toEventSource(): EventSource? = when (this) {
    EventSourceType.HOST -> EventSource.HOST
    EventSourceType.ARCHTICS -> EventSource.ARCHTICS
    EventSourceType.MICROFLEX -> EventSource.MICROFLEX
    EventSourceType.SPORTXR -> EventSource.SPORTXR
    EventSourceType.UNKNOWN -> null
}

/**
 * Turns event-wide eligibilities into the floating action bar. Default always shows transfer and
 * sell, and enables transfer when either transfer or assign is ELIGIBLE: transfer not eligible but
 * assign ELIGIBLE still enables it. Sell is enabled only for ELIGIBLE resale. Upgrade is both
 * shown and enabled only when ELIGIBLE, so otherwise it is hidden rather than shown disabled.
 * Manage shows a single always-visible button, enabled only for ELIGIBLE manage eligibility.
 */
private fun ActionEligibilities.Event.toFloatingActionBarState(): FloatingActionBarState =
    when (this) {
        is ActionEligibilities.Event.Default -> TransferSellUpgrade(
            transferButtonState = ButtonState(
                enabled = transferEligibility == Eligibility.ELIGIBLE || assignEligibility == Eligibility.ELIGIBLE,
                visible = true
            ),
            sellButtonState = ButtonState(
                enabled = resaleEligibility == Eligibility.ELIGIBLE,
                visible = true
            ),
            upgradeButtonState = ButtonState(
                enabled = upgradeEligibility == Eligibility.ELIGIBLE,
                visible = upgradeEligibility == Eligibility.ELIGIBLE
            )
        )

        is ActionEligibilities.Event.Manage -> Manage(
            manageButtonState = ButtonState(
                enabled = manageEligibility == Eligibility.ELIGIBLE,
                visible = true
            ),
        )
    }
