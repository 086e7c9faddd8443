package com.dranotix.tickets.event_tickets

import android.graphics.Color
import android.os.Parcelable
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.util.Log
import com.dranotix.tickets.util.convertToDate
import java.io.Serializable
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale

class TmxEventTicketsResponseBody {

    companion object {
        private val TAG: String = TmxEventTicketsResponseBody::class.java.simpleName

        /**
         * Any Gson failure, such as malformed JSON, is logged and yields null instead of
         * propagating; callers must handle a null body.
         */
        fun fromJson(response: String?): TmxEventTicketsResponseBody? {
            return try {
                val gson = GsonBuilder().create()
                gson.fromJson(response, TmxEventTicketsResponseBody::class.java)
            } catch (e: RuntimeException) {
                Log.e(TAG, "Error parsing JSON: ${e.message}")
                null
            }
        }
    }

    class EventTicket : Serializable, Parcelable {
        @SerializedName("event_id")
        private var mEventId: String? = null

        @SerializedName("disco_event_id")
        private var mDiscoEventId: String? = null

        @SerializedName("seat_label")
        private var mSeatLabel: String? = null

        @SerializedName("seat_type")
        private val seatTypeString: String? = null

        @SerializedName("section_label")
        private var mSectionLabel: String? = null

        @SerializedName("row_label")
        private var mRowLabel: String? = null

        @SerializedName("ticket_type")
        private val ticketTypeString: String? = null

        @SerializedName("ticket_type_description")
        private var mTicketTypeDescription: String? = null

        @SerializedName("transfer_status")
        private val transferStatusString: String? = null

        @SerializedName("posting_status")
        private val postingStatusString: String? = null

        @SerializedName("seat_posting_id")
        private var mSeatPostingId: String? = null

        @SerializedName("entry_gate")
        private var mEntryGate: String? = null

        @SerializedName("delivery")
        private var mDelivery: Delivery? = null

        @SerializedName("ticket_price")
        private var mTicketPrice: Float = 0f

        @SerializedName("ticket_price_breakdown")
        private var mTicketPriceBreakdown: List<BreakdownPrice>? = null

        @SerializedName("render_status")
        private var mRenderStatus: String? = null

        @SerializedName("ticket_text_lines")
        private var mTicketLines: MutableList<String>? = null

        @SerializedName("seat_from")
        private var mThirdPartySeatFrom: String? = null

        @SerializedName("seat_thru")
        private var mThirdPartySeatThru: String? = null

        @SerializedName("seat_qty")
        private var mThirdPartySeatQty: Int = 0

        @SerializedName("vip_color")
        private val vipColor : String? = null

        @SerializedName("ticket_source")
        private var source: EventSource? = null

        @SerializedName("assign_status")
        private val assignStatusString: String? = null

        @SerializedName("order_upgrade_eligibility")
        private val orderUpgradeEligibility: String? = null

        private var mPostingPolicyTickets : MutableList<PostingPolicyBody>? = null

        fun getEventId(): String? {
            return mEventId
        }

        val delivery: Delivery?
            get() = mDelivery

        fun getTicketPrice(): Float {
            return mTicketPrice
        }

        fun getDiscoEventId(): String? {
            return mDiscoEventId
        }

        /**
         * Defaults to "-", which is kept for general admission, for a range with a quantity of
         * zero or less, and for a blank seat label. A null seat type falls through to the
         * seat-label branch.
         */
        fun getSeatInfoLabel(): String? {
            var label: String? = "-"

            if (getSeatType() == SeatType.Range) {
                // A single-seat range shows only the start seat, and null when that is blank.
                if (mThirdPartySeatQty == 1) {
                    label = if (mThirdPartySeatFrom.isNullOrEmpty()) null else mThirdPartySeatFrom
                } else if (mThirdPartySeatQty > 1) {
                    // Example: from "5", thru "8", qty 4 gives "5-8".
                    label = "$mThirdPartySeatFrom-$mThirdPartySeatThru"
                }
            } else if (getSeatType() != SeatType.GeneralAdmission) {
                if (!mSeatLabel.isNullOrEmpty()) {
                    label = mSeatLabel
                }
            }

            return label
        }

