/*
 * Bundles the values shown for one ticket into one data class, mixing plain fields, UI model
 * lists, a Compose Color and types taken directly from the event tickets response body.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.models

import androidx.compose.ui.graphics.Color
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.AccessibleType

/**
 * Equals, hashCode and copy cover every constructor property, including the four var fields, so
 * assigning one after construction changes equality and hash for any later comparison or map
 * lookup. Callers may omit the defaulted parameters, such as venue, address, and accessibleType,
 * which falls back to UNKNOWN. They must pass the rest explicitly, even nullable ones.
 */
data class TicketUIItem(
    val id: String,
    val daysToEvent: Long?,
    val type: String?,
    val typeDescription: String?,
    val venue: String? = null,
    val venueDetails: String?,
    val address: String? = null,
    val section: String?,
    val row: String?,
    val seat: String?,
    val seatTypeString: String?,
    val entryGate: String,
    val isFaceValue: Boolean,
    val vouchers: List<VoucherUI>,
    val shouldShowLevelInfo: Boolean,
    val isGeneralAdmission: Boolean,
    val importantNotes: List<String>,
    val wayFindingBackgroundColor: Color? = null,
    val orderId: String?,
    val barcode: String?,
    val totalTicketPrice: Double,
    val ticketPriceBreakdown: List<TicketPriceBreakdownUI>,
    val purchaseDate: String?,
    val terms: String?,
    val delivery: TmxEventTicketsResponseBody.Delivery?,
    val ticketTextLines: List<String>?,
    val seatAttributes: List<TmxEventTicketsResponseBody.SeatAttributes>?,
    val barcodeOrMessaging: BarcodeOrMessaging,
    val isIdentityEntry: Boolean = false,
    val identityEntryInfoUrl: String?,
    val shouldShowAssignInfo: Boolean? = null,
    val androidWalletJwt : String?=null,
    val bindingRequired: Boolean = false,
    val addedToWallet: Boolean = false,
    val isSender: Boolean = false,
    var canDisplayGoogleWallet: Boolean = false,
    var canDisplaySaveToPhone: Boolean = false,
    var saveToWalletUri: String = "",
    val accessibleType: AccessibleType = AccessibleType.UNKNOWN,
    var helpCenterURL: String? = null,

    ) {
}
