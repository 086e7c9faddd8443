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
 * Gson maps the JSON key held in ALL_TICKETS onto mTickets, so renaming that constant changes
 * which key is read from the payload.
 */
data class TmxEventTicketsResponseBody(
    @SerializedName(ALL_TICKETS) var mTickets: List<EventTicket>
) {
    data class EventTicket(
        @SerializedName("event_id") private var mEventId: String?,
        @SerializedName("unique_id") private var mUniqueId: String?,
        @SerializedName("disco_event_id") private var mDiscoEventId: String?,
        @SerializedName("ticket_id") private var mTicketId: String?,
        @SerializedName("seat_label") private var mSeatLabel: String?,
        @SerializedName("more_actions") private var mTicketActions: List<TicketAction>?,
        @SerializedName("added_values") private var addedValues: List<AddedValue>?,
        @SerializedName("seat_type") private val seatTypeString: String?,
        @SerializedName("general_admission") private var mGeneralAdmission: Boolean,
        @SerializedName("section_label_override") private var mSectionLabelOverride: SuppressedLabel?,
        @SerializedName("row_label_override") private var mRowLabelOverride: SuppressedLabel?,
        @SerializedName("seat_label_override") private var mSeatLabelOverride: SuppressedLabel?,
        @SerializedName("seat_increment") private var mSeatIncrement: Int,
        @SerializedName("section_label") private var mSectionLabel: String?,
        @SerializedName("row_label") private var mRowLabel: String?,
        @SerializedName("ticket_type") private val ticketTypeString: String?,
        @SerializedName("ticket_type_description") private var mTicketTypeDescription: String?,
        @SerializedName("order_status") private var mOrderStatus: String?,
        @SerializedName("transfer_status") private val transferStatusString: String?,
        @SerializedName("posting_status") private val postingStatusString: String?,
        @SerializedName("sell_button_override_url") private var sellButtonOverrideURL: String?,
        @SerializedName("event_name") private var mEventName: String?,
        @SerializedName("seat_transfer_id") private var mSeatTransferId: String?,
        @SerializedName("seat_posting_id") private var mSeatPostingId: String?,
        @SerializedName("purchase_date") private var mPurchaseDate: String?,
        @SerializedName("order_purchase_date") private var mOrderPurchaseDate: String?,
        @SerializedName("print_status") private var mPrintStatus: String?,
        @SerializedName("print_eligibility") private var mPrintEligibility: String?,
        @SerializedName("order_source") private var mOrderSource: String?,
        @SerializedName("is_host_ticket") private var mIsHostTicket: Boolean,
        @SerializedName("order_id") private var mOrderId: String?,
        @SerializedName("encoded_order_id") private var mEncodedOrderId: String?,
        @SerializedName("param_ref") private var mRefOrderId: String?,
        @SerializedName("terms_and_conditions") private var mTerms: String?,
        @SerializedName("host_branding") private var mHostBranding: HostBranding?,
        @SerializedName("delivery_service_type") private var mDeliveryServiceType: String?,
        @SerializedName("third_party_resale") private var mThirdPartyResale: Boolean,
        @SerializedName("posting") private var mPosting: TmxPostingDetailsResponseBody.TmxPostingItem?,
        @SerializedName("transfer") private var mTransfer: TmxTransferDetailsResponseBody.TmxTransferDetailItem?,
        @SerializedName("transfer_id") private var mTransferId: String?,
        @SerializedName("recipient") private var recipient: TmxTransferDetailsResponseBody.TmxTransferDetailItem.Recipient?,
        @SerializedName("seat_attributes") private var mSeatAttributes: List<SeatAttributes>?,
        @SerializedName("fan_info") private var mFanInfo: FanInfo?,
        @SerializedName("entry_gate") private var mEntryGate: String?,
        @SerializedName("delivery") private var mDelivery: Delivery?,
        @SerializedName("ticket_price") private var mTicketPrice: Float,
        @SerializedName("ticket_price_breakdown") private var mTicketPriceBreakdown: List<BreakdownPrice>?,
        @SerializedName("render_status") private var mRenderStatus: String?,
        @SerializedName("event_code") private var mEventCode: String?,
        @SerializedName("ticket_description") private var ticketDescription: String?,
        @SerializedName("ticket_text_lines") private var mTicketLines: List<String>?,
        @SerializedName("seat_from") private var mThirdPartySeatFrom: String?,
        @SerializedName("seat_thru") private var mThirdPartySeatThru: String?,
        @SerializedName("seat_qty") private var mThirdPartySeatQty: Int,
        @SerializedName("orders_api") private var mOrdersApi: Boolean,
        @SerializedName("vip_color") private val vipColor: String?,
        @SerializedName("vip_text") private var vipText: String?,
        @SerializedName("event_cpr_status") private var eventCPRStatus: String?,
        @SerializedName("mfa_on_view_barcode_enabled") private var isMfaOnViewBarcodeEnabled: Boolean,
        @SerializedName("host_v3_branding") private var hostv3Branding: HostV3Branding?,
        @SerializedName("more_actions_status") private var moreActionsStatus: String?,
        @SerializedName("exchange_status") private var exchangeStatus: String?,
        @SerializedName("ticket_status") private var ticketStatus: String?,
        @SerializedName("display_order_id") private var displayOrderId: String?,
        @SerializedName("seat_index") private var seatIndex: String?,
        @SerializedName("product_type") private var productType: String?,
        @SerializedName("ticket_source") private var source: EventSource?,
        @SerializedName("is_attended") private var isAttended: Boolean,
        @SerializedName("is_product_item") private var isProductItem: Boolean,
        @SerializedName("product_id") private var productId: String?,
        @SerializedName("variant_sku") private var variantSKU: String?,
        @SerializedName("is_global") private var isGlobal: Boolean,
        @SerializedName("account_groups") private var accountGroups: List<String>?,
        @SerializedName("metadata") private var metadata: Metadata?,
        private var mIsPastEvent: Boolean,
        private var mEventImageLink: String?,
        private var mEventDescription: String?,
        private var mArtistId: String?,
        private var mArtistName: String?,
        private var mTransferSentCount: Int,
        private var mTransferClaimedCount: Int,
        private var mTransferDate: String?,
        private var mResaleListedCount: Int,
        private var mResaleSoldCount: Int,
        private var mMaxPrice: Int,
        private var mMinPrice: Int,
        private var mBundledSeatLabelList: List<String>,
        private var mCurrency: String?,
        private var isPresenceEnabledTicket: Boolean,
        private var isVoidedOrder: Boolean,
        private var isFakeTicket: Boolean,
        private var voidedOrderIds: List<String>,
        private var mEventDate: TmxEventListResponseBody.EventDate?,
        private var mEventDateTimeDescription: String?,
        private var refEventId: String?,
        private var mVenue: String?,
        private var mVenueDetails: String?,
        private var streetCityRegionPostalCode: String?,
        @SerializedName("member_id_filter") private var memberIdFilter: String?,
        @SerializedName("seat_id") private var mSeatId: String?,
        private var mIsF2FExchangeEnabled: Boolean,
        @SerializedName("price_codes") private var priceCodes: List<String>?,
        private var mStreamingEvent: Boolean,
        private var mPromoterBranding: TmxEventListResponseBody.PromoterBranding?,
        @SerializedName("order_token") private val orderToken: String?,
        @SerializedName("assign") private val assign: AssignSecureTicket?,
        @SerializedName("assign_status") private val assignStatusString: String?,
        @SerializedName("identity_entry") private val isIdentityEntry: Boolean,
        @SerializedName("identity_entry_info_url") private val identityEntryInfoUrl: String?,
        @SerializedName("price_code") private var priceCode: TicketsModuleDelegate.PriceCode?,
        @SerializedName("order_upgrade_eligibility") private val orderUpgradeEligibility: String?,
        @SerializedName("installment_plan") private val installmentPlan: InstallmentPlan?,
        @SerializedName("sell_manage_listings_override_url") private val ticketSellManageListingsOverrideURL: String?,
        @SerializedName("group_admin") private val groupAdmin: Boolean,
        private var mCombinedJwt: String?,
    ) : Serializable, Parcelable {
        // Declared in the body rather than the primary constructor, so the data class equals,
        // hashCode, toString, copy and componentN ignore it. Two tickets that differ only in this
        // list compare equal. copy() does not carry it over, and the copy starts again from an
        // empty list. It has no @SerializedName, so a payload key named mPostingPolicyTickets
        // would still be matched to it by field name.
        private var mPostingPolicyTickets: List<PostingPolicyBody> = arrayListOf()
    }
}