        /**
         * Null stays null, while unrecognized values are kept inside Unspecified rather than
         * dropped.
         */
        fun getSeatType(): SeatType? {
            return when (seatTypeString) {
                "GA" -> {
                    SeatType.GeneralAdmission
                }
                "RANGE" -> {
                    SeatType.Range
                }
                null -> {
                    null
                }
                else -> {
                    SeatType.Unspecified(seatTypeString)
                }
            }
        }

        val ticketTypeDescription: String?
            get() = mTicketTypeDescription

        fun getTicketPriceBreakdown(): List<BreakdownPrice>? {
            return mTicketPriceBreakdown
        }

        fun setTicketPriceBreakdown(ticketPriceBreakdown: List<BreakdownPrice>?) {
            mTicketPriceBreakdown = ticketPriceBreakdown
        }

        fun getTicketLines(): MutableList<String>? {
            return mTicketLines

        }

        /**
         * Matching is exact and case-sensitive, including the space in "NOT AVAILABLE"; anything
         * else gives null.
         */
        val assignStatus: AssignStatus?
            get() = when (assignStatusString) {
                "AVAILABLE" -> {
                    AssignStatus.AVAILABLE
                }
                "NOT AVAILABLE" -> {
                    AssignStatus.NOT_AVAILABLE
                }
                else -> {
                    null
                }
            }

        fun isOrderEligibleForUpgrade(): Boolean {
            return "ELIGIBLE".equals(orderUpgradeEligibility, ignoreCase = true)
        }

        /**
         * Delivery description lines take precedence, joined with the platform line separator. The
         * entry_gate value is used only when the joined text is empty. Never returns null.
         */
        fun getEntryGate(): String {
            val ticketDeliveryLines = listOfNotNull(delivery?.deliveryDescription, delivery?.descriptionLine2, delivery?.descriptionLine3)
            var entryGate = ticketDeliveryLines.joinToString(separator = System.lineSeparator())
            if (entryGate.isEmpty()) {
                entryGate = mEntryGate ?: ""
            }
            return entryGate
        }

        /**
         * Non-HOST example: section "101", row "A", seat "12" gives "101-A-12".
         */
        fun getSeatId(): String? {
            return if (source === EventSource.HOST) {
                mSeatPostingId
            } else String.format(
                Locale.getDefault(),
                "%s-%s-%s",
                mSectionLabel,
                mRowLabel,
                mSeatLabel
            )
        }

        fun getBarcode(): String? {
            return mDelivery?.mBarcode
        }

        fun setBarcode(barcode: String?) {
            // Creates a Delivery on demand so barcode data can be set when the response had none.
            if (delivery == null)
                mDelivery = Delivery()
            mDelivery?.mBarcode = barcode
        }

        fun getDisplayBarcode(): String? {
            return mDelivery?.displayBarcode
        }

        fun setDisplayBarcode(displayBarcode: String?) {
            if (delivery == null)
                mDelivery = Delivery()
            mDelivery?.displayBarcode = displayBarcode
        }


        fun getSeatLabel(): String? {
            return mSeatLabel
        }

        fun getBarcodeUrl(): String? {
            return delivery?.mBarcodeUrl
        }

        fun setBarcodeUrl(barcodeUrl: String?) {
            if (delivery == null)
                mDelivery = Delivery()
            mDelivery?.mBarcodeUrl = barcodeUrl
        }

        /**
         * Returns milliseconds from now until the delivery date, which is negative once the date
         * has passed. Returns -1 when there is no date or no format matches.
         */
        fun getDurationToDeliveryDate(): Long {
            var duration: Long? = null
            delivery?.deliveryDate?.let { deliveryDate ->
                if (deliveryDate.isNotEmpty()) {
                    try {
                        val now = ZonedDateTime.now(ZoneId.of("UTC"))

                        var parsedDate: ZonedDateTime? = null
                        // Formats are tried in order, and the first one that parses wins.
                        for (formatter in Delivery.DELIVERY_DATE_FORMATS) {
                            try {
                                parsedDate = ZonedDateTime.parse(deliveryDate, formatter)
                                break
                            } catch (e: DateTimeParseException) {
                                // continue
                            }
                        }

                        parsedDate?.let {
                            duration = it.toInstant().toEpochMilli() - now.toInstant().toEpochMilli()
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "getDurationToDeliveryDate: Error parsing time", e)
                    }
                }
            }

            return duration ?: -1L
        }

