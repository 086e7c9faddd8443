/*
 * Turns event-ticket response models into the local ticket-details model shown on the details
 * screen. toData takes the event header from the first ticket, then runs the list through
 * filterSuppressedTicket, then filterAvailableOrCompletedSuperbowl, maps each survivor with
 * toApiTicketInfo and drops repeated ticket ids. toApiTicketInfo chooses the barcode text by
 * delivery segment type and translates delivery enums into the local RetVersion and BarcodeFormat.
 * The assign, recipient and sender mappers copy nested assignment data field by field.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.data.mappers

import android.content.Context

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.BreakdownPrice
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.Delivery
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.SeatAttributes
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket.PostingStatus
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket.TransferStatus
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListModel.EventInfo
import com.dranotix.tickets.eventlist.TmxEventListResponseBody.EventDate
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.network.model.AssignSecureTicket
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.network.model.Sender
import com.dranotix.tickets.newarchitecture.ticketdetails.data.models.ApiAssignTicket
import com.dranotix.tickets.newarchitecture.ticketdetails.data.models.ApiRecipientTicket
import com.dranotix.tickets.newarchitecture.ticketdetails.data.models.ApiSenderTicket
import com.dranotix.tickets.newarchitecture.ticketdetails.data.models.ApiTicketInfo
import com.dranotix.tickets.newarchitecture.ticketdetails.data.models.BarcodeFormat
import com.dranotix.tickets.newarchitecture.ticketdetails.data.models.LocalTicketDetails
import com.dranotix.tickets.newarchitecture.ticketdetails.data.models.RetVersion
import com.dranotix.tickets.newarchitecture.util.text.cleanText
import com.dranotix.tickets.util.DateUtil

import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/**
 * Builds "date venue, venueDetails", skipping any part that is null or that cleanText turns into
 * null; for example a date text D, venue "Arena" and details "Hall B" give "D Arena, Hall B". With
 * no date the result starts with the space before the venue.
 */
fun EventInfo.toDetails(context: Context): String {
    val detailsBuilder = StringBuilder()
    // formatEventDateTime yields "" when formatting fails, so appending it adds nothing.
    val eventDate = mEventDate?.formatEventDateTime(context)
    eventDate?.let(detailsBuilder::append)

    if (mEventVenue != null) {
        val eventVenue = mEventVenue.cleanText()
        if (eventVenue != null) {
            detailsBuilder.append(' ').append(eventVenue)
        }
    }

    if (mEventVenueDetails != null) {
        val eventVenueDetails = mEventVenueDetails.cleanText()
        if (eventVenueDetails != null) {
            detailsBuilder.append(", ").append(eventVenueDetails)
        }
    }

    return detailsBuilder.toString()
}

/**
 * A null receiver gives empty name, id and details, a null image and an empty ticket list.
 */
internal fun List<EventTicket>?.toData(
    context: Context,
    filterForSuperbowlOnly: Boolean
): LocalTicketDetails {
    // The header fields come from the first ticket before any filtering, so they are still filled
    // even when that ticket is filtered out below.
    val ticketDetails = this?.firstOrNull()
    // Filters run before mapping, and distinctBy keeps only the first mapped ticket for each
    // ticketId, so list order decides which duplicate survives.
    return LocalTicketDetails(
        eventName = ticketDetails?.mEventName.orEmpty(),
        eventId = ticketDetails?.mEventId.orEmpty(),
        eventDetails = ticketDetails?.toDetails(context).orEmpty(),
        eventImage = ticketDetails?.mEventImageLink,
        ticketInfoList = this
            ?.filterSuppressedTicket()
            ?.filterAvailableOrCompletedSuperbowl(filterForSuperbowlOnly)
            ?.map { it.toApiTicketInfo(context) }
            ?.distinctBy { it.ticketId }
            .orEmpty()
    )
}

/**
 * Same layout as EventInfo.toDetails, for the venue fields held on a single ticket.
 */
