package com.dranotix.tickets.event_tickets

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.resale.TmxPostingDetailsResponseBody
import com.dranotix.tickets.transfer.TmxTransferDetailsResponseBody
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * This class only groups the ticket response types and holds no state of its own.
 */
class TmxEventTicketsResponseBody {
    // A single ticket of an event, mapped from the tickets JSON response.
    @Parcelize
    data class EventTicket(
        @SerializedName("event_id")
        private var mEventId: String?,
        @SerializedName("unique_id")
        private var mUniqueId: String?,
        @SerializedName("disco_event_id")
        private var mDiscoEventId: String?,
        @SerializedName("ticket_id")
        private var mTicketId: String?,
        @SerializedName("seat_label")
        private var mSeatLabel: String?,
        @SerializedName("more_actions")
        private var mTicketActions: MutableList<TicketAction>?,
        @SerializedName("added_values")
        private var addedValues: MutableList<AddedValue>?,
        @SerializedName("seat_type")
        private val seatTypeString: String?,
        @SerializedName("general_admission")
        private var mGeneralAdmission: Boolean,
        @SerializedName("section_label_override")
        private var mSectionLabelOverride: SuppressedLabel?,
        @SerializedName("row_label_override")
        private var mRowLabelOverride: SuppressedLabel?,
        @SerializedName("seat_label_override")
        private var mSeatLabelOverride: SuppressedLabel?,
        @SerializedName("seat_increment")
        private var mSeatIncrement: Int,
        @SerializedName("section_label")
        private var mSectionLabel: String?,
        @SerializedName("row_label")
        private var mRowLabel: String?,
        @SerializedName("ticket_type")
        private val ticketTypeString: String?,
        @SerializedName("ticket_type_description")
        private var mTicketTypeDescription: String?,
        @SerializedName("order_status")
        private var mOrderStatus: String?,
        @SerializedName("transfer_status")
        private val transferStatusString: String?,
        @SerializedName("posting_status")
        private val postingStatusString: String?,
        @SerializedName("sell_button_override_url")
        private var sellButtonOverrideURL: String?,
        @SerializedName("event_name")
        private var mEventName: String?,
        @SerializedName("seat_transfer_id")
        private var mSeatTransferId: String?,
        @SerializedName("seat_posting_id")
        private var mSeatPostingId: String?,
        @SerializedName("purchase_date")
        private var mPurchaseDate: String?,
        @SerializedName("order_purchase_date")
        private var mOrderPurchaseDate: String?,
        @SerializedName("print_status")
        private var mPrintStatus: String?,
        @SerializedName("print_eligibility")
        private var mPrintEligibility: String?,
        @SerializedName("order_source")
        private var mOrderSource: String?,
        @SerializedName("is_host_ticket")
        private var mIsHostTicket: Boolean,
        @SerializedName("order_id")
        private var mOrderId: String?,
        @SerializedName("encoded_order_id")
        private var mEncodedOrderId: String?,
        @SerializedName("param_ref")
        private var mRefOrderId: String?,
        @SerializedName("terms_and_conditions")
        private var mTerms: String?,
        @SerializedName("host_branding")
        private var mHostBranding: HostBranding?,
        @SerializedName("delivery_service_type")
        private var mDeliveryServiceType: String?,
        @SerializedName("third_party_resale")
        private var mThirdPartyResale: Boolean,
        @SerializedName("posting")
        private var mPosting: TmxPostingDetailsResponseBody.TmxPostingItem?,
        @SerializedName("transfer")
        private var mTransfer: TmxTransferDetailsResponseBody.TmxTransferDetailItem?,
        @SerializedName("transfer_id")
        private var mTransferId: String?,
        @SerializedName("recipient")
        private var recipient: TmxTransferDetailsResponseBody.TmxTransferDetailItem.Recipient?,
        @SerializedName("seat_attributes")
        private var mSeatAttributes: MutableList<SeatAttributes>?,
        @SerializedName("fan_info")
        private var mFanInfo: FanInfo?,
        @SerializedName("entry_gate")
        private var mEntryGate: String?,
        @SerializedName("delivery")
        private var mDelivery: Delivery?,
        @SerializedName("ticket_price")
        private var mTicketPrice: Float,
        @SerializedName("ticket_price_breakdown")
        private var mTicketPriceBreakdown: MutableList<BreakdownPrice>?,
        @SerializedName("render_status")
        private var mRenderStatus: String?,
        @SerializedName("event_code")
        private var mEventCode: String?,
        @SerializedName("ticket_description")
        private var ticketDescription: String?,
        @SerializedName("ticket_text_lines")
        private var mTicketLines: MutableList<String>?,
        @SerializedName("seat_from")
        private var mThirdPartySeatFrom: String?,
        @SerializedName("seat_thru")
        private var mThirdPartySeatThru: String?,
        @SerializedName("seat_qty")
        private var mThirdPartySeatQty: Int,
        @SerializedName("orders_api")
        private var mOrdersApi: Boolean,
        @SerializedName("vip_color")
        private val vipColor: String?,
        @SerializedName("vip_text")
        private var vipText: String?,
        @SerializedName("event_cpr_status")
        private var eventCPRStatus: String?,
        @SerializedName("mfa_on_view_barcode_enabled")
        private var isMfaOnViewBarcodeEnabled: Boolean,
        @SerializedName("host_v3_branding")
        private var hostv3Branding: HostV3Branding?,
        @SerializedName("more_actions_status")
        private var moreActionsStatus: String?,
        @SerializedName("exchange_status")
        private var exchangeStatus: String?,
        @SerializedName("ticket_status")
        private var ticketStatus: String?,
        @SerializedName("display_order_id")
        private var displayOrderId: String?,
        @SerializedName("seat_index")
        private var seatIndex : String?,
        @SerializedName("product_type")
        private var productType : String?,
        @SerializedName("ticket_source")
        private var source: EventSource?,
    ) : Serializable, Parcelable {
        data class SeatAttributes(
            @SerializedName("name")
            var mName: String?,

            @SerializedName("value")
            var mValue: String?
        ) : Serializable

        // Unlike the other nested types, this one also implements Parcelable by hand, so its two
        // fields must stay in step with writeToParcel and the Parcel constructor.
        data class AddedValue(
            @SerializedName("name")
            var mName: String?,

            @SerializedName("value")
            var mValue: String?
        ) : Serializable, Parcelable {
            /**
             * Fields are read back in the same order writeToParcel writes them, name first and
             * then value. Changing the order in one place without the other swaps the two fields.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()
            ) {
            }

            /**
             * The write order here must match the read order in the Parcel constructor.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(mName)
                parcel.writeString(mValue)
            }

            /**
             * Zero means the parcel carries no file descriptors.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Android looks up a static field named CREATOR to rebuild Parcelables. Naming the
             * companion object CREATOR provides that field, so it must not be renamed.
             */
            companion object CREATOR : Parcelable.Creator<AddedValue> {
                override fun createFromParcel(parcel: Parcel): AddedValue {
                    return AddedValue(parcel)
                }

                /**
                 * The array starts with every slot null. The framework fills it as items are read.
                 */
                override fun newArray(size: Int): Array<AddedValue?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class BreakdownPrice(
            @SerializedName("value")
            var value: String?,

            @SerializedName("type")
            var type: String?,

            @SerializedName("currency")
            var currency: String?,

        ) : Serializable

        // This holds a label override for a section, row or seat. The type decides which element
        // it applies to, and the value is the replacement text.
        data class SuppressedLabel(
            @SerializedName("type")
            private var mType: String?,
            @SerializedName("value")
            private var mValue: String?
        ) : Serializable {

            /**
             * The type is trimmed before matching, so padded values like " ROW " still resolve. A
             * null, blank or unrecognised type falls back to SEAT rather than returning null, so
             * this never actually yields null.
             */
            fun getSuppressedLabelElement(): ORDERS_ELEMENT? {
                return when (mType?.trim()) {
                    ORDERS_ELEMENT.ROW.value -> ORDERS_ELEMENT.ROW
                    ORDERS_ELEMENT.SEAT.value -> ORDERS_ELEMENT.SEAT
                    ORDERS_ELEMENT.SECTION.value -> ORDERS_ELEMENT.SECTION
                    else -> ORDERS_ELEMENT.SEAT
                }
            }

            fun getSuppressedLabelName(): String? {
                // The value is trimmed of surrounding whitespace, and a null value stays null.
                return mValue?.trim()
            }
        }

        // This is one entry of the ticket's "more_actions" list. Eligibility strings are exposed
        // as non-null through their getters.
        data class TicketAction(
            @SerializedName("itemizable")
            private var mItemizable: Boolean,

            @SerializedName("product_item")
            private var mProductItem: Boolean,

            @SerializedName("transfer_eligibility_period")
            private var mTransferEligibilityPeriod: String?,

            @SerializedName("id")
            private var mId: String?,

            @SerializedName("exchange_eligibility")
            private var mExchangeEligibility: String?,

            @SerializedName("transfer_eligibility")
            private var mTransferEligibility: String?,

            @SerializedName("text")
            var mText: String?,

            @SerializedName("value")
            private var mValue: String?,

            @SerializedName("limit")
            private var mLimit: String?,

            @SerializedName("is_eligible")
            private var mIsEligible: Boolean,

            @SerializedName("is_cancelled_eligibility")
            private var isCancelledEligibility: Boolean,

            @SerializedName("seat_label_suppressed")
            private var mIsSeatLabelSuppressed: Boolean,

        ) : Serializable {
            /**
             * This returns false whenever Utils.isSingleEventFlow is set, whatever the JSON says.
             * The "itemizable" flag only counts outside the single-event flow.
             */
            fun isItemizable(): Boolean {
                return !Utils.isSingleEventFlow && mItemizable
            }

            fun isProductItem(): Boolean {
                return mProductItem
            }

            fun getTransferEligibilityPeriod(): String? {
                return mTransferEligibilityPeriod
            }

            /**
             * A missing eligibility comes back as an empty string instead of null, so callers can
             * compare it directly.
             */
            fun getExchangeEligibility(): String {
                return mExchangeEligibility ?: ""
            }

            fun getValue(): String? {
                return mValue
            }

            /**
             * A missing eligibility comes back as an empty string instead of null, the same as
             * getExchangeEligibility.
             */
            fun getTransferEligibility(): String {
                return mTransferEligibility ?: ""
            }

            fun getLimit(): String? {
                return mLimit
            }

            fun getActionIsEligible(): Boolean {
                return mIsEligible
            }

            fun isCancelledEligibility(): Boolean {
                return isCancelledEligibility
            }

            fun isSeatLabelSuppressed(): Boolean {
                return mIsSeatLabelSuppressed
            }
        }

        // This wraps the fan ticket info object. Only the first name is read out, through
        // getFanInfo.
        data class FanInfo(
            @SerializedName("fan_ticket_info")
            private var mFanTicketInfo: FanTickeInfo?
        ) : Serializable {
            data class FanTickeInfo(
                @SerializedName("first_name")
                private var mFirstName: String?
            ) {
                fun getFirstName(): String? {
                    return mFirstName
                }
            }

            /**
             * This returns the fan's first name. It gives an empty string when either the fan
             * ticket info or the first name is absent.
             */
            fun getFanInfo(): String {
                return mFanTicketInfo?.getFirstName() ?: ""
            }
        }

        data class Delivery(
            @SerializedName("action_link")
            private var mActionLink: String?,

            @SerializedName("delivery_date")
            private var mDeliveryDate: String?,

            @SerializedName("delivery_method")
            private var mDeliveryMethod: String?
        ) : Serializable {
            fun getActionLink(): String? {
                return mActionLink
            }

            fun getDeliveryDate(): String? {
                return mDeliveryDate
            }

            fun getDeliveryMethod(): String? {
                return mDeliveryMethod
            }
        }

        data class HostBranding(
            @SerializedName("content")
            private var mContent: String?,

            @SerializedName("isEnabled")
            private var mIsEnabled: Boolean,

            @SerializedName("metaData")
            var metaData: String?
        ) : Serializable {
            fun getContent(): String? {
                return mContent
            }

            fun isEnabled(): Boolean {
                return mIsEnabled
            }
        }

        // This no-arg constructor fills every field with a non-null default: empty strings, empty
        // lists, empty nested objects, zero, false, and EventSource.TM for the source. Arguments
        // are positional, so adding, removing or reordering a primary-constructor field means
        // editing this list at the same position. Gson prefers a no-arg constructor when one
        // exists, so keys missing from the JSON keep these defaults, while an explicit JSON null
        // still overwrites them with null.
        constructor() : this("",
            "",
            "",
            "",
            "",
            ArrayList<TicketAction>(),
            ArrayList<AddedValue>(),
            "",
            false,
            SuppressedLabel("", ""),
            SuppressedLabel("", ""),
            SuppressedLabel("", ""),
            0,
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            false,
            "",
            "",
            "",
            "",
            HostBranding("", false, ""),
            "",
            false,
            TmxPostingDetailsResponseBody.TmxPostingItem(),
            TmxTransferDetailsResponseBody.TmxTransferDetailItem(),
            "",
            TmxTransferDetailsResponseBody.TmxTransferDetailItem.Recipient(),
            ArrayList<SeatAttributes>(),
            FanInfo(FanInfo.FanTickeInfo("")),
            "",
            Delivery("", "", ""),
            0f,
            ArrayList<BreakdownPrice>(),
            "",
            "",
            "",
            ArrayList<String>(),
            "",
            "",
            0,
            false,
            "",
            "",
            "",
            false,
            HostV3Branding("", ""),
            "",
            "",
            "",
            "",
            "",
            "",
            EventSource.TM)
    }

}
