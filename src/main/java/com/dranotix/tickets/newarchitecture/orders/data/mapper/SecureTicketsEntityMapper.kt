package com.dranotix.tickets.newarchitecture.orders.data.mapper

import com.dranotix.tickets.event_tickets.TicketsFetcher
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.network.model.AssignSecureTicket
import com.dranotix.tickets.newarchitecture.orders.data.api.ApiEvent
import com.dranotix.tickets.newarchitecture.orders.data.api.ApiEventInfo
import com.dranotix.tickets.newarchitecture.orders.data.api.ApiLegacyEventData
import com.dranotix.tickets.newarchitecture.orders.data.api.ApiOrder
import com.dranotix.tickets.newarchitecture.orders.domain.Event
import com.dranotix.tickets.newarchitecture.orders.domain.EventInfo
import com.dranotix.tickets.newarchitecture.orders.domain.EventSourceType
import com.dranotix.tickets.newarchitecture.orders.domain.LegacyEventData
import com.dranotix.tickets.newarchitecture.orders.domain.Order
import com.dranotix.tickets.newarchitecture.orders.domain.Ticket
import com.dranotix.tickets.newarchitecture.orders.domain.TicketType
import com.dranotix.tickets.resale.TmxPostingDetailsResponseBody
import com.dranotix.tickets.transfer.TmxTransferDetailsResponseBody
import com.dranotix.tickets.util.DateUtil

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException

/**
 * Builds one domain Ticket from one raw event ticket; nullable strings such as the id, VIP text
 * and type description become "", while the status and type fields stay null when the response
 * gives none.
 */
fun TmxEventTicketsResponseBody.EventTicket.toOrderTicket(): Ticket {
    val assignInfo = this.assign
    val delivery = this.delivery
    val recipient = this.recipient
    val posting = this.mPosting

    // Order and exchange status arrive as strings and are matched by exact text; the other four
    // come as response enums and are mapped one to one by the helpers below.
    val orderStatus = parseOrderStatus(mOrderStatus)
    val assignStatus = parseAssignStatus(this.assignStatus)
    val transferStatus = parseTransferStatus(this.transferStatus)
    val postingStatus = parsePostingStatus(this.postingStatus)
    val exchangeStatus = parseExchangeStatus(this.exchangeStatus)
    val ticketType = parseTicketType(this.mTicketType)

    // Recipient falls back to the transfer record field by field, and delivery needs the service
    // type and the remaining duration computed by the ticket itself, so those helpers take extra
    // arguments besides the nested object.
    return Ticket(
        id = this.mTicketId ?: "",
        isScanned = this.isAttended,
        transferStatus = transferStatus,
        orderStatus = orderStatus,
        assignStatus = assignStatus,
        postingStatus = postingStatus,
        exchangeStatus = exchangeStatus,
        vipText = this.vipText ?: "",
        thirdPartyResale = this.mThirdPartyResale,
        thirdPartySeatQty = this.mThirdPartySeatQty,
        isVoidedOrder = this.isVoidedOrder,
        ticketType = ticketType,
        ticketTypeDescription = this.mTicketTypeDescription ?: "",
        isOrderEligibleForUpgrade = this.isOrderEligibleForUpgrade(),
        isInDelayedStatus = this.isInDelayedStatus,
        installmentPlanManagementUrl = this.installmentPlan?.managementURL,
        isFakeTicket = this.isFakeTicket,
        sectionLabel = this.mSectionLabel,
        sectionLabelOverride = this.mSectionLabelOverride.toTicketLabelOverride(),
        rowLabel = this.mRowLabel,
        rowLabelOverride = this.mRowLabelOverride.toTicketLabelOverride(),
        seatLabel = this.mSeatLabel,
        seatLabelOverride = this.mSeatLabelOverride.toTicketLabelOverride(),
        recipient = parseRecipient(recipient, this.mTransfer),
        deliveryInfo = parseDelivery(delivery, this.mDeliveryServiceType, this.getDurationToDeliveryDate()),
        postingInfo = parsePosting(posting),
        assignInfo = parseAssignInfo(assignInfo),
        eventDate = DateUtil.getEventStartDate(this.mEventDate),
        isGeneralAdmission = this.mGeneralAdmission,
        isStreamingEvent = this.mStreamingEvent
    )
}

