package com.dranotix.tickets.event_tickets

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.TicketsModuleDelegate
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.network.model.AssignSecureTicket
import java.io.Serializable

/**
 * Holds only the nested ticket model and has no state of its own; the JSON for a ticket is parsed
 * into EventTicket.
 */
class TmxEventTicketsResponseBody {

    /**
     * Properties marked with SerializedName take their values from the JSON keys given there.
     * Transfer and posting status are kept as private raw strings, so any value the server sends
     * still parses; callers read them only through the mapped transferStatus and postingStatus
     * getters below. Every constructor parameter has a default, so a ticket can be built with no
     * arguments, and list fields start empty or null as declared.
     */
    @SuppressLint("ParcelCreator")
    data class EventTicket(

        @SerializedName("transfer_status")
        private val transferStatusString: String? = null,

        @SerializedName("posting_status")
        private val postingStatusString: String? = null,

        @SerializedName("fan_info")
        var mFanInfo: FanInfo? = null,

        @SerializedName("entry_gate")
        var mEntryGate: String? = null,

        @SerializedName("delivery")
        var mDelivery: Delivery? = null,

        @SerializedName("ticket_price")
        var mTicketPrice: Float = 0F,

        @SerializedName("ticket_price_breakdown")
        var mTicketPriceBreakdown: List<BreakdownPrice>? = null,

        @SerializedName("render_status")
        var mRenderStatus: String? = null,

        @SerializedName("event_code")
        var mEventCode: String? = null,

        @SerializedName("ticket_description")
        var ticketDescription: String? = null,

        @SerializedName("ticket_text_lines")
        var mTicketLines: List<String>? = null,

        @SerializedName("seat_from")
        var mThirdPartySeatFrom: String? = null,

        @SerializedName("seat_thru")
        var mThirdPartySeatThru: String? = null,

        @SerializedName("seat_qty")
        var mThirdPartySeatQty: Int = 0,

        @SerializedName("orders_api")
        var mOrdersApi: Boolean = false,

        @SerializedName("vip_text")
        var vipText: String? = null,

        @SerializedName("event_cpr_status")
        var eventCPRStatus: String? = null,

        @SerializedName("mfa_on_view_barcode_enabled")
        var isMfaOnViewBarcodeEnabled: Boolean = false,

        @SerializedName("host_v3_branding")
        var hostv3Branding: HostV3Branding? = null,

        @SerializedName("more_actions_status")
        var moreActionsStatus: String? = null,

        @SerializedName("exchange_status")
        var exchangeStatus: String? = null,

        @SerializedName("ticket_status")
        var ticketStatus: String? = null,

        @SerializedName("display_order_id")
        var displayOrderId: String? = null,

        @SerializedName("seat_index")
        var seatIndex: String? = null,

        @SerializedName("product_type")
        var productType: String? = null,

        @SerializedName("ticket_source")
        var source: EventSource? = null,

        @SerializedName("is_attended")
        var isAttended: Boolean = false,

        @SerializedName("is_product_item")
        var isProductItem: Boolean = false,

        @SerializedName("product_id")
        var productId: String? = null,

        @SerializedName("variant_sku")
        var variantSKU: String? = null,

        @SerializedName("is_global")
        var isGlobal: Boolean = false,

        @SerializedName("account_groups")
        var accountGroups: List<String>? = emptyList(),

        @SerializedName("metadata")
        var metadata: Metadata? = null,

        var mIsPastEvent: Boolean = false,
        var mEventImageLink: String? = null,
        var mEventDescription: String? = null,
        var mArtistId: String? = null,
        var mArtistName: String? = null,
        var mTransferSentCount: Int = 0,
        var mTransferClaimedCount: Int = 0,
        var mTransferDate: String? = null,
        var mResaleListedCount: Int = 0,
        var mResaleSoldCount: Int = 0,
        var mMaxPrice: Int = 0,
        var mMinPrice: Int = 0,
        var mBundledSeatLabelList: List<String> = emptyList(),
        var mCurrency: String? = null,
        var isPresenceEnabledTicket: Boolean = false,
        var isVoidedOrder: Boolean = false,
        var isFakeTicket: Boolean = false,
        var voidedOrderIds: List<String> = emptyList(),
        var mEventDate: TmxEventListResponseBody.EventDate? = null,
        var mEventDateTimeDescription: String? = null,
        var refEventId: String? = null,
        var mVenue: String? = null,
        var mVenueDetails: String? = null,
        var streetCityRegionPostalCode: String? = null,

        @SerializedName("member_id_filter")
        var memberIdFilter: String? = null,

        @SerializedName("seat_id")
        var mSeatId: String? = null,

        var mIsF2FExchangeEnabled: Boolean = false,

        @SerializedName("price_codes")
        var priceCodes: List<String>? = null,

        var mStreamingEvent: Boolean = false,
        var mPromoterBranding: TmxEventListResponseBody.PromoterBranding? = null,

        @SerializedName("order_token")
        val orderToken: String? = null,

        @SerializedName("assign")
        val assign: AssignSecureTicket? = null,

        @SerializedName("identity_entry")
        val isIdentityEntry: Boolean = false,

        @SerializedName("identity_entry_info_url")
        val identityEntryInfoUrl: String? = null,

        @SerializedName("price_code")
        var priceCode: TicketsModuleDelegate.PriceCode? = null,

        @SerializedName("order_upgrade_eligibility")
        val orderUpgradeEligibility: String? = null,

        @SerializedName("installment_plan")
        val installmentPlan: InstallmentPlan? = null,

        @SerializedName("sell_manage_listings_override_url")
        val ticketSellManageListingsOverrideURL: String? = null,

        @SerializedName("group_admin")
        val groupAdmin: Boolean = false,
        var mCombinedJwt: String? = null

    ) : Serializable, Parcelable {

        // The wire strings differ from these constant names ("NOT AVAILABLE", "TRANSFER PENDING",
        // "TRANSFER COMPLETE"), so a name-based lookup such as valueOf would fail on them. The
        // transferStatus getter does the explicit mapping, and a constant added here is never
        // produced until that getter gets a matching branch.
        enum class TransferStatus {
            AVAILABLE,
            /**
             * Produced from "NOT AVAILABLE", with a space rather than an underscore.
             */
            NOT_AVAILABLE,
            INELIGIBLE,
            /**
             * Produced from "TRANSFER PENDING"; a bare "PENDING" string maps to null.
             */
            PENDING,
            /**
             * Produced from "TRANSFER COMPLETE"; a bare "COMPLETE" string maps to null.
             */
            COMPLETE
        }

        // Maps the raw transfer status string to its enum value; unknown values give null.
        val transferStatus: TransferStatus?
            get() = when (transferStatusString) {
                "AVAILABLE" -> TransferStatus.AVAILABLE
                "NOT AVAILABLE" -> TransferStatus.NOT_AVAILABLE
                "INELIGIBLE" -> TransferStatus.INELIGIBLE
                "TRANSFER PENDING" -> TransferStatus.PENDING
                "TRANSFER COMPLETE" -> TransferStatus.COMPLETE
                else -> null
            }

        // Maps the raw posting status string to its enum value; unknown values give null.
        val postingStatus: PostingStatus?
            get() = when (postingStatusString) {
                "AVAILABLE" -> PostingStatus.AVAILABLE
                "NOT AVAILABLE" -> PostingStatus.NOT_AVAILABLE
                "POSTED" -> PostingStatus.POSTED
                "PENDING SOLD" -> PostingStatus.PENDING_SOLD
                "PENDING POSTED" -> PostingStatus.PENDING_POSTED
                "PENDING CANCELLED" -> PostingStatus.PENDING_CANCELLED
                "SOLD" -> PostingStatus.SOLD
                "CANCELLED" -> PostingStatus.CANCELLED
                else -> null
            }
    }

}
