package com.dranotix.tickets.event_tickets

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.resale.TmxPostingDetailsResponseBody
import com.dranotix.tickets.transfer.TmxTransferDetailsResponseBody
import java.io.Serializable

class TmxEventTicketsResponseBody {

    /**
     * Gson fills this from JSON through the SerializedName keys, and it is passed on as either
     * Serializable or Parcelable. Missing keys keep the initial values: null for objects, false
     * for booleans and 0 for numbers.
     */
    class EventTicket : Serializable, Parcelable {
        @SerializedName("event_id")
        private var mEventId: String? = null

        @SerializedName("unique_id")
        private var mUniqueId: String? = null

        @SerializedName("disco_event_id")
        private var mDiscoEventId: String? = null

        @SerializedName("ticket_id")
        private var mTicketId: String? = null

        @SerializedName("seat_label")
        private var mSeatLabel: String? = null

        @SerializedName("more_actions")
        private var mTicketActions: List<TicketAction>? = null

        @SerializedName("added_values")
        private var addedValues: List<AddedValue>? = null

        /**
         * This is a val with a null initializer, so nothing in this class assigns it after
         * construction; its value comes from JSON parsing.
         */
        @SerializedName("seat_type")
        private val seatTypeString: String? = null

        @SerializedName("general_admission")
        private var mGeneralAdmission = false

        @SerializedName("section_label_override")
        private var mSectionLabelOverride: SuppressedLabel? = null

        @SerializedName("row_label_override")
        private var mRowLabelOverride: SuppressedLabel? = null

        @SerializedName("seat_label_override")
        private var mSeatLabelOverride: SuppressedLabel? = null

        @SerializedName("seat_increment")
        private var mSeatIncrement = 0

        @SerializedName("section_label")
        private var mSectionLabel: String? = null

        @SerializedName("row_label")
        private var mRowLabel: String? = null

        @SerializedName("ticket_type")
        private val ticketTypeString: String? = null

        @SerializedName("ticket_type_description")
        private var mTicketTypeDescription: String? = null

        @SerializedName("order_status")
        private var mOrderStatus: String? = null

        @SerializedName("transfer_status")
        private val transferStatusString: String? = null

        @SerializedName("posting_status")
        private val postingStatusString: String? = null

        @SerializedName("sell_button_override_url")
        private var sellButtonOverrideURL: String? = null

        @SerializedName("event_name")
        private var mEventName: String? = null

        @SerializedName("seat_transfer_id")
        private var mSeatTransferId: String? = null

        @SerializedName("seat_posting_id")
        private var mSeatPostingId: String? = null

        @SerializedName("purchase_date")
        private var mPurchaseDate: String? = null

        @SerializedName("order_purchase_date")
        private var mOrderPurchaseDate: String? = null

        @SerializedName("print_status")
        private var mPrintStatus: String? = null

        @SerializedName("print_eligibility")
        private var mPrintEligibility: String? = null

        @SerializedName("order_source")
        private var mOrderSource: String? = null

        @SerializedName("is_host_ticket")
        private var mIsHostTicket = false

        @SerializedName("order_id")
        private var mOrderId: String? = null

        @SerializedName("encoded_order_id")
        private var mEncodedOrderId: String? = null

        /**
         * The JSON key param_ref does not match the field name. The field can be renamed, but the
         * annotation value must stay, or the field stays null after parsing.
         */
        @SerializedName("param_ref")
        private var mRefOrderId: String? = null

        @SerializedName("terms_and_conditions")
        private var mTerms: String? = null

        @SerializedName("host_branding")
        private var mHostBranding: HostBranding? = null

        @SerializedName("delivery_service_type")
        private var mDeliveryServiceType: String? = null

        @SerializedName("third_party_resale")
        private var mThirdPartyResale = false

        @SerializedName("posting")
        private var mPosting: TmxPostingDetailsResponseBody.TmxPostingItem? = null

        @SerializedName("transfer")
        private var mTransfer: TmxTransferDetailsResponseBody.TmxTransferDetailItem? = null

        @SerializedName("transfer_id")
        private var mTransferId: String? = null

        @SerializedName("recipient")
        private var recipient: TmxTransferDetailsResponseBody.TmxTransferDetailItem.Recipient? =
            null

        @SerializedName("seat_attributes")
        private var mSeatAttributes: List<SeatAttributes>? = null

        @SerializedName("fan_info")
        private var mFanInfo: FanInfo? = null

        @SerializedName("entry_gate")
        private var mEntryGate: String? = null

        @SerializedName("delivery")
        private var mDelivery: Delivery? = null

        @SerializedName("ticket_price")
        private var mTicketPrice = 0f

        @SerializedName("ticket_price_breakdown")
        private var mTicketPriceBreakdown: List<BreakdownPrice>? = null

        @SerializedName("render_status")
        private var mRenderStatus: String? = null

        @SerializedName("event_code")
        private var mEventCode: String? = null

        @SerializedName("ticket_description")
        private var ticketDescription: String? = null

        @SerializedName("ticket_text_lines")
        private var mTicketLines: List<String>? = null

