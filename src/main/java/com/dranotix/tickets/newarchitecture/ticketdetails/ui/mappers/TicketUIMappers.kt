/*
 * Converts ticket-detail domain models into UI models for the ticket screen. toTicketUI maps each
 * TicketInfo through toTicketUIItem, which maps that ticket's vouchers and price lines, picks a
 * barcode-or-message state with barcodeOrAlternate, chooses a help link from ConfigManager's
 * region checks, and works out the assign flag. The assign flag comes from two steps: the
 * AssignTicket is first classified as a sender or receiver, and the current user is then matched
 * against that classification. No state is kept between calls; the inputs read from outside are
 * the bridge's current user, the configured region and the default locale.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.mappers

import androidx.compose.ui.graphics.Color

import com.dranotix.presence.RetVersion
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.newarchitecture.assign.common.psdkbridge.CurrentUser
import com.dranotix.tickets.newarchitecture.assign.common.psdkbridge.PSDKBridge
import com.dranotix.tickets.newarchitecture.assign.common.ui.isEqualsTo
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.data.AssignEntity
import com.dranotix.tickets.newarchitecture.ticketdetails.data.models.SensorData
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.AssignTicket
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.TicketDetails
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.TicketInfo
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.BarcodeOrMessaging
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.SensorDataUI
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketPriceBreakdownUI
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUI
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUIItem
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.VoucherUI
import com.dranotix.tickets.newarchitecture.util.parseColorString
import com.dranotix.tickets.util.DateUtil
import com.dranotix.tickets.util.convertToDate

import java.util.Date
import java.util.Locale

/**
 * Day count compared with daysUntilEvent in barcodeOrAlternate: a ticket with 3 or more days left
 * counts as not in the window.
 */
const val RET_TIME_WINDOW_MIN = 3L;
/**
 * ticketCount is the number of TicketInfo entries, and voucherCount adds the vouchers across all
 * of them. For example, two tickets holding 1 and 2 vouchers give ticketCount 2 and voucherCount
 * 3; both flags pass through unchanged.
 */
fun TicketDetails.toTicketUI(
  psdkBridge: PSDKBridge,
  shouldShowTmLogo: Boolean,
  shouldShowAlternateDependentMessage: Boolean,
  configManager: ConfigManager
): TicketUI =
  TicketUI(
    title = eventName,
    eventId = eventId,
    subtitle = eventDetails,
    image = eventImage,
    ticketUIItems = ticketInfoList.map { it.toTicketUIItem(psdkBridge, configManager) },
    ticketCount = ticketInfoList.size,
    voucherCount = ticketInfoList.sumOf { it.vouchers.size },
    shouldShowTmLogo = shouldShowTmLogo,
    shouldShowAlternateDependentMessage = shouldShowAlternateDependentMessage
  )


fun TmxEventTicketsResponseBody.EventTicket.AddedValue.toVoucherUI() = VoucherUI(
  symbol = symbol,
  amount = amount,
  description = description,
  barcode = barcode,
  type = type
)
fun TmxEventTicketsResponseBody.BreakdownPrice.toTicketPriceBreakdownUI() =
  TicketPriceBreakdownUI(
    currency = currency,
    amount = amount,
    description = description,
    descriptionString = descriptionString,
    type = type
  )

/**
 * Mostly a field-by-field copy. The derived fields are the colour, the summed price, the barcode
 * state, the assign flag and the wallet fields. Both wallet display flags need a non-empty JWT,
 * and bindingRequired then picks exactly one of them.
 */