/**
 * Always returns a SuppressedLabel, even for a null receiver; then both fields are null, so a
 * missing override and an override with null parts look the same downstream.
 */
fun TmxEventTicketsResponseBody.EventTicket.SuppressedLabel?.toTicketLabelOverride() =
    Ticket.SuppressedLabel(this?.mSuppressed, this?.mValue)

/**
 * Groups the response's tickets into orders and wraps them with event-level data; sorting by
 * mOrderId before groupBy fixes the order of the groups, since groupBy keeps keys in first-seen
 * order, and tickets with a null order id all share one group keyed "".
 */
fun TicketsFetcher.Response.toData(): ApiEvent {

    // Example: order ids B, A, B give groups A then B; the final stable sortedBy moves groups
    // whose tickets are all voided behind the rest, since false sorts before true. Purchase date
    // comes from the first ticket of a group only, and encodedOrderId falls back to the host order
    // whose display id equals the group key.
    val orders = (ticketInfoList ?: emptyList()).sortedBy { it.mOrderId }
        .groupBy { it.mOrderId ?: "" }
        .map { mapEntry ->
            //group tickets by order
            ApiOrder(
                id = mapEntry.key,
                eventId = eventInfo.mEventId,
                sourceType = parseSourceType(eventInfo.mSource),
                purchaseDate = parseDateTimeSafe(mapEntry.value.firstOrNull()?.mPurchaseDate),
                seatLocation = mapSeatLocation(mapEntry.value),
                tickets = mapEntry.value.map { eventTicket: TmxEventTicketsResponseBody.EventTicket ->
                    eventTicket.toOrderTicket()
                },
                receiptUrl = "https://www.google.com",
                encodedOrderId = mapEntry.value.firstOrNull()?.mEncodedOrderId
                    ?: eventInfo.mHostOrders?.firstOrNull { it.mDisplayOrderId == mapEntry.key }?.mEncodedOrderId,
                displayOrderId = eventInfo.mHostOrders?.firstOrNull { it.mDisplayOrderId == mapEntry.key }?.mDisplayOrderId,
                hostEventId = eventInfo.mHostEventId,
                isGlobal = eventInfo.isGlobal,
                isVoidedOrder = mapEntry.value.all { it.isVoidedOrder },
                uniqueID = eventInfo.tapEventId ?: ""
            )
        }.sortedBy { it.tickets.all { it.isVoidedOrder } }

    // ApiEventInfo repeats several top-level values with "" defaults, while legacyEventData keeps
    // the unparsed eventInfo, ticket lists and eventDetails as received, with null lists replaced
    // by empty ones.
    return ApiEvent(
        id = eventInfo.mEventId ?: "",
        imageUrl = eventInfo.mEventImageLink ?: "",
        venue = eventInfo.mEventVenue ?: "",
        displayName = eventInfo.mEventName ?: "",
        startingDate = parseDateTimeSafe(eventInfo.mEventDate?.mDateTime),
        eventDate = eventInfo.mEventDate,
        orders = orders,
        eventInfo = ApiEventInfo(
            sourceType = parseSourceType(eventInfo.mSource),
            tapEventId = eventInfo.tapEventId ?: "",
            eventName = eventInfo.mEventName ?: "",
            eventDate = eventInfo.mEventDate?.mDate ?: "",
            numberOfTickets = eventInfo.mTicketCount,
            isResale = eventInfo.mThirdPartyResale,
            venueId = eventInfo.mEventVenueId ?: "",
            venueName = eventInfo.mEventVenue ?: "",
            venuePostalCode = eventInfo.mEventVenuePostalCode ?: "",
            eventCityWithRegion = eventInfo.cityWithRegion ?: "",
            eventZipCode = eventInfo.mEventVenuePostalCode ?: "",
            country = eventInfo.mCountry ?: "",
            primaryArtistId = eventInfo.mArtistId ?: "",
            primaryArtistName = eventInfo.mArtistName ?: "",
            isAttendeeBannerEnabled = eventInfo.isAttendeeBannerEnabled,
            artistId = eventInfo.mArtistId,
            lat = eventInfo.latitude,
            long = eventInfo.longitude,
            disableAddOns = eventInfo.disableAddOns
        ),
        legacyEventData = ApiLegacyEventData(
            eventInfo = eventInfo,
            eventTickets = ticketInfoList ?: emptyList(),
            transferableTickets = transferableTickets ?: emptyList(),
            eventDetails = eventDetails
        )
    )
}