fun EventTicket.toDetails(context: Context): String {
    val detailsBuilder = StringBuilder()
    var eventDate: String? = null

    if (mEventDate != null) {
        eventDate = mEventDate!!.formatEventDateTime(context)
    }

    eventDate?.let(detailsBuilder::append)

    if (mVenue != null) {
        val venue = mVenue!!.cleanText()
        if (venue != null) {
            detailsBuilder.append(' ').append(venue)
        }
    }
    if (mVenueDetails != null) {
        val venueDeatils = mVenueDetails!!.cleanText()
        if (venueDeatils != null) {
            detailsBuilder.append(", ").append(venueDeatils)
        }
    }
    return detailsBuilder.toString()
}

/**
 * daysUntilEvent falls back to 10000 when there is no event date or its start cannot be resolved.
 * Price breakdown entries whose value does not parse as a Double are dropped, so "12.50" becomes
 * 12.5 and "abc" is skipped. purchaseDate is set only for a non-blank mPurchaseDate. mCombinedJwt
 * takes precedence over the delivery wallet JWT, and the wallet and sender flags default to false
 * when their source is missing.
 */
internal fun EventTicket.toApiTicketInfo(context: Context) = ApiTicketInfo(
    ticketId = mTicketId,
    uniqueId = mUniqueId,
    daysUntilEvent = mEventDate?.daysUntilEvent() ?: 10000L,
    ticketType = ticketTypeString,
    ticketTypeDescription = mTicketTypeDescription,
    venue = mVenue?.cleanText(),
    venueDetails = mVenueDetails?.cleanText(),
    address = streetCityRegionPostalCode,
    section = mSectionLabel,
    row = mRowLabel,
    seat = mSeatLabel,
    seatTypeString = seatTypeString,
    entryGate = mEntryGate.orEmpty(),
    addedValuesCount = addedValues?.size ?: 0,
    vouchers = addedValues.orEmpty(),
    isFaceValue = mIsF2FExchangeEnabled,
    shouldShowLevelInfo = source == EventSource.MICROFLEX,
    vipColor = getVipColor(),
    isGeneralAdmission = mGeneralAdmission,
    ticketPrice = mTicketPrice,
    ticketPriceBreakdown = getTicketPriceBreakdown().orEmpty().mapNotNull { price ->
        price.value?.toDoubleOrNull()?.let { BreakdownPrice(price.currency.orEmpty(), it, null, price.type) }
    },
    currency = mCurrency,
    importantNotes = mTicketLines.orEmpty(),
    orderId = getOrderId(this, this.source),
    barcode = getDisplayBarcode(),
    purchaseDate = mPurchaseDate.takeIf { !it.isNullOrBlank() }?.let { DateUtil.getFormattedPurchaseDate(context, this) },
    termsAndCondition = mTerms,
    delivery = mDelivery,
    ticketTextLines = getTicketLines(),
    seatAttributes = mSeatAttributes?.map { SeatAttributes(it.mName, it.mValue) },
    hostV3BrandingWayFindingColor = hostv3Branding?.wayFinding?.colors?.background?.active,
    retVersion = retVersion(),
    barcodeFormat = barcodeFormat(),
    secureTokenOrBarcode = appropriateBarcodeNumber(),
    androidWalletJwt = mCombinedJwt ?: delivery?.androidWalletJwt,
    bindingRequired = delivery?.mPassData?.mPlatform?.bindingRequired ?: false,
    addedToWallet = delivery?.mPassData?.mPlatform?.addedToWallet ?: false,
    isThirdParty = source == EventSource.THIRD_PARTY,
    eventSource = this.source,
    deliveryDate = delivery?.deliveryDate,
    isSender = assign?.isSender ?: false,
    isDeliveryDelayed = isInDelayedStatus,
    isIdentityEntry = isIdentityEntry,
    identityEntryInfoUrl = identityEntryInfoUrl,
    assign = assign?.toApiAssignTicket(),
    accessibleType = accessibleTypeValue,
)