fun TicketInfo.toTicketUIItem(psdkBridge: PSDKBridge, configManager: ConfigManager): TicketUIItem = TicketUIItem(
  id = id,
  daysToEvent = daysUntilEvent,
  type = ticketType,
  typeDescription = ticketTypeDescription,
  venue = venue,
  venueDetails = venueDetails,
  address = address,
  section = section,
  row = row,
  seat = seat,
  seatTypeString = seatTypeString ,
  entryGate= entryGate,
  isFaceValue = isFaceValue,
  vouchers = vouchers.map { it.toVoucherUI() },
  shouldShowLevelInfo = shouldShowLevelInfo,
  isGeneralAdmission = isGeneralAdmission,
  importantNotes = importantNotes,
  wayFindingBackgroundColor = when {
    // The host branding colour string wins over vipColor and is parsed before being wrapped in
    // Color; with neither set, no way-finding colour is shown.
    hostV3BrandingWayFindingColor != null -> parseColorString(hostV3BrandingWayFindingColor).let { Color(it) }
    vipColor != null -> Color(vipColor)
    else -> null
  },
  orderId = orderId,
  barcode = barcode,
  totalTicketPrice = ticketPriceBreakdown.sumOf { it.amount },
  ticketPriceBreakdown = ticketPriceBreakdown.map { it.toTicketPriceBreakdownUI() },
  purchaseDate = purchaseDate,
  terms = terms,
  delivery = delivery,
  ticketTextLines = ticketTextLines,
  seatAttributes = seatAttributes,
  barcodeOrMessaging =  barcodeOrAlternate(),
  isIdentityEntry = isIdentityEntry && assign != null,
  identityEntryInfoUrl = identityEntryInfoUrl,
  shouldShowAssignInfo = assign?.toAssignUI(psdkBridge.currentUser),
  androidWalletJwt = androidWalletJwt,
  bindingRequired = bindingRequired,
  addedToWallet = addedToWallet,
  isSender = isSender,
  canDisplayGoogleWallet = !androidWalletJwt.isNullOrEmpty() && bindingRequired,
  canDisplaySaveToPhone = !androidWalletJwt.isNullOrEmpty() && !bindingRequired,
  saveToWalletUri = StringBuilder("https://pay.google.com/gp/v/save/").apply {
    // The base path is always kept, and the JWT is appended only when it is non-empty, so a ticket
    // without one gets just the prefix.
    if (!androidWalletJwt.isNullOrEmpty()) {
      append(androidWalletJwt)
    }
  }.toString(),
  accessibleType = accessibleType,
  helpCenterURL = getHelpCenterString(configManager)
)

/**
 * Region checks run in the listed order and the first match picks the help article; regions not
 * listed get an empty string.
 */
private fun getHelpCenterString(configManager: ConfigManager): String {
  return when {
    configManager.isAustralia() -> "https://help.dranotix.com.au/hc/en-au/articles/34451846151697-Why-can-t-I-access-my-mobile-tickets-yet"
    configManager.isSweden() -> "https://help.ticketmaster.se/hc/en-us/articles/28989647023505-Why-can-t-I-access-my-mobile-tickets-yet"
    configManager.isCanada() -> "https://help.ticketmaster.ca/hc/en-us/articles/18357810438417-Why-can-t-I-access-my-mobile-tickets-yet"
    configManager.isIE() -> "https://help.ticketmaster.ie/hc/en-ie/articles/18148849594513-Why-can-t-I-access-my-mobile-tickets-yet"
    configManager.isMx() -> "https://help.dranotix.com.mx/hc/"
    configManager.isNewZealand() -> "https://help.ticketmaster.co.nz/hc/en-nz/articles/41251565320465-Why-can-t-I-access-my-mobile-tickets-yet"
    configManager.isUK() -> "https://help.ticketmaster.co.uk/hc/en-us/articles/360016133238-Why-can-t-I-access-my-mobile-tickets-yet"
    configManager.isUS() -> "https://help.dranotix.com/hc/en-us/articles/18357208731153-Why-can-t-I-access-my-mobile-tickets-yet"
    else -> ""
  }
}

/**
 * Copies roll and pitch unchanged into the UI model.
 */
fun SensorData.toSensorDataUI() = SensorDataUI(roll, pitch)

/**
 * The delay case is checked first, so a delayed ticket shows its delivery time even when it also
 * has a barcode. Otherwise the ticket gets a Barcode if barcode is set, wallet-only if a JWT
 * exists while RET is suppressed, and otherwise the available-before-event message.
 */