        fun getTicketSeatNumber(): Int {
            var rowOrSeatNumber = 0
            val seatLabel = mSeatLabel
            if (!seatLabel.isNullOrEmpty()) {
                try {
                    rowOrSeatNumber = seatLabel.toInt()
                } catch (e: NumberFormatException) {
                    // Non-numeric seat labels fall back to 0.
                }
            }
            return rowOrSeatNumber
        }

        fun getVipColor() : Int? {
            val color = vipColor
            // A value without a leading "#" gets one added, e.g. "FF0000" is parsed as "#FF0000".
            if(!color.isNullOrEmpty()){
                if (!color.startsWith("#")) {
                    return Color.parseColor("#$color")
                }
                try {
                    return Color.parseColor(color)
                } catch (e : Exception) {
                    // Unparseable colors yield null.
                }
            }
            return null
        }

        /**
         * When the list is null, a new empty list is returned, so additions to it are not kept on
         * this ticket.
         */
        fun getPostingPolicyTickets() : MutableList<PostingPolicyBody> {
            return mPostingPolicyTickets ?: mutableListOf()
        }

        /**
         * All three conditions must hold: render status AVAILABLE, a ROTATING_SYMBOLOGY segment
         * and a non-empty OTP message.
         */
        fun isRotatingBarcode(): Boolean {
            return "AVAILABLE".equals(mRenderStatus, true) &&
                    delivery?.segmentType?.equals("ROTATING_SYMBOLOGY", true) == true &&
                    !delivery?.otpMessage.isNullOrEmpty()
        }

        fun hasSecureToken(): Boolean {
            return delivery?.secureToken?.let { it.isNotEmpty() } ?: false
        }

        fun isDeviceKeyBindingRequired(): Boolean {
            return delivery?.deviceKeyBindingRequired == true
        }

        val isSuperbowl: Boolean
            get() = "WILLCALL" == delivery?.deliveryType
        val isInDelayedStatus: Boolean
            get() = "DELAYED".equals(delivery?.deliveryStatus, true) || delivery?.deliveryDate?.convertToDate()
                ?.after(Date()) ?: false
        val isThirdPartyType: Boolean
            get() =  delivery?.let {"THIRDPARTY".equals(it.deliveryType, true)} ?: false
        val mTicketType: TicketType?
            get() {
                // Matching is case-sensitive. "UNKNOWN" maps to TicketType.Unknown, while unlisted
                // values keep their text in Unspecified.
                return when (ticketTypeString) {
                    "UPSELL" -> TicketType.Upsell
                    "MEMBERSHIP" -> TicketType.Membership
                    "VIP" -> TicketType.Vip
                    "SEASON_TICKET" -> TicketType.SeasonTicket
                    "UNKNOWN" -> TicketType.Unknown
                    "ALLOCATED_TICKET" -> TicketType.AllocatedTicket
                    "EVENT_TICKET" -> TicketType.EventTicket_2
                    null -> null
                    else -> TicketType.Unspecified(ticketTypeString)
                }
            }

        val accessibleTypeValue: AccessibleType
            get() {
                 // Matching is exact and case-sensitive. "Companion" and "Limited Mobility" share
                 // types with "Essential Companion" and "Ambulant Disabled". Null or unlisted text
                 // gives UNKNOWN.
                 return when (mTicketTypeDescription) {
                     "Sight Impaired" -> AccessibleType.SIGHT_IMPAIRED
                     "Sight/Hearing Impaired" -> AccessibleType.SIGHT_HEARING_IMPAIRED
                     "Hearing Impaired" -> AccessibleType.HEARING_IMPAIRED
                     "Essential Companion" -> AccessibleType.ESSENTIAL_COMPANION
                     "Companion" -> AccessibleType.ESSENTIAL_COMPANION
                     "Wheelchair Accessible" -> AccessibleType.WHEELCHAIR_ACCESSIBLE
                     "Ambulant Disabled" -> AccessibleType.AMBULANT_DISABLED
                     "Limited Mobility" -> AccessibleType.AMBULANT_DISABLED
                     else ->  {
                         AccessibleType.UNKNOWN
                     }
                 }
        }

        enum class AccessibleType {
            ESSENTIAL_COMPANION,
            WHEELCHAIR_ACCESSIBLE,
            AMBULANT_DISABLED,
            SIGHT_IMPAIRED,
            HEARING_IMPAIRED,
            SIGHT_HEARING_IMPAIRED,
            UNKNOWN
        }

        enum class AssignStatus {
            AVAILABLE, NOT_AVAILABLE
        }
    }
}
