/*
 * Wraps one EventTicket and turns its raw fields into what a barcode page displays: barcode
 * content chosen by delivery segment type, barcode format, heading, section, row and seat text,
 * customer and seat data, and a wallet save link. Both constructor values are vars, and every
 * getter reads eventTicket on each call. As a result, replacing the ticket changes all derived
 * values with nothing cached.
 */
package com.dranotix.tickets.event_tickets

import android.content.res.Resources
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.network.model.AssignSecureTicket
import java.util.Locale

class TmxTicketBarcodeModel(var eventTicket: EventTicket, var alternateDependentMessage: Boolean) {

    enum class SegmentType {
        BARCODE,
        NFC,
        ROTATING_SYMBOLOGY,
        NFC_ROTATING_SYMBOLOGY
    }
    /**
     * Exact-case match on the delivery type.
     */
    val isForTheSuperbowl: Boolean
        get() = eventTicket.delivery?.mType == "WILLCALL"

    val assign: AssignSecureTicket?
        get() {
            return eventTicket.assign
        }

    val isTicketDelayed: Boolean
        get() = eventTicket.isInDelayedStatus

    val segmentType: String?
        get() {
            return eventTicket.mDelivery?.segmentType
        }

    /**
     * Kotlin's nullable equals yields false for null, so the when falls through. For example, NFC
     * gives the raw barcode even when a secure token exists. BARCODE or either rotating type
     * prefers the token. Any other non-empty type gives "". A null or empty type prefers the
     * token.
     */
    fun getAppropriateBarcodeNumber(): String? {
        return segmentType.let {
            when {
                it.equals("BARCODE", true) -> secureTokenOrBarcode
                it.equals("NFC", true) -> eventTicket.getBarcode()
                it.equals("ROTATING_SYMBOLOGY", true) ||
                        it.equals("NFC_ROTATING_SYMBOLOGY", true) -> secureTokenOrBarcode
                !it.isNullOrEmpty() -> ""
                else -> secureTokenOrBarcode
            }
        }
    }

    fun getBarcodeFormat(): TmxEventTicketsResponseBody.Delivery.BarcodeFormat {
        // Falls back to AZTEC when there is no delivery or it has no format.
        return eventTicket.mDelivery?.barcodeFormat ?: TmxEventTicketsResponseBody.Delivery.BarcodeFormat.AZTEC
    }

    private val secureTokenOrBarcode: String?
        get() {
            val secureToken = eventTicket.mDelivery?.secureToken
            // An empty token counts as absent, so the barcode is used instead.
            return if (!secureToken.isNullOrEmpty()) secureToken else eventTicket.getBarcode()
        }

    val barcode: String?
        get() = eventTicket.getBarcode()

    val barcodeUrl: String?
        get() = eventTicket.getBarcodeUrl()

    val renderStatus: String?
        get() = eventTicket.mRenderStatus

    fun getTicketHeading(resources: Resources): String? {
        val vipText = eventTicket.vipText
        val ticketTypeDescription = eventTicket.mTicketTypeDescription
        val ticketType = eventTicket.mTicketType
        return when {
            // VIP text is used only while both posting and transfer status are AVAILABLE or
            // NOT_AVAILABLE. A posted VIP ticket therefore falls through to its type description,
            // then to the translated type, then to "".
            !vipText.isNullOrEmpty() && (eventTicket.postingStatus == EventTicket.PostingStatus.AVAILABLE || eventTicket.postingStatus == EventTicket.PostingStatus.NOT_AVAILABLE) && (eventTicket.transferStatus == EventTicket.TransferStatus.AVAILABLE || eventTicket.transferStatus == EventTicket.TransferStatus.NOT_AVAILABLE) -> vipText
            !ticketTypeDescription.isNullOrEmpty() -> ticketTypeDescription
            ticketType != null -> ticketType.toText(resources)
            else -> ""
        }
    }

