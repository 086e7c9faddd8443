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
        
        /**
         * A missing key leaves this null, not an empty list. Readers must handle both cases.
         */
        @SerializedName("more_actions")
        private var mTicketActions: List<TicketAction>? = null

        @SerializedName("added_values")
        private var addedValues: List<AddedValue>? = null

        /**
         * This is a val with no writer in this class, so only Gson's reflective assignment can
         * give it a value. It is kept as a raw string, so an unexpected value parses without error
         * instead of becoming null as an enum would.
         */
        @SerializedName("seat_type")
        private val seatTypeString: String? = null
        
        /**
         * A missing key leaves this false. That is indistinguishable from the server sending
         * false.
         */
        @SerializedName("general_admission")
        private var mGeneralAdmission = false

        @SerializedName("section_label_override")
        private var mSectionLabelOverride: SuppressedLabel? = null

        @SerializedName("row_label_override")
        private var mRowLabelOverride: SuppressedLabel? = null

        @SerializedName("seat_label_override")
        private var mSeatLabelOverride: SuppressedLabel? = null
        /**
         * This defaults to 0 when absent. A non-numeric JSON value makes Gson throw, and the whole
         * parse fails.
         */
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

        /**
         * Like the other raw status strings, this is stored as received. Any unknown value has to
         * be tolerated wherever it is read.
         */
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
        private var mSeatPostingId:String ?= null

        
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
        
        /**
         * A missing key means this is not treated as a host ticket.
         */
        @SerializedName("is_host_ticket")
        private var mIsHostTicket: Boolean = false
        
        @SerializedName("order_id")
        private var mOrderId: String? = null
        
        @SerializedName("encoded_order_id")
        private var mEncodedOrderId: String? = null

        /**
         * The JSON key "param_ref" does not match the property name, so search by the key when
         * tracing server fields.
         */
        @SerializedName("param_ref")
        private var mRefOrderId: String? = null

        @SerializedName("terms_and_conditions")
        private var mTerms: String? = null
        
        @SerializedName("host_branding")
        private var mHostBranding: HostBranding? = null

        @SerializedName("delivery_service_type")
        private var mDeliveryServiceType: String? = null

        /**
         * This is false unless the payload sends true.
         */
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
         * This stays 0f when the key is absent, so a free ticket and a missing price look the
         * same. As a Float, it holds decimal amounts only approximately; 19.99 is stored as
         * 19.9899997...
         */
        @SerializedName("ticket_price")
        private var mTicketPrice: Float = 0f

        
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
         * This defaults to 0 when absent, just as an explicit zero from the server would.
         */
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

        
        /**
         * Absent means false, so no extra check is applied unless the server turns it on.
         */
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

        /**
         * Gson turns an enum name it does not recognise into null. So null here means either the
         * key was absent or the server sent a value this enum does not list.
         */
        @SerializedName("ticket_source")
        private var source: EventSource? = null

        /**
         * Every field is listed here, including nested objects through their own toString. The
         * output also embeds order ids, tokens and fan details, so anything that prints it carries
         * that data too.
         */
        override fun toString(): String {
            return "EventTicket(mEventId=$mEventId, mUniqueId=$mUniqueId, mDiscoEventId=$mDiscoEventId, mTicketId=$mTicketId," +
                    " mSeatLabel=$mSeatLabel, mTicketActions=$mTicketActions, addedValues=$addedValues, seatTypeString=$seatTypeString, mGeneralAdmission=$mGeneralAdmission, " +
                    "mSectionLabelOverride=$mSectionLabelOverride, mRowLabelOverride=$mRowLabelOverride, mSeatLabelOverride=$mSeatLabelOverride, " +
                    "mSeatIncrement=$mSeatIncrement, mSectionLabel=$mSectionLabel, mRowLabel=$mRowLabel," +
                    " ticketTypeString=$ticketTypeString, mTicketTypeDescription=$mTicketTypeDescription, " +
                    "mOrderStatus=$mOrderStatus, transferStatusString=$transferStatusString, postingStatusString=$postingStatusString, " +
                    "sellButtonOverrideURL=$sellButtonOverrideURL, mEventName=$mEventName, mSeatTransferId=$mSeatTransferId, mSeatPostingId=$mSeatPostingId," +
                    " mPurchaseDate=$mPurchaseDate, mOrderPurchaseDate=$mOrderPurchaseDate, mPrintStatus=$mPrintStatus," +
                    " mPrintEligibility=$mPrintEligibility, mOrderSource=$mOrderSource, mIsHostTicket=$mIsHostTicket," +
                    " mOrderId=$mOrderId, mEncodedOrderId=$mEncodedOrderId, mRefOrderId=$mRefOrderId, mTerms=$mTerms," +
                    " mHostBranding=$mHostBranding, mDeliveryServiceType=$mDeliveryServiceType, mThirdPartyResale=$mThirdPartyResale, " +
                    "mPosting=$mPosting, mTransfer=$mTransfer, mTransferId=$mTransferId, recipient=$recipient, mSeatAttributes=$mSeatAttributes," +
                    " mFanInfo=$mFanInfo, mEntryGate=$mEntryGate, mDelivery=$mDelivery, mTicketPrice=$mTicketPrice, " +
                    "mTicketPriceBreakdown=$mTicketPriceBreakdown, mRenderStatus=$mRenderStatus, mEventCode=$mEventCode," +
                    " ticketDescription=$ticketDescription, mTicketLines=$mTicketLines, mThirdPartySeatFrom=$mThirdPartySeatFrom," +
                    " mThirdPartySeatThru=$mThirdPartySeatThru, mThirdPartySeatQty=$mThirdPartySeatQty, mOrdersApi=$mOrdersApi," +
                    " vipColor=$vipColor, vipText=$vipText, eventCPRStatus=$eventCPRStatus, isMfaOnViewBarcodeEnabled=$isMfaOnViewBarcodeEnabled," +
                    " hostv3Branding=$hostv3Branding, moreActionsStatus=$moreActionsStatus, exchangeStatus=$exchangeStatus, ticketStatus=$ticketStatus," +
                    " displayOrderId=$displayOrderId, seatIndex=$seatIndex, productType=$productType, source=$source, isAttended=$isAttended," +
                    " isProductItem=$isProductItem, productId=$productId, variantSKU=$variantSKU, isGlobal=$isGlobal," +
                    " accountGroups=$accountGroups, metadata=$metadata, mIsPastEvent=$mIsPastEvent, mEventImageLink=$mEventImageLink," +
                    " mEventDescription=$mEventDescription, mArtistId=$mArtistId, mArtistName=$mArtistName," +
                    " mTransferSentCount=$mTransferSentCount, mTransferClaimedCount=$mTransferClaimedCount, mTransferDate=$mTransferDate," +
                    " mResaleListedCount=$mResaleListedCount, mResaleSoldCount=$mResaleSoldCount, mMaxPrice=$mMaxPrice, " +
                    "mMinPrice=$mMinPrice, mBundledSeatLabelList=$mBundledSeatLabelList, mCurrency=$mCurrency, " +
                    "isPresenceEnabledTicket=$isPresenceEnabledTicket, isVoidedOrder=$isVoidedOrder, isFakeTicket=$isFakeTicket, " +
                    "voidedOrderIds=$voidedOrderIds, mEventDate=$mEventDate, mEventDateTimeDescription=$mEventDateTimeDescription," +
                    " refEventId=$refEventId, mVenue=$mVenue, mVenueDetails=$mVenueDetails, streetCityRegionPostalCode=$streetCityRegionPostalCode," +
                    " memberIdFilter=$memberIdFilter, mSeatId=$mSeatId, mIsF2FExchangeEnabled=$mIsF2FExchangeEnabled, priceCodes=$priceCodes," +
                    " mStreamingEvent=$mStreamingEvent, mPromoterBranding=$mPromoterBranding, orderToken=$orderToken, assign=$assign, assignStatusString=$assignStatusString," +
                    " isIdentityEntry=$isIdentityEntry, identityEntryInfoUrl=$identityEntryInfoUrl, priceCode=$priceCode, orderUpgradeEligibility=$orderUpgradeEligibility," +
                    " installmentPlan=$installmentPlan, ticketSellManageListingsOverrideURL=$ticketSellManageListingsOverrideURL, groupAdmin=$groupAdmin, mCombinedJwt=$mCombinedJwt)"
        }


    }
}
