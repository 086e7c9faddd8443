/*
 * Models one purchased ticket as a plain data holder with no behavior of its own. Nested enums
 * give each status its closed set of values, and nested data classes group recipient, delivery,
 * posting and assignment details. Many status and label fields are nullable, so callers must
 * handle a ticket that carries no value for them.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

import java.time.ZonedDateTime

/**
 * As a data class, equals, hashCode and copy() cover every constructor property, so two tickets
 * are equal only when all fields match. All properties are val, so a changed ticket is built with
 * copy() rather than by mutation.
 */
data class Ticket(
    val id: String,
    val isScanned: Boolean,
    val transferStatus: TransferStatus?,
    val orderStatus: OrderStatus?,
    val assignStatus: AssignStatus?,
    val postingStatus: PostingStatus?,
    val exchangeStatus: ExchangeStatus?,
    val vipText: String,
    val thirdPartyResale: Boolean,
    val thirdPartySeatQty: Int,
    // Used to determine if it's voided
    val isVoidedOrder: Boolean,
    val ticketType: TicketType?,
    val ticketTypeDescription: String,
    val isOrderEligibleForUpgrade: Boolean,
    val isInDelayedStatus: Boolean,
    val installmentPlanManagementUrl: String?,
    // Used to determine if it's a fake ticket
    val isFakeTicket: Boolean,
    val sectionLabel: String?,
    val sectionLabelOverride: SuppressedLabel?,
    val rowLabel: String?,
    val rowLabelOverride: SuppressedLabel?,
    val seatLabel: String?,
    val seatLabelOverride: SuppressedLabel?,
    val recipient: Recipient,
    val deliveryInfo: DeliveryInfo,
    val postingInfo: PostingInfo,
    val assignInfo: AssignInfo?,
    val eventDate: ZonedDateTime?,
    val isStreamingEvent: Boolean,
    val isGeneralAdmission: Boolean
) {

    enum class OrderStatus {
        COMPLETED,
        CONFIRMED,
        NOTIFICATION,
        FAILED,
        REFUNDED
    }

    enum class TransferStatus {
        AVAILABLE,
        NOT_AVAILABLE,
        INELIGIBLE,
        PENDING,
        COMPLETE
    }

    enum class AssignStatus {
        AVAILABLE,
        NOT_AVAILABLE
    }

    /**
     * Both fields are nullable, so a null suppressed flag is a separate case from false and must
     * be handled by whoever reads it.
     */
    data class SuppressedLabel(
        val suppressed: Boolean?,
        val value: String?
    )

    enum class PostingStatus {
        AVAILABLE,
        NOT_AVAILABLE,
        POSTED,
        PENDING_POSTED,
        PENDING_CANCELLED,
        CANCELLED,
        PENDING_SOLD,
        SOLD
    }

    enum class ExchangeStatus {
        AVAILABLE,
        NOT_AVAILABLE
    }

    data class Recipient(
        val firstName: String,
        val lastName: String,
        val email: String,
        val phone: String?
    )

    /**
     * soldDate is kept as a raw String, so no date parsing or validation happens here.
     */
    data class PostingInfo(
        val soldDate: String,
        val ticketPrice: Price,
        val buyerPrice: Price
    )

    /**
     * Unlike the other types, these properties are var, so a Price can be changed in place even
     * after a Ticket holding it is built. The amount stays text, such as "12.50", and is not
     * converted to a number here.
     */
    data class Price(
        var currency: String,
        var amount: String
    )

    /**
     * Has its own Status set, which holds more states than the ticket-level AssignStatus, so both
     * may need checking.
     */
    data class AssignInfo(
        val assignType: AssignType?,
        val recipient: Recipient,
        val isDependent: Boolean,
        val status: Status,
        val isSender: Boolean
    ) {
        enum class AssignType {
            SELF, OTHER
        }

        enum class Status {
            AVAILABLE,
            NOT_AVAILABLE,
            PENDING,
            ACCEPTED,
            SCANNED
        }
    }

    /**
     * type and serviceType are nullable, so a delivery can exist without a known method or
     * service.
     */
    data class DeliveryInfo(
        val type: DeliveryInfoType?,
        val serviceType: DeliveryInfoServiceType?,
        val date: String,
        val thirdPartyUrl: String,
        val trackingNumberUPS: String,
        val streamUrl: String,
        val durationToDeliveryDate: Long
    ) {
        enum class DeliveryInfoType {
            SUPERBOWL,
            UPS,
            FLASH_SEAT,
            MOBILE_TRANSFER,
            THIRD_PARTY
        }

        enum class DeliveryInfoServiceType {
            NONE,
            UNKNOWN,
            BOX_OFFICE,
            PRINT_AT_HOME,
            SENT_BY_MAIL,
            CREDIT_CARD
        }
    }
}