/**
 * Plain field-for-field copy; tickets are already domain Ticket objects built by toOrderTicket in
 * toData, so nothing is converted here.
 */
fun ApiOrder.toDomain(): Order {
    return Order(
        id = id,
        eventId = eventId,
        sourceType = sourceType,
        purchaseDate = purchaseDate,
        seatLocation = seatLocation,
        tickets = tickets,
        receiptUrl = receiptUrl,
        encodedOrderId = encodedOrderId,
        displayOrderId = displayOrderId,
        hostEventId = hostEventId,
        isGlobal = isGlobal,
        isVoidedOrder = isVoidedOrder,
        uniqueID = uniqueID
    )
}


/**
 * Field-for-field copy of the event summary; the "" defaults were applied in toData, so values
 * left nullable there, such as artistId, stay nullable here.
 */
fun ApiEventInfo.toDomain(): EventInfo {
    return EventInfo(
        sourceType = sourceType,
        tapEventId = tapEventId,
        eventName = eventName,
        eventDate = eventDate,
        numberOfTickets = numberOfTickets,
        isResale = isResale,
        venueId = venueId,
        venueName = venueName,
        venuePostalCode = venuePostalCode,
        eventCityWithRegion = eventCityWithRegion,
        eventZipCode = eventZipCode,
        country = country,
        primaryArtistId = primaryArtistId,
        primaryArtistName = primaryArtistName,
        isAttendeeBannerEnabled = isAttendeeBannerEnabled,
        artistId = artistId,
        lat = lat,
        long = long,
        disableAddOns = disableAddOns
    )
}

fun ApiEvent.toDomain(): Event {
    return Event(
        id = id,
        imageUrl = imageUrl,
        venue = venue,
        displayName = displayName,
        startingDate = startingDate,
        eventDate = eventDate,
        orders = orders.map { it.toDomain() },
        eventInfo = eventInfo.toDomain(),
        legacyEventData = legacyEventData.toDomain()
    )
}

/**
 * Passes the raw response objects through unchanged, so code holding an Event can still read the
 * original response data.
 */
fun ApiLegacyEventData.toDomain(): LegacyEventData {
    return LegacyEventData(
        eventInfo = eventInfo,
        eventTickets = eventTickets,
        transferableTickets = transferableTickets,
        eventDetails = eventDetails
    )
}

/**
 * Builds one line per distinct section and row, sorted by that key text; for example seats 3, 1
 * and 2 in section 101, row A give "Section: 101, Row A: Seat: 1-3". A null section or row label
 * is printed as the text null by the string template.
 */
fun mapSeatLocation(tickets: List<TmxEventTicketsResponseBody.EventTicket>): String =
    tickets.groupBy { "Section: ${it.mSectionLabel}, Row ${it.mRowLabel}" }
        .entries
        .sortedBy { it.key }
        .joinToString(separator = "\n") { (key, value) ->
            "$key: Seat: ${formatSeatLabels(value.map { it.mSeatLabel ?: "" })}"
        }

/**
 * Reports the smallest and largest label by string comparison, not by numeric value, and shows no
 * gaps: labels 1, 2 and 5 give "1-5". One label, or several equal ones, gives just that label, and
 * an empty list gives "" because both ends are null.
 */
fun formatSeatLabels(seats: List<String>): String {
    val startNumber = seats.minOrNull()
    val endNumber = seats.maxOrNull()
    return if (startNumber == endNumber) {
        startNumber ?: ""
    } else {
        "$startNumber-$endNumber"
    }
}

