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
import kotlinx.parcelize.Parcelize

/**
 * Holds only the EventTicket model. EventTicket is a data class, so equals and hashCode cover
 * every constructor property, vars included. Changing a field such as mTransferId after the ticket
 * has been used as a map key or set element changes its hash, and that entry can no longer be
 * found. EventTicket is also both Serializable and Parcelable. Any field type added here must
 * support both, or writing the ticket fails at runtime: Java serialization throws
 * NotSerializableException, and the generated parcel code rejects types it cannot write. Gson
 * builds this class without calling its constructor. Any field missing from the JSON keeps the JVM
 * default: null for references, including the non-null lists mBundledSeatLabelList and
 * voidedOrderIds, false for the Booleans, and 0 or 0.0 for mSeatIncrement, mTicketPrice and the
 * counts. Code reading a freshly parsed ticket should not assume the declared nullability holds
 * until the app has set those fields.
 */
class TmxEventTicketsResponseBody {
    // Gson fills the annotated fields; the rest are set by the app after parsing.
    @Parcelize
    data class EventTicket(
        var mEventId: String?,
        var mUniqueId: String?,
        var mDiscoEventId: String?,
        val mTicketId: String?,
        @SerializedName("seat_label")
        var mSeatLabel: String?,
        @SerializedName("more_actions")
        var mTicketActions: List<TicketAction>?,
        @SerializedName("added_values")
        var addedValues: List<AddedValue>?,
        @SerializedName("seat_type")
        val seatTypeString: String?,
        @SerializedName("general_admission")
        var mGeneralAdmission: Boolean,
        var mSectionLabelOverride: SuppressedLabel?,
        var mRowLabelOverride: SuppressedLabel?,
        var mSeatLabelOverride: SuppressedLabel?,
        var mSeatIncrement: Int,
        var mSectionLabel: String?,
        var mRowLabel: String?,
        val ticketTypeString: String?,
        var mTicketTypeDescription: String?,
        var mOrderStatus: String?,
        val transferStatusString: String?,
        val postingStatusString: String?,
        val sellButtonOverrideURL: String?,
        var mEventName: String?,
        var mSeatTransferId: String?,
        var mSeatPostingId: String?,
        var mPurchaseDate: String?,
        var mOrderPurchaseDate: String?,
        var mPrintStatus: String?,
        var mPrintEligibility: String?,
        var mOrderSource: String?,
        var mIsHostTicket: Boolean,

        var mOrderId: String?,
        var mEncodedOrderId: String?,
        var mRefOrderId: String?,
        var mTerms: String?,
        var mHostBranding: HostBranding?,
        var mDeliveryServiceType: String?,

        var mThirdPartyResale: Boolean,

        var mPosting: TmxPostingDetailsResponseBody.TmxPostingItem?,
        var mTransfer: TmxTransferDetailsResponseBody.TmxTransferDetailItem?,
        var mTransferId: String?,
        @SerializedName("recipient")
        var recipient: TmxTransferDetailsResponseBody.TmxTransferDetailItem.Recipient?,
        @SerializedName("seat_attributes")
        var mSeatAttributes: List<SeatAttributes>?,
        @SerializedName("fan_info")
        var mFanInfo: FanInfo?,
        @SerializedName("entry_gate")
        var mEntryGate: String?,
        @SerializedName("delivery")
        var mDelivery: Delivery?,
        @SerializedName("ticket_price")
        var mTicketPrice: Float,
        @SerializedName("ticket_price_breakdown")
        var mTicketPriceBreakdown: List<BreakdownPrice>?,
        @SerializedName("render_status")
        var mRenderStatus: String?,
        @SerializedName("event_code")
        var mEventCode: String?,
        @SerializedName("ticket_description")
        var ticketDescription: String?,
        @SerializedName("ticket_text_lines")
        var mTicketLines: List<String>?,
        @SerializedName("seat_from")
        var mThirdPartySeatFrom: String?,
        @SerializedName("seat_thru")
        var mThirdPartySeatThru: String?,
        @SerializedName("seat_qty")
        var mThirdPartySeatQty: Int,
        @SerializedName("orders_api")
        var mOrdersApi: Boolean,
        var vipColor: String?,
        @SerializedName("vip_text")
        var vipText: String?,
        @SerializedName("event_cpr_status")
        var eventCPRStatus: String?,
        @SerializedName("mfa_on_view_barcode_enabled")
        var isMfaOnViewBarcodeEnabled: Boolean,
        @SerializedName("host_v3_branding")
        var hostv3Branding: HostV3Branding?,
        @SerializedName("more_actions_status")
        var moreActionsStatus: String?,
        @SerializedName("exchange_status")
        var exchangeStatus: String?,
        @SerializedName("ticket_status")
        var ticketStatus: String?,
        @SerializedName("display_order_id")
        var displayOrderId: String?,
        @SerializedName("seat_index")
        var seatIndex: String?,
        @SerializedName("product_type")
        var productType: String?,
        @SerializedName("ticket_source")
        var source: EventSource?,
        @SerializedName("is_attended")
        var isAttended: Boolean,
        @SerializedName("is_product_item")
        var isProductItem: Boolean,
        @SerializedName("product_id")
        var productId: String?,
        @SerializedName("variant_sku")
        var variantSKU: String?,
        @SerializedName("is_global")
        var isGlobal: Boolean,
        @SerializedName("account_groups")
        var accountGroups: List<String>?,
        @SerializedName("metadata")
        var metadata: Metadata?,
        var mIsPastEvent: Boolean,

        var mEventImageLink: String?,
        var mEventDescription: String?,
        var mArtistId: String?,
        var mArtistName: String?,
        var mTransferSentCount: Int,
        var mTransferClaimedCount: Int,
        var mTransferDate: String?,
        var mResaleListedCount: Int,
        var mResaleSoldCount: Int,
        var mMaxPrice: Int,
        var mMinPrice: Int,
        var mBundledSeatLabelList: MutableList<String>,
        var mCurrency: String?,
        var isPresenceEnabledTicket: Boolean,
        var isVoidedOrder: Boolean,
        var isFakeTicket: Boolean,
        var voidedOrderIds: MutableList<String>,
        var mEventDate: TmxEventListResponseBody.EventDate?,
        var mEventDateTimeDescription: String?,
        var refEventId: String?,
        var mVenue: String?,
        var mVenueDetails: String?,
        var streetCityRegionPostalCode: String?,
        @SerializedName("member_id_filter")
        var memberIdFilter: String?,
        var mSeatId: String?,
        var mIsF2FExchangeEnabled: Boolean,
        @SerializedName("price_codes")
        var priceCodes: MutableList<String>?,
        var mStreamingEvent: Boolean,
        var mPromoterBranding: TmxEventListResponseBody.PromoterBranding?,
        var orderToken: String?,
        var assign: AssignSecureTicket?,
        var assignStatusString: String?,
        var isIdentityEntry: Boolean,
        var identityEntryInfoUrl: String?,

        var priceCode: TicketsModuleDelegate.PriceCode?,
        var orderUpgradeEligibility: String?,
        var installmentPlan: InstallmentPlan?,

        var ticketSellManageListingsOverrideURL: String?,

        var groupAdmin: Boolean,

        var mCombinedJwt: String?
        ) : Serializable, Parcelable {
        // Returns 0 because no field writes a file descriptor into the parcel, so the
        // CONTENTS_FILE_DESCRIPTOR flag never applies. If a field carrying a descriptor is ever
        // added, this must return that flag instead.
        override fun describeContents(): Int = 0

    }
}