        @SerializedName("seat_from")
        private var mThirdPartySeatFrom: String? = null

        @SerializedName("seat_thru")
        private var mThirdPartySeatThru: String? = null

        @SerializedName("seat_qty")
        private var mThirdPartySeatQty = 0

        @SerializedName("orders_api")
        private var mOrdersApi = false

        @SerializedName("vip_color")
        private val vipColor: String? = null

        @SerializedName("vip_text")
        private var vipText: String? = null

        @SerializedName("event_cpr_status")
        private var eventCPRStatus: String? = null

        @SerializedName("mfa_on_view_barcode_enabled")
        private var isMfaOnViewBarcodeEnabled = false

        @SerializedName("host_v3_branding")
        private var hostv3Branding: HostV3Branding? = null

        @SerializedName("more_actions_status")
        private var moreActionsStatus: String? = null

        @SerializedName("exchange_status")
        private var exchangeStatus: String? = null

        @SerializedName("ticket_status")
        private var ticketStatus: String? = null

        @SerializedName("display_order_id")
        private var displayOrderId: String? = null

        @SerializedName("seat_index")
        private var seatIndex: String? = null

        @SerializedName("product_type")
        private var productType: String? = null

        @SerializedName("ticket_source")
        private var source: EventSource? = null

        /**
         * Every value is written by position with no keys, so the reading side must take the same
         * types in exactly this order; adding, removing or reordering one write shifts every later
         * read. Booleans go out as ints, 1 for true and 0 for false.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mEventId)
            dest.writeString(mUniqueId)
            dest.writeString(mDiscoEventId)
            dest.writeString(mTicketId)
            dest.writeString(mSeatLabel)
            // Lists are written as a presence flag, then the size and the items
            if (mTicketActions == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(mTicketActions!!.size)
                for (action in mTicketActions!!) {
                    // Each action goes out as its own Serializable, unlike addedValues below,
                    // which uses its own parcel layout.
                    dest.writeSerializable(action)
                }
            }
            if (addedValues == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(addedValues!!.size)
                for (addedValue in addedValues!!) {
                    // AddedValue items are written inline, with no class name or per-item header,
                    // so each one must be rebuilt with AddedValue.CREATOR after the count is read.
                    // A list of two gives the ints 1 and 2, then twelve strings.
                    addedValue.writeToParcel(dest, flags)
                }
            }
            dest.writeString(seatTypeString)
            dest.writeInt(if (mGeneralAdmission) 1 else 0)
            // writeSerializable accepts null, so missing overrides need no separate flag.
            dest.writeSerializable(mSectionLabelOverride)
            dest.writeSerializable(mRowLabelOverride)
            dest.writeSerializable(mSeatLabelOverride)
            dest.writeInt(mSeatIncrement)
            dest.writeString(mSectionLabel)
            dest.writeString(mRowLabel)
            dest.writeString(ticketTypeString)
            dest.writeString(mTicketTypeDescription)
            dest.writeString(mOrderStatus)
            dest.writeString(transferStatusString)
            dest.writeString(postingStatusString)
            dest.writeString(sellButtonOverrideURL)
            dest.writeString(mEventName)
            dest.writeString(mSeatTransferId)
            dest.writeString(mSeatPostingId)
            dest.writeString(mPurchaseDate)
            dest.writeString(mOrderPurchaseDate)
            dest.writeString(mPrintStatus)
            dest.writeString(mPrintEligibility)
            dest.writeString(mOrderSource)
            dest.writeInt(if (mIsHostTicket) 1 else 0)
            dest.writeString(mOrderId)
            dest.writeString(mEncodedOrderId)
            dest.writeString(mRefOrderId)
            dest.writeString(mTerms)
            dest.writeSerializable(mHostBranding)
            dest.writeString(mDeliveryServiceType)
            dest.writeInt(if (mThirdPartyResale) 1 else 0)
            dest.writeSerializable(mPosting)
            dest.writeSerializable(mTransfer)
            dest.writeString(mTransferId)
            dest.writeSerializable(recipient)
            if (mSeatAttributes == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(mSeatAttributes!!.size)
                for (attribute in mSeatAttributes!!) {
                    dest.writeSerializable(attribute)
                }
            }
            dest.writeSerializable(mFanInfo)
            dest.writeString(mEntryGate)
            dest.writeSerializable(mDelivery)
            // A ticket whose JSON has no ticket_price is written as 0.0, the same as a price of
            // zero.
            dest.writeFloat(mTicketPrice)
            if (mTicketPriceBreakdown == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(mTicketPriceBreakdown!!.size)
                for (price in mTicketPriceBreakdown!!) {
                    dest.writeSerializable(price)
                }
            }
            dest.writeString(mRenderStatus)
            dest.writeString(mEventCode)
            dest.writeString(ticketDescription)
            // There is no presence flag here, unlike the lists above: writeStringList records null
            // itself as a length of -1, so the read side needs a matching string-list read.
            dest.writeStringList(mTicketLines)
            dest.writeString(mThirdPartySeatFrom)
            dest.writeString(mThirdPartySeatThru)
            dest.writeInt(mThirdPartySeatQty)
            dest.writeInt(if (mOrdersApi) 1 else 0)
            dest.writeString(vipColor)
            dest.writeString(vipText)
            dest.writeString(eventCPRStatus)
            dest.writeInt(if (isMfaOnViewBarcodeEnabled) 1 else 0)
            dest.writeSerializable(hostv3Branding)
            dest.writeString(moreActionsStatus)
            dest.writeString(exchangeStatus)
            dest.writeString(ticketStatus)
            dest.writeString(displayOrderId)
            dest.writeString(seatIndex)
            dest.writeString(productType)
            // A null source writes only the 0 flag and no string. Otherwise the flag 1 is followed
            // by the constant's name, which must match an EventSource constant when it is read
            // back.
            dest.writeInt(if (source == null) 0 else 1)
            source?.let { dest.writeString(it.name) }
            dest.writeInt(if (isAttended) 1 else 0)
            dest.writeInt(if (isProductItem) 1 else 0)
            dest.writeString(productId)
            dest.writeString(variantSKU)
            dest.writeInt(if (isGlobal) 1 else 0)
            dest.writeStringList(accountGroups)
            dest.writeSerializable(metadata)
            dest.writeInt(if (mIsPastEvent) 1 else 0)
            dest.writeString(mEventImageLink)
            dest.writeString(mEventDescription)
            dest.writeString(mArtistId)
            dest.writeString(mArtistName)
            dest.writeInt(mTransferSentCount)
            dest.writeInt(mTransferClaimedCount)
            dest.writeString(mTransferDate)
            dest.writeInt(mResaleListedCount)
            dest.writeInt(mResaleSoldCount)
            dest.writeInt(mMaxPrice)
            dest.writeInt(mMinPrice)
            dest.writeStringList(mBundledSeatLabelList)
            dest.writeString(mCurrency)
            dest.writeInt(if (isPresenceEnabledTicket) 1 else 0)
            dest.writeInt(if (isVoidedOrder) 1 else 0)
            dest.writeInt(if (isFakeTicket) 1 else 0)
            dest.writeStringList(voidedOrderIds)
            dest.writeSerializable(mEventDate)
            dest.writeString(mEventDateTimeDescription)
            dest.writeString(refEventId)
            dest.writeString(mVenue)
            dest.writeString(mVenueDetails)
            dest.writeString(streetCityRegionPostalCode)
            dest.writeString(memberIdFilter)
            dest.writeString(mSeatId)
            dest.writeInt(if (mIsF2FExchangeEnabled) 1 else 0)
            dest.writeStringList(priceCodes)
            dest.writeInt(if (mStreamingEvent) 1 else 0)
            dest.writeSerializable(mPromoterBranding)
            dest.writeString(orderToken)
            dest.writeSerializable(assign)
            dest.writeString(assignStatusString)
            dest.writeInt(if (isIdentityEntry) 1 else 0)
            dest.writeString(identityEntryInfoUrl)
            dest.writeSerializable(priceCode)
            dest.writeString(orderUpgradeEligibility)
            dest.writeSerializable(installmentPlan)
            dest.writeString(ticketSellManageListingsOverrideURL)
            dest.writeInt(if (groupAdmin) 1 else 0)
            dest.writeString(mCombinedJwt)
        }

        /**
         * Every parameter has a default, so Kotlin also emits a no-argument constructor. amount is
         * kept as a string, not a number.
         */
        data class AddedValue(
            @field:SerializedName("label") var label: String? = null,
            @field:SerializedName("type") var type: String? = null,
            @field:SerializedName("barcode") var barcode: String? = null,
            @field:SerializedName("description") var description: String? = null,
            @field:SerializedName("amount") var amount: String? = null,
            @field:SerializedName("currency_symbol") var symbol: String? = null
        ) :
            Serializable, Parcelable {
            /**
             * 0 because no file descriptors are written.
             */
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(label)
                dest.writeString(type)
                dest.writeString(barcode)
                dest.writeString(description)
                dest.writeString(amount)
                dest.writeString(symbol)
            }

            companion object {
                /**
                 * Changing this value makes AddedValue instances that were Java-serialized before
                 * the change fail to deserialize, with InvalidClassException.
                 */
                private const val serialVersionUID = -6265672225543930209L
                @JvmField
                val CREATOR: Parcelable.Creator<AddedValue> = object : Parcelable.Creator<AddedValue> {
                    override fun createFromParcel(parcel: Parcel): AddedValue {
                        // Reads the six strings in the order writeToParcel wrote them: label,
                        // type, barcode, description, amount, symbol. Any of them may be null.
                        return AddedValue(
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()
                        )
                    }

                    // Returns an array of null slots of the requested size.
                    override fun newArray(size: Int): Array<AddedValue?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
        enum class AssignStatus {
            AVAILABLE, NOT_AVAILABLE;
        }

        enum class AccessibleType {
            ESSENTIAL_COMPANION, WHEELCHAIR_ACCESSIBLE, AMBULANT_DISABLED, SIGHT_IMPAIRED, HEARING_IMPAIRED, SIGHT_HEARING_IMPAIRED, UNKNOWN
        }
    }
}
