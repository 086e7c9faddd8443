package com.dranotix.tickets.event_tickets

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.TicketsModuleDelegate
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.network.model.AssignSecureTicket
import com.dranotix.tickets.resale.TmxPostingDetailsResponseBody
import com.dranotix.tickets.transfer.TmxTransferDetailsResponseBody
import java.io.Serializable

/**
 * Namespace only: the response body's own fields are not declared here, and EventTicket is the
 * nested model that Gson fills for each ticket.
 */
class TmxEventTicketsResponseBody {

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
         * Declared val, yet Gson still writes it through reflection. Nothing in this class assigns
         * it, so it is null exactly when the key is missing or explicitly null.
         */
        @SerializedName("seat_type")
        private val seatTypeString: String? = null

        /**
         * An absent key reads as false, so "not general admission" and "field not sent" cannot be
         * told apart.
         */
        @SerializedName("general_admission")
        private var mGeneralAdmission: Boolean = false

        @SerializedName("section_label_override")
        private var mSectionLabelOverride: SuppressedLabel? = null

        @SerializedName("row_label_override")
        private var mRowLabelOverride: SuppressedLabel? = null

        @SerializedName("seat_label_override")
        private var mSeatLabelOverride: SuppressedLabel? = null

        /**
         * An absent key leaves 0, so a missing increment looks the same as an increment of 0.
         */
        @SerializedName("seat_increment")
        private var mSeatIncrement: Int = 0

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
        private var mIsHostTicket: Boolean = false

        @SerializedName("order_id")
        private var mOrderId: String? = null

        @SerializedName("encoded_order_id")
        private var mEncodedOrderId: String? = null

        @SerializedName("param_ref")
        private var mRefOrderId: String? = null

        @SerializedName("terms_and_conditions")
        private var mTerms: String? = null

        @SerializedName("host_branding")
        private var mHostBranding: HostBranding? = null

        @SerializedName("delivery_service_type")
        private var mDeliveryServiceType: String? = null

        @SerializedName("third_party_resale")
        private var mThirdPartyResale: Boolean = false

        @SerializedName("posting")
        private var mPosting: TmxPostingDetailsResponseBody.TmxPostingItem? = null

        @SerializedName("transfer")
        private var mTransfer: TmxTransferDetailsResponseBody.TmxTransferDetailItem? = null

        @SerializedName("transfer_id")
        private var mTransferId: String? = null

        @SerializedName("recipient")
        private var recipient: TmxTransferDetailsResponseBody.TmxTransferDetailItem.Recipient? = null

        @SerializedName("seat_attributes")
        private var mSeatAttributes: List<SeatAttributes>? = null

        @SerializedName("fan_info")
        private var mFanInfo: FanInfo? = null

        @SerializedName("entry_gate")
        private var mEntryGate: String? = null

        @SerializedName("delivery")
        private var mDelivery: Delivery? = null

        /**
         * An absent price leaves 0.0f, the same as a free ticket. Float also rounds decimal
         * prices, so values like 19.99 are stored only approximately.
         */
        @SerializedName("ticket_price")
        private var mTicketPrice: Float = 0.0f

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

        /**
         * An absent key leaves 0, so a missing quantity looks the same as no seats.
         */
        @SerializedName("seat_qty")
        private var mThirdPartySeatQty: Int = 0

        @SerializedName("orders_api")
        private var mOrdersApi: Boolean = false

        @SerializedName("vip_color")
        private val vipColor: String? = null

        @SerializedName("vip_text")
        private var vipText: String? = null

        @SerializedName("event_cpr_status")
        private var eventCPRStatus: String? = null