//Helpers

fun parseTicketType(ticketType: TmxEventTicketsResponseBody.EventTicket.TicketType?): TicketType? =
    when (ticketType) {
        // Each of these when expressions has no else branch, so adding a constant to the response
        // type stops compilation until it is mapped here; a null input always maps to null.
        null -> null
        TmxEventTicketsResponseBody.EventTicket.TicketType.AllocatedTicket -> TicketType.AllocatedTicket
        TmxEventTicketsResponseBody.EventTicket.TicketType.EventTicket -> TicketType.EventTicket
        TmxEventTicketsResponseBody.EventTicket.TicketType.Membership -> TicketType.Membership
        TmxEventTicketsResponseBody.EventTicket.TicketType.SeasonTicket -> TicketType.SeasonTicket
        TmxEventTicketsResponseBody.EventTicket.TicketType.Unknown -> TicketType.Unknown
        TmxEventTicketsResponseBody.EventTicket.TicketType.Upsell -> TicketType.Upsell
        // The final case is matched with is because Unspecified carries data; its raw text is
        // copied into the domain Unspecified.
        TmxEventTicketsResponseBody.EventTicket.TicketType.Vip -> TicketType.Vip
        is TmxEventTicketsResponseBody.EventTicket.TicketType.Unspecified ->
            TicketType.Unspecified(ticketType.text)
    }

fun parsePostingStatus(postingStatus: TmxEventTicketsResponseBody.EventTicket.PostingStatus?) =
    when (postingStatus) {
        // A ticket whose response has no posting status keeps a null posting status instead of a
        // default value.
        null -> null
        TmxEventTicketsResponseBody.EventTicket.PostingStatus.AVAILABLE -> Ticket.PostingStatus.AVAILABLE
        TmxEventTicketsResponseBody.EventTicket.PostingStatus.NOT_AVAILABLE -> Ticket.PostingStatus.NOT_AVAILABLE
        TmxEventTicketsResponseBody.EventTicket.PostingStatus.POSTED -> Ticket.PostingStatus.POSTED
        TmxEventTicketsResponseBody.EventTicket.PostingStatus.PENDING_POSTED -> Ticket.PostingStatus.PENDING_POSTED
        TmxEventTicketsResponseBody.EventTicket.PostingStatus.PENDING_CANCELLED -> Ticket.PostingStatus.PENDING_CANCELLED
        TmxEventTicketsResponseBody.EventTicket.PostingStatus.CANCELLED -> Ticket.PostingStatus.CANCELLED
        TmxEventTicketsResponseBody.EventTicket.PostingStatus.PENDING_SOLD -> Ticket.PostingStatus.PENDING_SOLD
        TmxEventTicketsResponseBody.EventTicket.PostingStatus.SOLD -> Ticket.PostingStatus.SOLD
    }

fun parseAssignStatus(assignStatus: TmxEventTicketsResponseBody.EventTicket.AssignStatus?) =
    when (assignStatus) {
        // The response enum has only these two assign states; the finer assign states are read
        // from the nested assign object in parseAssignInfo.
        null -> null
        TmxEventTicketsResponseBody.EventTicket.AssignStatus.AVAILABLE -> Ticket.AssignStatus.AVAILABLE
        TmxEventTicketsResponseBody.EventTicket.AssignStatus.NOT_AVAILABLE -> Ticket.AssignStatus.NOT_AVAILABLE
    }

fun parseTransferStatus(transferStatus: TmxEventTicketsResponseBody.EventTicket.TransferStatus?) =
    when (transferStatus) {
        null -> null
        TmxEventTicketsResponseBody.EventTicket.TransferStatus.AVAILABLE -> Ticket.TransferStatus.AVAILABLE
        TmxEventTicketsResponseBody.EventTicket.TransferStatus.NOT_AVAILABLE -> Ticket.TransferStatus.NOT_AVAILABLE
        TmxEventTicketsResponseBody.EventTicket.TransferStatus.INELIGIBLE -> Ticket.TransferStatus.INELIGIBLE
        TmxEventTicketsResponseBody.EventTicket.TransferStatus.PENDING -> Ticket.TransferStatus.PENDING
        TmxEventTicketsResponseBody.EventTicket.TransferStatus.COMPLETE -> Ticket.TransferStatus.COMPLETE
    }

