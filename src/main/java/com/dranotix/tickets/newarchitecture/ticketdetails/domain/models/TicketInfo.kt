/*
 * Gathers one ticket's details into a single value: seat, venue, pricing, delivery, wallet and
 * transfer data, several reusing nested types of TmxEventTicketsResponseBody. Only retVersion can
 * change after construction.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.domain.models

import com.dranotix.presence.RetVersion
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody

/**
 * As a data class, its generated equals, hashCode, copy and toString use only the constructor
 * properties. entryGate, secureTokenOrBarcode and token must be non-null strings, while the
 * nullable fields may be absent.
 */
data class TicketInfo(
    val id: String,
    val daysUntilEvent: Long,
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
    val isFaceValue: Boolean,
    val shouldShowLevelInfo: Boolean,
    val vipColor: Int?,
    val isGeneralAdmission: Boolean,
    val importantNotes: List<String>,
    val vouchers: List<TmxEventTicketsResponseBody.EventTicket.AddedValue>,
    val hostV3BrandingWayFindingColor: String?,
    val orderId: String?,
    val barcode: String?,
    val secureTokenOrBarcode: String,
    val ticketPrice: Float,
    val ticketPriceBreakdown: List<TmxEventTicketsResponseBody.BreakdownPrice>,
    val currency: String?,
    val purchaseDate: String?,
    val terms: String?,
    val delivery: TmxEventTicketsResponseBody.Delivery?,
    val ticketTextLines: List<String>?,
    val seatAttributes: List<TmxEventTicketsResponseBody.SeatAttributes>?,
    val androidWalletJwt: String?,
    val bindingRequired: Boolean,
    val addedToWallet: Boolean,
    val isSender: Boolean,
    val token: String,
    val isThirdParty: Boolean,
    val deliveryDate: String?,
    val isDeliveryDelayed: Boolean,
    val isIdentityEntry: Boolean,
    val identityEntryInfoUrl: String?,
    val assign: AssignTicket?,
    val accessibleType: AccessibleType,

) {
    // Declared in the body, so equals, hashCode and toString ignore it. Two infos differing only
    // here compare equal, and copy() resets it to RetVersion.Default.
    var retVersion: RetVersion = RetVersion.Default
}