        @SerializedName("mfa_on_view_barcode_enabled")
        private var isMfaOnViewBarcodeEnabled: Boolean = false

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
         * Folds every property into one Int as result = 31 * result + h(field), in a fixed order.
         * Reordering the lines changes every hash, and so does adding or removing a field. Int
         * arithmetic wraps on overflow with no error, which is expected here. Nearly all
         * properties are mutable vars, so an instance used as a key in a hash set or map must not
         * be changed while stored, or it can no longer be found.
         */
        override fun hashCode(): Int {
            // Seeds directly from the first field rather than from a constant. A null first field
            // starts at 0. Worked example: eventId "a" gives 97, and a null uniqueId next gives 31
            // * 97 + 0 = 3007.
            var result = if (mEventId != null) mEventId!!.hashCode() else 0
            result = 31 * result + if (mUniqueId != null) mUniqueId!!.hashCode() else 0
            result = 31 * result + if (mDiscoEventId != null) mDiscoEventId!!.hashCode() else 0
            result = 31 * result + if (mTicketId != null) mTicketId!!.hashCode() else 0
            result = 31 * result + if (mSeatLabel != null) mSeatLabel!!.hashCode() else 0
            // A List hash depends on element order and on each element's own hashCode. The same
            // actions in a different order give a different result, while an empty list and a null
            // list differ, contributing 1 and 0.
            result = 31 * result + if (mTicketActions != null) mTicketActions!!.hashCode() else 0
            result = 31 * result + if (addedValues != null) addedValues!!.hashCode() else 0
            // No !! here because a private val with no custom getter can be smart-cast after the
            // null check. The var properties need !! because the compiler cannot rule out a change
            // between the check and the read.
            result = 31 * result + if (seatTypeString != null) seatTypeString.hashCode() else 0
            // Boolean hashes to 1231 for true and 1237 for false, so a false flag still moves the
            // result, unlike a null reference.
            result = 31 * result + mGeneralAdmission.hashCode()
            result =
                31 * result + if (mSectionLabelOverride != null) mSectionLabelOverride!!.hashCode() else 0
            result =
                31 * result + if (mRowLabelOverride != null) mRowLabelOverride!!.hashCode() else 0
            result =
                31 * result + if (mSeatLabelOverride != null) mSeatLabelOverride!!.hashCode() else 0
            // An Int hashes to its own value, so an increment of 0 contributes nothing beyond the
            // multiply by 31.
            result = 31 * result + mSeatIncrement.hashCode()
            result = 31 * result + if (mSectionLabel != null) mSectionLabel!!.hashCode() else 0
            result = 31 * result + if (mRowLabel != null) mRowLabel!!.hashCode() else 0
            result = 31 * result + if (ticketTypeString != null) ticketTypeString.hashCode() else 0
            result =
                31 * result + if (mTicketTypeDescription != null) mTicketTypeDescription!!.hashCode() else 0
            result = 31 * result + if (mOrderStatus != null) mOrderStatus!!.hashCode() else 0
            result =
                31 * result + if (transferStatusString != null) transferStatusString.hashCode() else 0
            result =
                31 * result + if (postingStatusString != null) postingStatusString.hashCode() else 0
            result =
                31 * result + if (sellButtonOverrideURL != null) sellButtonOverrideURL!!.hashCode() else 0
            result = 31 * result + if (mEventName != null) mEventName!!.hashCode() else 0
            result = 31 * result + if (mSeatTransferId != null) mSeatTransferId!!.hashCode() else 0
            result = 31 * result + if (mSeatPostingId != null) mSeatPostingId!!.hashCode() else 0
            result = 31 * result + if (mPurchaseDate != null) mPurchaseDate!!.hashCode() else 0
            result = 31 * result + if (mOrderPurchaseDate != null) mOrderPurchaseDate!!.hashCode() else 0
            result = 31 * result + if (mPrintStatus != null) mPrintStatus!!.hashCode() else 0
            result = 31 * result + if (mPrintEligibility != null) mPrintEligibility!!.hashCode() else 0
            result = 31 * result + if (mOrderSource != null) mOrderSource!!.hashCode() else 0
            result = 31 * result + mIsHostTicket.hashCode()
            result = 31 * result + if (mOrderId != null) mOrderId!!.hashCode() else 0
            result = 31 * result + if (mEncodedOrderId != null) mEncodedOrderId!!.hashCode() else 0
            result = 31 * result + if (mRefOrderId != null) mRefOrderId!!.hashCode() else 0
            result = 31 * result + if (mTerms != null) mTerms!!.hashCode() else 0
            result = 31 * result + if (mHostBranding != null) mHostBranding!!.hashCode() else 0
            result =
                31 * result + if (mDeliveryServiceType != null) mDeliveryServiceType!!.hashCode() else 0
            result = 31 * result + mThirdPartyResale.hashCode()
            result = 31 * result + if (mPosting != null) mPosting!!.hashCode() else 0
            result = 31 * result + if (mTransfer != null) mTransfer!!.hashCode() else 0
            result = 31 * result + if (mTransferId != null) mTransferId!!.hashCode() else 0
            result = 31 * result + if (recipient != null) recipient!!.hashCode() else 0
            result = 31 * result + if (mSeatAttributes != null) mSeatAttributes!!.hashCode() else 0
            result = 31 * result + if (mFanInfo != null) mFanInfo!!.hashCode() else 0
            result = 31 * result + if (mEntryGate != null) mEntryGate!!.hashCode() else 0
            result = 31 * result + if (mDelivery != null) mDelivery!!.hashCode() else 0
            // Float hashes its bit pattern, so 0.0f and -0.0f give different results even though
            // they compare equal with ==.
            result = 31 * result + mTicketPrice.hashCode()
            result =
                31 * result + if (mTicketPriceBreakdown != null) mTicketPriceBreakdown!!.hashCode() else 0
            result = 31 * result + if (mRenderStatus != null) mRenderStatus!!.hashCode() else 0
            result = 31 * result + if (mEventCode != null) mEventCode!!.hashCode() else 0
            result =
                31 * result + if (ticketDescription != null) ticketDescription!!.hashCode() else 0
            result = 31 * result + if (mTicketLines != null) mTicketLines!!.hashCode() else 0
            result =
                31 * result + if (mThirdPartySeatFrom != null) mThirdPartySeatFrom!!.hashCode() else 0
            result =
                31 * result + if (mThirdPartySeatThru != null) mThirdPartySeatThru!!.hashCode() else 0
            // Hashed by value like the seat increment above, so a missing quantity and an explicit
            // 0 land on the same contribution.
            result = 31 * result + mThirdPartySeatQty.hashCode()
            result = 31 * result + mOrdersApi.hashCode()
            result = 31 * result + if (vipColor != null) vipColor.hashCode() else 0
            result = 31 * result + if (vipText != null) vipText!!.hashCode() else 0
            result = 31 * result + if (eventCPRStatus != null) eventCPRStatus!!.hashCode() else 0
            result = 31 * result + isMfaOnViewBarcodeEnabled.hashCode()
            result = 31 * result + if (hostv3Branding != null) hostv3Branding!!.hashCode() else 0
            result =
                31 * result + if (moreActionsStatus != null) moreActionsStatus!!.hashCode() else 0
            result = 31 * result + if (exchangeStatus != null) exchangeStatus!!.hashCode() else 0
            result = 31 * result + if (ticketStatus != null) ticketStatus!!.hashCode() else 0
            result = 31 * result + if (displayOrderId != null) displayOrderId!!.hashCode() else 0
            result = 31 * result + if (seatIndex != null) seatIndex!!.hashCode() else 0
            result = 31 * result + if (productType != null) productType!!.hashCode() else 0
            result = 31 * result + if (source != null) source!!.hashCode() else 0
            // From here on the properties are hashed the same way. Null-checked ones add 0 when
            // absent, and primitives add their value-based hash.
            result = 31 * result + isAttended.hashCode()
            result = 31 * result + isProductItem.hashCode()
            result = 31 * result + if (productId != null) productId!!.hashCode() else 0
            result = 31 * result + if (variantSKU != null) variantSKU!!.hashCode() else 0
            result = 31 * result + isGlobal.hashCode()
            result = 31 * result + if (accountGroups != null) accountGroups!!.hashCode() else 0
            result = 31 * result + if (metadata != null) metadata!!.hashCode() else 0
            result = 31 * result + mIsPastEvent.hashCode()
            result = 31 * result + if (mEventImageLink != null) mEventImageLink!!.hashCode() else 0
            result = 31 * result + if (mEventDescription != null) mEventDescription!!.hashCode() else 0
            result = 31 * result + if (mArtistId != null) mArtistId!!.hashCode() else 0
            result = 31 * result + if (mArtistName != null) mArtistName!!.hashCode() else 0
            result = 31 * result + mTransferSentCount.hashCode()
            result = 31 * result + mTransferClaimedCount.hashCode()
            result = 31 * result + if (mTransferDate != null) mTransferDate!!.hashCode() else 0
            result = 31 * result + mResaleListedCount.hashCode()
            result = 31 * result + mResaleSoldCount.hashCode()
            result = 31 * result + mMaxPrice.hashCode()
            result = 31 * result + mMinPrice.hashCode()
            result = 31 * result + mBundledSeatLabelList.hashCode()
            result = 31 * result + if (mCurrency != null) mCurrency!!.hashCode() else 0
            result = 31 * result + isPresenceEnabledTicket.hashCode()
            result = 31 * result + isVoidedOrder.hashCode()
            result = 31 * result + isFakeTicket.hashCode()
            result = 31 * result + voidedOrderIds.hashCode()
            result = 31 * result + if (mEventDate != null) mEventDate!!.hashCode() else 0
            result =
                31 * result + if (mEventDateTimeDescription != null) mEventDateTimeDescription!!.hashCode() else 0
            result = 31 * result + if (refEventId != null) refEventId!!.hashCode() else 0
            result = 31 * result + if (mVenue != null) mVenue!!.hashCode() else 0
            result = 31 * result + if (mVenueDetails != null) mVenueDetails!!.hashCode() else 0
            result =
                31 * result + if (streetCityRegionPostalCode != null) streetCityRegionPostalCode!!.hashCode() else 0
            result = 31 * result + if (memberIdFilter != null) memberIdFilter!!.hashCode() else 0
            result = 31 * result + if (mSeatId != null) mSeatId!!.hashCode() else 0
            result = 31 * result + mIsF2FExchangeEnabled.hashCode()
            result = 31 * result + if (priceCodes != null) priceCodes!!.hashCode() else 0
            result = 31 * result + mStreamingEvent.hashCode()
            result = 31 * result + if (mPromoterBranding != null) mPromoterBranding!!.hashCode() else 0
            result = 31 * result + if (orderToken != null) orderToken.hashCode() else 0
            result = 31 * result + if (assign != null) assign.hashCode() else 0
            result = 31 * result + if (assignStatusString != null) assignStatusString.hashCode() else 0
            result = 31 * result + isIdentityEntry.hashCode()
            result =
                31 * result + if (identityEntryInfoUrl != null) identityEntryInfoUrl.hashCode() else 0
            result = 31 * result + if (priceCode != null) priceCode.hashCode() else 0
            result =
                31 * result + if (orderUpgradeEligibility != null) orderUpgradeEligibility.hashCode() else 0
            result = 31 * result + if (installmentPlan != null) installmentPlan.hashCode() else 0
            result =
                31 * result + if (ticketSellManageListingsOverrideURL != null) ticketSellManageListingsOverrideURL.hashCode() else 0
            result = 31 * result + groupAdmin.hashCode()
            // Last field folded in. Any property added to the class must also be appended here to
            // take part in the hash.
            result = 31 * result + if (mCombinedJwt != null) mCombinedJwt!!.hashCode() else 0
            return result
        }

    }
}