    val customerData: TMXCustomerData?
        get() {
            // Null when the ticket has no fan info.
            return eventTicket.mFanInfo?.let {
                // The ticket's fan info carries only the fan's first name (no id, title or last name).
                return TMXCustomerData(
                        null,
                        TMXCustomerData.CustomerDisplayName(null, it.getFanInfo(), null)
                )
            }
        }

    fun getSeatData(resources: Resources): TMXSeatData? {
        // Null when the ticket has no seat attributes. Otherwise each attribute is copied into a
        // SeatAttributes and then mapped in order.
        return eventTicket.mSeatAttributes?.let {
            TMXSeatData(
                    getSeatAttributesMappedToSeatRestrictions(
                            it.map { attribute -> TmxEventTicketsResponseBody.SeatAttributes(attribute.mName, attribute.mValue) }, resources
                    )
            )
        }
    }

    private fun getSeatAttributesMappedToSeatRestrictions(seatAttributes: List<TmxEventTicketsResponseBody.SeatAttributes>, resources: Resources): List<TMXSeatData.SeatRestriction> {
        return mutableListOf<TMXSeatData.SeatRestriction>().apply {
            seatAttributes.forEach {
                // A missing label or value becomes an empty string rather than dropping the
                // restriction.
                this.add(TMXSeatData.SeatRestriction(it.label?.toText(resources) ?: "", it.value ?: ""))
            }
        }
    }

    val entryGate: String?
        get() = eventTicket.getEntryGate()

    val sectionInfo: String
        get() {
            val sectionLabel = eventTicket.mSectionLabel
            // A null or empty label shows as "-"; rowInfo below does the same.
            return sectionLabel?.takeIf { it.isNotEmpty() } ?: "-"
        }

    val rowInfo: String
        get() {
            val rowLabel = eventTicket.mRowLabel
            return rowLabel?.takeIf { it.isNotEmpty() } ?: "-"
        }

    val seatInfo: String?
        get() {
            // For ranges, a quantity of 1 shows the start seat, a quantity of 3 from 4 through 6
            // shows "4-6", and a quantity of 0 or less shows "-". Outside ranges, general
            // admission and empty labels show "-".
            return if (eventTicket.getSeatType() == EventTicket.SeatType.Range) {
                if (eventTicket.mThirdPartySeatQty == 1) {
                    val thirdPartySeatFrom = eventTicket.mThirdPartySeatFrom
                    if (thirdPartySeatFrom.isNullOrEmpty()) "-" else thirdPartySeatFrom
                } else if (eventTicket.mThirdPartySeatQty > 1) String.format(Locale.getDefault(), "%s-%s", eventTicket.mThirdPartySeatFrom, eventTicket.mThirdPartySeatThru)
                else "-"
            } else {
                val seatLabel = eventTicket.mSeatLabel
                if (seatLabel.isNullOrEmpty() || eventTicket.getSeatType() == EventTicket.SeatType.GeneralAdmission) "-"
                else seatLabel
            }
        }

    val deliveryServiceType: String?
        get() = eventTicket.mDeliveryServiceType

    val delivery: TmxEventTicketsResponseBody.Delivery?
        get() = eventTicket.delivery

    val hostV3Branding: EventTicket.HostV3Branding?
        get() = eventTicket.hostv3Branding

    val androidWalletJwt: String?
        get() {
            // The combined JWT wins over the delivery's own JWT.
            return eventTicket.mCombinedJwt ?: eventTicket.mDelivery?.androidWalletJwt
        }

    val saveToAndroidPayUrl: String
        get() {
            val builder = StringBuilder("https://pay.google.com/gp/v/save/")
            val androidWalletJwt = androidWalletJwt
            // Without a JWT, the result is just the fixed prefix.
            if (!androidWalletJwt.isNullOrEmpty()) {
                builder.append(androidWalletJwt)
            }
            return builder.toString()
        }

    val bindingRequired: Boolean
        get() = eventTicket.mDelivery?.bindingRequired == true

    val eventStartTime: String?
        get() {
            return eventTicket.mEventDate?.mDateTimeUtc
        }

    val ticketSource: EventSource?
        get() {
            return eventTicket.source
        }
}