/**
 * Matching is exact and case-sensitive, so null or any other text, including "confirmed" in lower
 * case, yields null; "TICKET_NOTIFICATION" is the one value whose domain name differs.
 */
fun parseOrderStatus(orderStatus: String?) = when (orderStatus) {
    "CONFIRMED" -> Ticket.OrderStatus.CONFIRMED
    "COMPLETED" -> Ticket.OrderStatus.COMPLETED
    "FAILED" -> Ticket.OrderStatus.FAILED
    "TICKET_NOTIFICATION" -> Ticket.OrderStatus.NOTIFICATION
    "REFUNDED" -> Ticket.OrderStatus.REFUNDED
    else -> null
}

/**
 * Unlike the enum parsers, this never returns null: null, "" or any text other than exactly
 * "AVAILABLE" counts as NOT_AVAILABLE.
 */
fun parseExchangeStatus(exchangeStatus: String?) = if (exchangeStatus == "AVAILABLE") {
    Ticket.ExchangeStatus.AVAILABLE
} else {
    Ticket.ExchangeStatus.NOT_AVAILABLE
}

/**
 * First name, last name and email each fall back on their own from the direct recipient to the
 * transfer's recipient and then to "", so one result can mix fields from both sources; the fourth
 * constructor argument is always null here.
 */
fun parseRecipient(
    recipient: TmxTransferDetailsResponseBody.TmxTransferDetailItem.Recipient?,
    transfer: TmxTransferDetailsResponseBody.TmxTransferDetailItem?
) =
    Ticket.Recipient(
        recipient?.mFirstName ?: transfer?.recipient?.mFirstName ?: "",
        recipient?.mLastName ?: transfer?.recipient?.mLastName ?: "",
        recipient?.mEmail ?: transfer?.recipient?.mEmail ?: "",
        null
    )

/**
 * Type and service type are matched by exact strings and are null for anything unlisted; the text
 * fields default to "", so a missing delivery object still yields a DeliveryInfo with null types
 * and empty strings.
 */
fun parseDelivery(
    delivery: TmxEventTicketsResponseBody.Delivery?,
    mDeliveryServiceType: String?,
    durationToDeliveryDate: Long
) = Ticket.DeliveryInfo(
    type = when (delivery?.deliveryType) {
        "FLASH" -> Ticket.DeliveryInfo.DeliveryInfoType.FLASH_SEAT
        "MOBILE_TRANSFER" -> Ticket.DeliveryInfo.DeliveryInfoType.MOBILE_TRANSFER
        "THIRDPARTY" -> Ticket.DeliveryInfo.DeliveryInfoType.THIRD_PARTY
        "UPS" -> Ticket.DeliveryInfo.DeliveryInfoType.UPS
        "WILLCALL" -> Ticket.DeliveryInfo.DeliveryInfoType.SUPERBOWL
        else -> null
    },
    serviceType = when (mDeliveryServiceType) {
        "CREDITCARD" -> Ticket.DeliveryInfo.DeliveryInfoServiceType.CREDIT_CARD
        "MAIL" -> Ticket.DeliveryInfo.DeliveryInfoServiceType.SENT_BY_MAIL
        "NONE" -> Ticket.DeliveryInfo.DeliveryInfoServiceType.NONE
        "BOXOFFICE" -> Ticket.DeliveryInfo.DeliveryInfoServiceType.BOX_OFFICE
        "PRINTER" -> Ticket.DeliveryInfo.DeliveryInfoServiceType.PRINT_AT_HOME
        "UNKNOWN" -> Ticket.DeliveryInfo.DeliveryInfoServiceType.UNKNOWN
        else -> null
    },
    date = delivery?.deliveryDate ?: "",
    thirdPartyUrl = delivery?.mThirdPartyUrl ?: "",
    trackingNumberUPS = delivery?.mUPSTrackingNumber ?: "",
    streamUrl = delivery?.mStreamUrl ?: "",
    durationToDeliveryDate = durationToDeliveryDate
)