/**
 * Return appropriate barcode number to use for generating barcode on front end.
 *
 * Each combination of segmentType and barcode / secure token is treated as follows:
 *
 * - Secure Barcode => segment type BARCODE and secure token populated     -> Use Secure Token
 * - Static Barcode => segment type BARCODE and no secure token populated  -> Use Barcode
 * - NFC => segment type NFC and no secure token populated                -> Use Barcode
 * - Rotate => segment type ROTATING_SYMBOLOGY and secure token populated  -> Use Secure Token
 */
fun EventTicket.appropriateBarcodeNumber(): String =
    when {
        // Matching is case-insensitive. A null segment type matches no named branch and falls
        // through to the else branch.
        delivery?.segmentType.equals("BARCODE", ignoreCase = true) -> secureTokenOrBarcode(this)

        // NFC uses only the plain barcode, never the secure token, and gives "" when the barcode
        // is null or empty.
        delivery?.segmentType.equals("NFC", ignoreCase = true) -> {
            if (getBarcode().isNullOrEmpty()) {
                // No NFC when no barcode
                ""
            } else {
                getBarcode()!!
            }
        }

        // Both rotating types use the same token-first rule as BARCODE.
        delivery?.segmentType.equals("ROTATING_SYMBOLOGY", ignoreCase = true) ||
            delivery?.segmentType.equals("NFC_ROTATING_SYMBOLOGY", ignoreCase = true) ->
            secureTokenOrBarcode(this)

        else -> if (!delivery?.segmentType.isNullOrEmpty()) {
            // No barcode for an unsupported segment type
            ""
        } else {
            // A null or empty segment type is treated like BARCODE.
            secureTokenOrBarcode(this)
        }
    }

/**
 * A non-empty secure token wins; otherwise the barcode, or "" when that is null. A token of ""
 * with barcode "123" gives "123".
 */
private fun secureTokenOrBarcode(ticket: EventTicket): String {
    return ticket.delivery?.secureToken.takeIf { !it.isNullOrEmpty() } ?: ticket.getBarcode().orEmpty()
}

/**
 * A missing delivery, a null retVersion or any other constant maps to UNKNOWN.
 */
private fun EventTicket.retVersion(): RetVersion {
    return when (delivery?.retVersion) {
        Delivery.RetVersion.DEFAULT -> RetVersion.DEFAULT
        Delivery.RetVersion.SIGNED -> RetVersion.SIGNED
        Delivery.RetVersion.SUPPRESSED -> RetVersion.SUPPRESSED
        else -> RetVersion.UNKNOWN
    }
}

/**
 * A missing delivery, a null format or any other constant maps to UNKNOWN.
 */
private fun EventTicket.barcodeFormat(): BarcodeFormat {
    return when(delivery?.barcodeFormat) {
        Delivery.BarcodeFormat.AZTEC -> BarcodeFormat.AZTEC
        Delivery.BarcodeFormat.PDF_417 -> BarcodeFormat.PDF_417
        Delivery.BarcodeFormat.QR_CODE -> BarcodeFormat.QR_CODE
        else -> BarcodeFormat.UNKNOWN
    }
}

fun EventDate.formatEventDateTime(context: Context): String {
    return DateUtil.getFormattedDate(context, this, DateUtil.DateFormatType.DATE_FORMAT_V2) ?: ""
}

/**
 * Counts calendar days in the event's own zone, so time of day is ignored: 23:00 on day 1 to an
 * event at 01:00 on day 2 gives 1, an event today gives 0 and a past event gives a negative
 * number.
 */
private fun EventDate.daysUntilEvent(): Long? {
    val eventDate = DateUtil.getEventStartDate(this) ?: return null
    val today = ZonedDateTime.now(eventDate.zone)
    return ChronoUnit.DAYS.between(today.toLocalDate(), eventDate.toLocalDate())
}

/**
 * Drops resold, posted, sold, transferred or pending-transfer, voided and physically delivered
 * tickets. A null mDeliveryServiceType passes every delivery check.
 */
