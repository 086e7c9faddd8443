/*
 * Holds one ticket's details as an immutable value: identifiers, venue and seating, price and its
 * breakdown, delivery, wallet, barcode and assignment data, reusing nested types from the event
 * tickets response body. As a data class, it gets equality, hashCode, toString and copy from its
 * constructor properties, so changing a field means building a new instance with copy.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.data.models

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.BreakdownPrice
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.Delivery
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket.AccessibleType
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.SeatAttributes
import com.dranotix.tickets.eventlist.EventSource

/**
 * Most text fields may be null; entryGate, secureTokenOrBarcode, the flags, counts, price,
 * retVersion, barcodeFormat and accessibleType must be given. importantNotes is a non-null list
 * with nullable items, while ticketTextLines and seatAttributes may be null lists.
 * addedValuesCount is passed separately from vouchers, and nothing here makes it match
 * vouchers.size.
 */
internal data class ApiTicketInfo(
    val ticketId: String?,
    val uniqueId: String?,
    val daysUntilEvent: Long?,
    val ticketType: String?,
    val ticketTypeDescription: String?,
    val venue: String?,
    val venueDetails: String?,
    val address: String?,
    val section: String?,
    val row: String?,
    val seat: String?,
    val seatTypeString: String?,
    val entryGate: String,
    val addedValuesCount: Int,
    val vouchers: List<EventTicket.AddedValue>,
    val isFaceValue: Boolean,
    val shouldShowLevelInfo: Boolean,
    val vipColor: Int?,
    val importantNotes: List<String?>,
    val delivery: Delivery?,
    val ticketTextLines: List<String?>?,
    val seatAttributes: List<SeatAttributes?>?,
    val hostV3BrandingWayFindingColor: String?,
    val isGeneralAdmission: Boolean,
    val orderId: String?,
    val barcode: String?,
    val ticketPrice: Float,
    val ticketPriceBreakdown: List<BreakdownPrice?>,
    val currency: String?,
    val purchaseDate: String?,
    val termsAndCondition: String?,
    val androidWalletJwt: String?,
    val bindingRequired: Boolean,
    val addedToWallet: Boolean,
    val isSender: Boolean,
    val eventSource: EventSource?,
    val retVersion: RetVersion,
    val barcodeFormat: BarcodeFormat,
    val secureTokenOrBarcode: String,
    val isThirdParty: Boolean,
    val deliveryDate: String?,
    val isDeliveryDelayed: Boolean,
    val isIdentityEntry: Boolean,
    val identityEntryInfoUrl: String?,
    val assign: ApiAssignTicket?,
    val accessibleType: AccessibleType
)