/**
 * Always returns a PostingInfo; with no posting, the date and every currency and amount are "", so
 * callers cannot tell a missing posting apart from empty values by checking for null.
 */
fun parsePosting(posting: TmxPostingDetailsResponseBody.TmxPostingItem?) =
    Ticket.PostingInfo(
        soldDate = posting?.addDatetime ?: "",
        ticketPrice = Ticket.Price(
            currency = posting?.ticketPrice?.currency ?: "",
            amount = posting?.ticketPrice?.amount ?: ""
        ),
        buyerPrice = Ticket.Price(
            currency = posting?.buyerPrice?.currency ?: "",
            amount = posting?.buyerPrice?.amount ?: ""
        )
    )

/**
 * Unlike the other helpers, a null assign object yields null instead of an empty AssignInfo.
 */
fun parseAssignInfo(assign: AssignSecureTicket?) =
    assign?.let {
        // assignType is matched case-sensitively, while status below ignores case, so "self" gives
        // a null type but "pending" gives PENDING.
        Ticket.AssignInfo(
            assignType = when (it.assignType) {
                "OTHER" -> Ticket.AssignInfo.AssignType.OTHER
                "SELF" -> Ticket.AssignInfo.AssignType.SELF
                else -> null
            },
            recipient = Ticket.Recipient(
                firstName = it.recipient?.firstName ?: "",
                lastName = it.recipient?.lastName ?: "",
                email = it.recipient?.email ?: "",
                phone = it.recipient?.phone ?: ""
            ),
            isDependent = it.dependant,
            status = when {
                // Checks run in order and the first case-insensitive match wins; any value that
                // matches none of the four becomes NOT_AVAILABLE.
                it.status.equals("AVAILABLE", true) -> Ticket.AssignInfo.Status.AVAILABLE
                it.status.equals("PENDING", true) -> Ticket.AssignInfo.Status.PENDING
                it.status.equals("ACCEPTED", true) -> Ticket.AssignInfo.Status.ACCEPTED
                it.status.equals("SCANNED", true) -> Ticket.AssignInfo.Status.SCANNED
                else -> Ticket.AssignInfo.Status.NOT_AVAILABLE
            },
            isSender = it.isSender
        )
    }

/**
 * Returns null instead of throwing when the text is null, blank or not in a parseable form.
 */
fun parseDateTimeSafe(date: String?): LocalDateTime? {
    return try {
        if (date.isNullOrBlank()) {
            null
        } else if (date.endsWith("Z")) {
            // LocalDateTime.parse rejects a trailing Z, so such text goes through OffsetDateTime
            // and keeps the UTC clock time; a value ending in T18:30:00Z gives 18:30 with no shift
            // to the device zone.
            OffsetDateTime.parse(date).toLocalDateTime()
        } else {
            // Only the ISO form without any offset parses here; text carrying a numeric offset
            // such as +02:00 fails and ends in the catch below.
            LocalDateTime.parse(date)
        }
    } catch (e: DateTimeParseException) {
        // Only DateTimeParseException is caught; the blank check above means an empty string never
        // reaches either parser.
        null
    }
}

/**
 * The three third-party variants and a null source all become UNKNOWN; because the when has no
 * else, a new EventSource constant must be mapped before this compiles.
 */
fun parseSourceType(source: EventSource?) = when (source) {
    EventSource.HOST -> EventSourceType.HOST
    EventSource.ARCHTICS -> EventSourceType.ARCHTICS
    EventSource.THIRD_PARTY, EventSource.THIRD_PARTY_PRIMARY, EventSource.THIRD_PARTY_AGENT, null -> EventSourceType.UNKNOWN
    EventSource.SPORTXR -> EventSourceType.SPORTXR
    EventSource.MICROFLEX -> EventSourceType.MICROFLEX
}
