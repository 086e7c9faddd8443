/*
 * Supplies sample TicketUI data to Compose previews through a PreviewParameterProvider. A single
 * private base ticket with three seat items is built first. values then exposes that ticket
 * together with seven variants. Each variant maps every item through copy and overrides a few
 * fields, such as the barcode state, restriction, the inAppDeliveryMessage color or whether the
 * lists are empty. Because copy keeps every field it is not given, each variant differs from the
 * base only in the fields it names, so any change to the base ticket shows up in every preview.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.previews

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.AccessibleType
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.BarcodeOrMessaging
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketPriceBreakdownUI
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUI
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUIItem
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.VoucherUI

/**
 * Preview tooling reads values and renders one preview per element, in sequence order, which here
 * means eight previews. ticket must stay declared above values, because values reads it while the
 * class is being constructed. sequenceOf receives fully built copies as arguments, so all eight
 * tickets exist once the provider is created.
 */
class TicketUIPreviewParameterProvider : PreviewParameterProvider<TicketUI> {
    /**
     * Base ticket that every preview starts from. Its three items match except for a few fields.
     * The first has the seat "Royal", a long benefitDescription and an explicit isBarcodeHidden =
     * false. The other two have an empty benefitDescription and leave isBarcodeHidden at its
     * default, so one screen shows both filled and empty text. Every item lists two price rows of
     * the same type, valued 123.0 and 12.0, and an empty row string.
     */
    private val ticket = TicketUI(
        eventTitle = "TEST EVENT - HOST SAFETIX FOOTBALL GAME",
        eventId = "Event Id",
        eventSubTitle = "this is the subtitle",
        ticketUIItems = listOf(
            TicketUIItem(
                id = "test id",
                offerId = 0,
                ticketType = "Reserved seat ticket",
                supplyType = "Verified Resale",
                section = "The Grand West Stands",
                seat = "Royal",
                gateInfo = "A",
                building = "104",
                row = "",
                entrance = "ENTER THROUGH DOOR A",
                restriction = true,
                voucherSalesRow = listOf(
                    VoucherUI("nec", "constituto", "orci", "quam", "ultrices"),
                    VoucherUI("nec", "constituto", "orci", "quam", "ultrices")
                ),
                areMoreVouchersAvailable = false,
                showViewMoreVouchersButton = false,
                expiryDate = listOf(
                    "important notes",
                    "another important notes",
                    "last important notes"
                ),
                imageId = "order_id",
                seatsAvailable = "barcode",
                quantity = 1.0,
                pricePaid = listOf(
                    TicketPriceBreakdownUI(
                        totals = "USD",
                        value = 123.0,
                        type = TmxEventTicketsResponseBody.BreakdownPrice.Description.TicketFaceValue,
                        label = "Ticket Face Value",
                        description = "some type"
                    ),
                    TicketPriceBreakdownUI(
                        totals = "USD",
                        value = 12.0,
                        type = TmxEventTicketsResponseBody.BreakdownPrice.Description.TicketFaceValue,
                        label = "Fee",
                        description = "another type"
                    ),
                ),
                purchaseDate = "purchaseDate",
                benefitDescription = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut" +
                    " labore et dolore magna aliqua. Visit www.eventhub.example hurry!." +
                    " Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat." +
                    " Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. " +
                    "Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt mollit anim id est laborum.",
                delivery = TmxEventTicketsResponseBody.Delivery(),
                verificationTextMessages = listOf("one", "two"),
                seatAttributes = listOf(
                    TmxEventTicketsResponseBody.SeatAttributes(
                        name = "INFORMATION",
                        value = "value1",
                    ),
                    TmxEventTicketsResponseBody.SeatAttributes(
                        name = "ROW_MESSAGE",
                        value = "value2",
                    )
                ),
                barcodeOrMessaging = BarcodeOrMessaging.BarcodeWalletOnly,
                isBarcodeHidden = false,
                barcodeMessage = null,
                isActive = true,
                barcodeDescription = "",
                isTransferred = false,
                accessibleType = AccessibleType.SIGHT_HEARING_IMPAIRED,
            ),
            TicketUIItem(
                id = "test id",
                offerId = 0,
                ticketType = "Reserved seat ticket",
                supplyType = "Verified Resale",
                section = "The Grand West Stands",
                seat = "The Lady Grace Sandpit",
                gateInfo = "A",
                building = "104",
                row = "",
                entrance = "ENTER THROUGH DOOR A",
                restriction = true,
                voucherSalesRow = listOf(
                    VoucherUI("nec", "constituto", "orci", "quam", "ultrices"),
                    VoucherUI("nec", "constituto", "orci", "quam", "ultrices")
                ),
                areMoreVouchersAvailable = false,
                showViewMoreVouchersButton = false,
                expiryDate = listOf(
                    "important notes",
                    "another important notes",
                    "last important notes"
                ),
                imageId = "order_id",
                seatsAvailable = "barcode",
                quantity = 1.0,
                pricePaid = listOf(
                    TicketPriceBreakdownUI(
                        totals = "USD",
                        value = 123.0,
                        type = TmxEventTicketsResponseBody.BreakdownPrice.Description.TicketFaceValue,
                        label = "Ticket Face Value",
                        description = "some type"
                    ),
                    TicketPriceBreakdownUI(
                        totals = "USD",
                        value = 12.0,
                        type = TmxEventTicketsResponseBody.BreakdownPrice.Description.TicketFaceValue,
                        label = "Fee",
                        description = "another type"
                    ),
                ),
                purchaseDate = "purchaseDate",
                benefitDescription = "",
                delivery = TmxEventTicketsResponseBody.Delivery(
                ),
                verificationTextMessages = listOf("one", "two"),
                seatAttributes = listOf(
                    TmxEventTicketsResponseBody.SeatAttributes(
                        name = "INFORMATION",
                        value = "value1",
                    ),
                    TmxEventTicketsResponseBody.SeatAttributes(
                        name = "ROW_MESSAGE",
                        value = "value2",
                    )
                ),
                barcodeOrMessaging = BarcodeOrMessaging.BarcodeWalletOnly,
                barcodeMessage = null,
                isActive = true,
                barcodeDescription = "",
                isTransferred = false,
                accessibleType = AccessibleType.SIGHT_HEARING_IMPAIRED,
            ),
            TicketUIItem(
                id = "test id",
                offerId = 0,
                ticketType = "Reserved seat ticket",
                supplyType = "Verified Resale",
                section = "The Grand West Stands",
                seat = "The Lady Grace Sandpit",
                gateInfo = "A",
                building = "104",
                row = "",
                entrance = "ENTER THROUGH DOOR A",
                restriction = true,
                voucherSalesRow = listOf(
                    VoucherUI("nec", "constituto", "orci", "quam", "ultrices"),
                    VoucherUI("nec", "constituto", "orci", "quam", "ultrices")
                ),
                areMoreVouchersAvailable = false,
                showViewMoreVouchersButton = false,
                expiryDate = listOf(
                    "important notes",
                    "another important notes",
                    "last important notes"
                ),
                imageId = "order_id",
                seatsAvailable = "barcode",
                quantity = 1.0,
                pricePaid = listOf(
                    TicketPriceBreakdownUI(
                        totals = "USD",
                        value = 123.0,
                        type = TmxEventTicketsResponseBody.BreakdownPrice.Description.TicketFaceValue,
                        label = "Ticket Face Value",
                        description = "some type"
                    ),
                    TicketPriceBreakdownUI(
                        totals = "USD",
                        value = 12.0,
                        type = TmxEventTicketsResponseBody.BreakdownPrice.Description.TicketFaceValue,
                        label = "Fee",
                        description = "another type"
                    ),
                ),
                purchaseDate = "purchaseDate",
                benefitDescription = "",
                delivery = TmxEventTicketsResponseBody.Delivery(
                ),
                verificationTextMessages = listOf("one", "two"),
                seatAttributes = listOf(
                    TmxEventTicketsResponseBody.SeatAttributes(
                        name = "INFORMATION",
                        value = "value1",
                    ),
                    TmxEventTicketsResponseBody.SeatAttributes(
                        name = "ROW_MESSAGE",
                        value = "value2",
                    )
                ),
                barcodeOrMessaging = BarcodeOrMessaging.BarcodeWalletOnly,
                barcodeMessage = null,
                isActive = true,
                barcodeDescription = "",
                isTransferred = false,
                accessibleType = AccessibleType.SIGHT_HEARING_IMPAIRED,
            )
        ),
        upcomingListingsCount = 1,
        pageCount = 1,
        showEventInfo = true,
        isInAppTransfer = false,
    )

