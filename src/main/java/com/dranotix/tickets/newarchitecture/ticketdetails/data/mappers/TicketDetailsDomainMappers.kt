/*
 * Converts network and locally stored ticket-detail models into domain models. ApiTicketDetails
 * and LocalTicketDetails each map their ticket list through toTicketInfo. toTicketInfo maps an
 * optional assignment through private helpers for the assignment, its recipient and its sender.
 * The functions keep no state and can be called in any order. Their output depends only on their
 * input, except when a ticket has neither id and gets a random one.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.data.mappers

import com.dranotix.tickets.newarchitecture.ticketdetails.data.models.ApiAssignTicket
import com.dranotix.tickets.newarchitecture.ticketdetails.data.models.ApiRecipientTicket
import com.dranotix.tickets.newarchitecture.ticketdetails.data.models.ApiSenderTicket
import com.dranotix.tickets.newarchitecture.ticketdetails.data.models.ApiTicketDetails
import com.dranotix.tickets.newarchitecture.ticketdetails.data.models.ApiTicketInfo
import com.dranotix.tickets.newarchitecture.ticketdetails.data.models.LocalTicketDetails
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.AccessibleType
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.AssignTicket
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.RecipientTicket
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.SenderTicket
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.TicketDetails
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.TicketInfo
import java.util.UUID

/**
 * Copies the event fields and both flags unchanged and maps tickets in list order, so an empty
 * ticket list stays empty and the ticket order is kept.
 */
internal fun ApiTicketDetails.toDomain(): TicketDetails =
    TicketDetails(
        eventName = eventName,
        eventId = eventId,
        eventDetails = eventDetails,
        eventImage = eventImage,
        ticketInfoList = ticketInfoList.map { it.toTicketInfo() },
        disableAddToWalletAssignMessaging = this.disableAddToWalletAssignMessaging,
        isAssignEnabled = this.isAssignEnabled,
    )

internal fun ApiTicketInfo.toTicketInfo(): TicketInfo {
    // Falls back to the unique id, then to a random id, when no ticket id is present
    val ticketId = when {
        // isNullOrEmpty returning false means the value is non-null, so the !! here cannot throw.
        // For example, a ticketId of "" with a uniqueId of "u1" gives the id "u1". With neither
        // id, mapping the same ticket twice yields two different ids.
        !this.ticketId.isNullOrEmpty() -> ticketId!!
        !uniqueId.isNullOrEmpty() -> uniqueId!!
        else -> UUID.randomUUID().toString()
    }

    // A null daysUntilEvent becomes 0, the same as an event today. token and
    // secureTokenOrBarcode both take secureTokenOrBarcode. accessibleType is matched by enum name,
    // so valueOf throws IllegalArgumentException if the domain enum has no constant of that name.
    return TicketInfo(
        id = ticketId,
        daysUntilEvent = daysUntilEvent ?: 0,
        ticketType = ticketType,
        ticketTypeDescription = ticketTypeDescription,
        venue = venue,
        venueDetails = venueDetails,
        address = address,
        section = section,
        row = row,
        seat = seat,
        seatTypeString = seatTypeString,
        entryGate = entryGate,
        addedValuesCount = addedValuesCount,
        isFaceValue = isFaceValue,
        shouldShowLevelInfo = shouldShowLevelInfo,
        vipColor = vipColor,
        isGeneralAdmission = isGeneralAdmission,
        importantNotes = importantNotes.filterNotNull(),
        token = secureTokenOrBarcode,
        isThirdParty = isThirdParty,
        vouchers = vouchers,
        hostV3BrandingWayFindingColor = hostV3BrandingWayFindingColor,
        orderId = orderId,
        barcode = barcode,
        secureTokenOrBarcode = secureTokenOrBarcode,
        ticketPrice = ticketPrice,
        ticketPriceBreakdown = ticketPriceBreakdown.filterNotNull(),
        purchaseDate = purchaseDate,
        currency = currency,
        terms = termsAndCondition,
        delivery = delivery,
        ticketTextLines = ticketTextLines?.filterNotNull(),
        seatAttributes = seatAttributes?.filterNotNull(),
        androidWalletJwt = androidWalletJwt,
        bindingRequired = bindingRequired,
        addedToWallet = addedToWallet,
        isSender = isSender,
        deliveryDate = deliveryDate,
        isDeliveryDelayed = isDeliveryDelayed,
        isIdentityEntry = isIdentityEntry,
        identityEntryInfoUrl = identityEntryInfoUrl,
        assign = assign?.toAssignTicket(),
        accessibleType = AccessibleType.valueOf(accessibleType.name)
    )
}

/**
 * Passes neither disableAddToWalletAssignMessaging nor isAssignEnabled, unlike the API mapper.
 * Local tickets are ApiTicketInfo too, so they get the same id fallback and can hit the same
 * accessibleType lookup failure.
 */
internal fun LocalTicketDetails.toDomain(): TicketDetails = TicketDetails(
    eventName = eventName,
    eventId = eventId,
    eventDetails = eventDetails,
    eventImage = eventImage,
    ticketInfoList = ticketInfoList.map { it.toTicketInfo() }
)

/**
 * A null recipient or sender stays null; dependant and assignType are copied as they are.
 */
private fun ApiAssignTicket.toAssignTicket(): AssignTicket {
    // The assignment id and status are copied without checks, and only the nested recipient and
    // sender are converted.
    return AssignTicket(
        id = id,
        status = status,
        recipient = recipient?.toRecipientTicket(),
        sender = sender?.toSenderTicket(),
        dependant = dependant,
        assignType = assignType
    )
}

/**
 * Field-for-field copy into the domain type; no field is checked or changed.
 */
private fun ApiRecipientTicket.toRecipientTicket(): RecipientTicket {
    return RecipientTicket(
        firstName = firstName,
        lastName = lastName,
        email = email,
        phone = phone
    )
}

/**
 * Same four fields as the recipient mapping, but it produces the separate SenderTicket type.
 */
private fun ApiSenderTicket.toSenderTicket(): SenderTicket {
    return SenderTicket(
        firstName = firstName,
        lastName = lastName,
        email = email,
        phone = phone
    )
}