fun TicketInfo.barcodeOrAlternate(): BarcodeOrMessaging {
  // isDeliveryDelayed alone is not enough: a delivery date must also be present to show.
  val isDelayed = deliveryDate != null && isDeliveryDelayed
  val isWalletOnlyTicket = androidWalletJwt != null && retVersion == RetVersion.Suppressed
  val isNoRET = androidWalletJwt.isNullOrEmpty() && retVersion == RetVersion.Suppressed
  val deliveryDateExists = !deliveryDate.isNullOrEmpty()
  val deliveryAfterNow = if(isNoRET && deliveryDateExists) deliveryDate.convertToDate()?.after(Date()) == true else false
  val isNotInWindow = daysUntilEvent >= RET_TIME_WINDOW_MIN
  return when {
    isDelayed -> {
      // If the formatter returns null, an empty string is passed instead, so BarcodeAvailableAt
      // always receives a non-null value.
      BarcodeOrMessaging.BarcodeAvailableAt(
        DateUtil.formatDateTimeForDelayedTicket(
          "MMM dd, yyyy hh:mm a",
          deliveryDate.orEmpty(),
          Locale.getDefault()
        ) ?: ""
      )
    }

    else -> {
      when {
        // Only the presence of barcode is tested here; the value shown comes from
        // secureTokenOrBarcode, together with the third-party flag and the RET version.
        barcode != null -> BarcodeOrMessaging.Barcode(secureTokenOrBarcode, isThirdParty , retVersion)
        isWalletOnlyTicket -> BarcodeOrMessaging.BarcodeWalletOnly
        else -> BarcodeOrMessaging.BarCodeAvailableBeforeEvent
      }
    }
  }
}

/**
 * For a matching user the result is true when the classified type is marked dependant, and false
 * otherwise. For example, a Sender with isDependant false gives false.
 */
fun AssignTicket.toAssignUI(currentUser: CurrentUser): Boolean? {
  val assignUIType = toAssignTicketType(currentUser)
  // When the current user does NOT match, no assign UI is shown and null is returned.
  val isNotOwner = assignUIType.isOwner(currentUser).not()
  if (isNotOwner) return null
  // Receiver and Sender each carry isDependant, and the safe casts read it from whichever type was
  // built.
  val isDependent = (assignUIType as? AssignEntity.Type.Receiver)?.isDependant == true || (assignUIType as? AssignEntity.Type.Sender)?.isDependant == true
  return isDependent
}

/**
 * A Receiver matches when the user's email or phone equals the owner's. A Sender matches on an
 * assign type of "SELF", or when the user equals the assignee by email or phone.
 */
private fun AssignEntity.Type.isOwner(currentUser: CurrentUser): Boolean {
  return when (this) {
    is AssignEntity.Type.Receiver -> {
      owner.email.isEqualsTo(currentUser.email) || owner.phone.isEqualsTo(currentUser.phone)
    }

    is AssignEntity.Type.Sender -> {
      assignType == "SELF" ||
      assignee.email.isEqualsTo(currentUser.email) || assignee.phone.isEqualsTo(currentUser.phone)
    }
  }
}

/**
 * Cases are tried in order. A present sender gives a Receiver owned by that sender. A non-SELF
 * assign type with the user as recipient gives a Receiver with a blank owner. Any other recipient
 * gives a Sender, and the last case is a Receiver.
 */
private fun AssignTicket.toAssignTicketType(currentUser: CurrentUser): AssignEntity.Type {
  val isRecipient = recipient?.email.isEqualsTo(currentUser.email) || recipient?.phone.isEqualsTo(currentUser.phone)
  // True for any non-null assign type other than "SELF".
  val isOwner = assignType != null && assignType != "SELF"
  val owner = sender
  return when {
    owner != null -> {
      AssignEntity.Type.Receiver(
        owner = AssignEntity.Person(owner.firstName, owner.lastName, owner.email, owner.phone),
        isDependant = this.dependant
      )
    }
    isOwner && isRecipient -> {
      AssignEntity.Type.Receiver(
        owner = AssignEntity.Person(null, null, null, null),
        isDependant = this.dependant
      )
    }
    recipient != null -> {
      AssignEntity.Type.Sender(
        status = when {
          // Status is matched ignoring case, so "Pending" maps to PENDING; a null or unknown
          // status becomes NOT_AVAILABLE.
          status.equals("available", true) -> AssignEntity.STATUS.AVAILABLE
          status.equals("pending", true) -> AssignEntity.STATUS.PENDING
          status.equals("accepted", true) -> AssignEntity.STATUS.ACCEPTED
          status.equals("scanned", true) -> AssignEntity.STATUS.SCANNED
          else -> AssignEntity.STATUS.NOT_AVAILABLE
        },
        assignee = AssignEntity.Person(recipient.firstName, recipient.lastName, recipient.email, recipient.phone),
        isDependant = this.dependant,
        assignType = this.assignType
      )
    }
    else -> {
      // This branch is reached only when recipient is null, so every field of the owner Person is
      // null here.
      AssignEntity.Type.Receiver(
        owner = AssignEntity.Person(recipient?.firstName, recipient?.lastName, recipient?.email, recipient?.phone),
        isDependant = this.dependant
      )
    }
  }
}