    // The base ticket followed by variants covering the different barcode states and tile colors.
    override val values: Sequence<TicketUI> = sequenceOf(
        ticket,
        ticket.copy(
            ticketUIItems = ticket.ticketUIItems.map {
                // Second preview: every item switches to InAppVerification, gets an empty entrance
                // and has areMoreVouchersAvailable set to true. map and copy build new lists and
                // items, so the base ticket is left unchanged. Later variants therefore still
                // start from the original values, such as the entrance "ENTER THROUGH DOOR A".
                it.copy(
                    entrance = "",
                    areMoreVouchersAvailable = true,
                    barcodeOrMessaging = BarcodeOrMessaging.InAppVerification,
                )
            }
        ),
        ticket.copy(
            ticketUIItems = ticket.ticketUIItems.map {
                // Third preview: BarCodeAvailableBeforeEvent, with more vouchers available. Unlike
                // the previous variant it keeps the base entrance text, so the two differ both in
                // barcode state and in whether the entrance line has content.
                it.copy(
                    areMoreVouchersAvailable = true,
                    barcodeOrMessaging = BarcodeOrMessaging.BarCodeAvailableBeforeEvent,
                )
            }
        ),
        ticket.copy(
            ticketUIItems = ticket.ticketUIItems.map {
                // Fourth preview: BarcodeAvailableAt takes a text argument, here a fixed sample
                // string. It pairs areMoreVouchersAvailable = false with
                // showViewMoreVouchersButton = true, whereas the base sets both to false. This
                // lets the button state be previewed apart from the availability flag.
                it.copy(
                    entrance = "",
                    areMoreVouchersAvailable = false,
                    showViewMoreVouchersButton = true,
                    barcodeOrMessaging = BarcodeOrMessaging.BarcodeAvailableAt(
                        "Nov 3 at 2:00 PM"
                    ),
                )
            }
        ),
        ticket.copy(
            ticketUIItems = ticket.ticketUIItems.map {
                // Fifth preview: only inAppDeliveryMessage is set, to a fixed Color. Every other
                // field comes from the base, including restriction = true and BarcodeWalletOnly,
                // so this preview isolates the effect of that one value.
                it.copy(
                    inAppDeliveryMessage = Color(0xFFFFC107),
                )
            }
        ),
        ticket.copy(
            ticketUIItems = ticket.ticketUIItems.map {
                // Sixth preview: restriction turns false. isBarcodeHidden = false repeats the
                // first item's base value but replaces the default that the second and third items
                // were built with, so all three items carry the same flag here.
                it.copy(
                    restriction = false,
                    isBarcodeHidden = false,
                )
            }
        ),
        ticket.copy(
            ticketUIItems = ticket.ticketUIItems.map {
                // Seventh preview: the sixth variant's settings plus a different
                // inAppDeliveryMessage color. The color can then be compared on an unrestricted
                // ticket, rather than on the restricted one in the fifth preview.
                it.copy(
                    restriction = false,
                    inAppDeliveryMessage = Color(0xFF4CAF50),
                    isBarcodeHidden = false,
                )
            }
        ),
        ticket.copy(
            ticketUIItems = ticket.ticketUIItems.map {
                // Last preview covers sparse and unusual data: no price rows, null delivery, no
                // verification messages or seat attributes, and a fractional quantity of 2.3.
                // isResold, isCancelled, isRefunded and isExpired are not set in the base, so here
                // they are given explicitly as false. They sit next to a statusMessage and a
                // non-empty barcodeDescription, while entrance and the barcode state still come
                // from the base.
                it.copy(
                    restriction = false,
                    inAppDeliveryMessage = Color(0xFF9C27B0),
                    quantity = 2.3,
                    pricePaid = emptyList(),
                    delivery = null,
                    verificationTextMessages = emptyList(),
                    seatAttributes = emptyList(),
                    isBarcodeHidden = false,
                    barcodeDescription = "delenit",
                    isTransferred = false,
                    isResold = false,
                    isCancelled = false,
                    isRefunded = false,
                    isExpired = false,
                    statusMessage = "meliore",
                )
            }
        ),
    )
}