internal fun List<EventTicket>.filterSuppressedTicket(): List<EventTicket> {
    return filter {
        !it.mThirdPartyResale &&
                it.postingStatus != EventTicket.PostingStatus.POSTED &&
                it.postingStatus != EventTicket.PostingStatus.SOLD &&
                it.transferStatus != EventTicket.TransferStatus.COMPLETE &&
                it.transferStatus != EventTicket.TransferStatus.PENDING &&
                it.mDeliveryServiceType != "MAIL" &&
                it.mDeliveryServiceType != "PRINTER" &&
                it.mDeliveryServiceType != "BOXOFFICE" &&
                it.mDeliveryServiceType != "CREDITCARD" &&
                !it.isVoidedOrder
    }
}

/**
 * With the flag set, only completed Superbowl tickets remain. Otherwise available tickets and
 * completed Superbowl tickets are both kept.
 */
internal fun List<EventTicket>.filterAvailableOrCompletedSuperbowl(
    filterForSuperbowlOnly: Boolean
): List<EventTicket> {
    return filter {
        (!filterForSuperbowlOnly && it.isAvailable()) || it.isCompletedSuperbowlTicket()
    }
}

private fun EventTicket.isAvailable(): Boolean {
    // Any pending or finished transfer or posting makes the ticket unavailable before the barcode
    // checks run.
    if (transferStatus == TransferStatus.PENDING ||
        transferStatus == TransferStatus.COMPLETE ||
        postingStatus == PostingStatus.POSTED ||
        postingStatus == PostingStatus.PENDING_POSTED ||
        postingStatus == PostingStatus.SOLD
    ) {
        return false
    }
    val ticketBarcode = getBarcode()
    // The inner checks run only for a barcode that is an empty string, or for a delayed
    // third-party delivery whose delivery date is still ahead.
    if ((ticketBarcode != null && ticketBarcode.isEmpty()) || (getDurationToDeliveryDate() > 0 && isDelayed())) {
        // A null barcode reaches here only through the delayed branch. It counts as available
        // whenever a segment type is present.
        if (getBarcode() == null && mDelivery?.segmentType != null) {
            return true
        }
        val deliveryServiceType = mDeliveryServiceType
        // Only an empty service type rejects the ticket. A null one falls through to true.
        if (deliveryServiceType != null && deliveryServiceType.isEmpty()) {
            return false
        }
    }
    return true
}

private fun EventTicket.isCompletedSuperbowlTicket(): Boolean {
    // The order status is compared case-insensitively, so "completed" also matches.
    return isSuperbowl && mOrderStatus.equals("COMPLETED", true)
}

private fun EventTicket.isDelayed(): Boolean {
    // Unlike the segment-type checks, this comparison is case-sensitive.
    val thirdPartyStatus = mDelivery?.mThirdPartyStatus
    return thirdPartyStatus != null && thirdPartyStatus == "DELAYED"
}

/**
 * For MICROFLEX and HOST, every "cop-order-" occurrence is removed, so "cop-order-123" gives
 * "123". Any other source, including null, returns the event id rather than an order id.
 */
private fun getOrderId(ticketDetails: EventTicket, eventSource: EventSource?): String? {
    return if (eventSource == EventSource.MICROFLEX || eventSource == EventSource.HOST) {
        ticketDetails.mOrderId?.replace("cop-order-", "")
    } else {
        ticketDetails.getEventId()
    }
}

/**
 * A null recipient or sender stays null. The other fields are copied unchanged.
 */
private fun AssignSecureTicket.toApiAssignTicket() = ApiAssignTicket(
    id = id,
    status = status,
    recipient = recipient?.toApiRecipientTicket(),
    sender = sender?.toApiSenderTicket(),
    dependant = dependant,
    assignType = assignType,
)

/**
 * Copies the four contact fields one to one.
 */
private fun AssignSecureTicket.Recipient.toApiRecipientTicket() = ApiRecipientTicket(
    firstName = firstName,
    lastName = lastName,
    email = email,
    phone = phone
)

/**
 * Copies the sender's four contact fields one to one, like the recipient mapper.
 */
private fun Sender.toApiSenderTicket() = ApiSenderTicket(
    firstName = firstName,
    lastName = lastName,
    email = email,
    phone = phone
)
