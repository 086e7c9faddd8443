package com.dranotix.tickets.event_tickets

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.resale.TmxPostingDetailsResponseBody
import com.dranotix.tickets.transfer.TmxTransferDetailsResponseBody
import java.io.Serializable

class TmxEventTicketsResponseBody {
    /**
     * One ticket as parsed by Gson. Every object field is nullable because a key missing from the
     * JSON leaves it null. Java serialization needs every non-null nested value here to be
     * Serializable as well.
     */
    class EventTicket :
            Serializable, Parcelable {

        @SerializedName("event_id")
        var mEventId: String? = null
        @SerializedName("unique_id")
        var mUniqueId: String? = null
        @SerializedName("disco_event_id")
        var mDiscoEventId: String? = null

        @SerializedName("ticket_id")
        var mTicketId: String? = null

        /**
         * Annotation arguments must be compile-time constants. Joining two literals still is one,
         * so the key is "seat_label". The other split keys work the same way.
         */
        @SerializedName("seat" + "_label")
        var mSeatLabel: String? = null

        @SerializedName("more" + "_actions")
        var mTicketActions: List<TicketAction>? = null

        @SerializedName("added" + "_values")
        var addedValues: List<AddedValue>? = null

        /**
         * Declared val, so app code cannot reassign it. Gson still fills it by reflection.
         */
        @SerializedName("seat_type")
        val seatTypeString: String? = null

        /**
         * Stays false when the key is absent.
         */
        @SerializedName("general_admission")
        var mGeneralAdmission = false

        @SerializedName("section" + "_label_override")
        var mSectionLabelOverride: SuppressedLabel? = null

        @SerializedName("row" + "_label_override")
        var mRowLabelOverride: SuppressedLabel? = null

        @SerializedName("seat" + "_label_override")
        var mSeatLabelOverride: SuppressedLabel? = null

        /**
         * Stays 0 when the key is absent, so callers cannot tell a missing value from an explicit
         * 0.
         */
        @SerializedName("seat_increment")
        var mSeatIncrement = 0

        @SerializedName("section" + "_label")
        var mSectionLabel: String? = null

        @SerializedName("row_label")
        var mRowLabel: String? = null

        @SerializedName("ticket_type")
        val ticketTypeString: String? = null

        @SerializedName("ticket" + "_type_description")
        var mTicketTypeDescription: String? = null

        @SerializedName("order" + "_status")
        var mOrderStatus: String? = null

        @SerializedName("sell_button" + "_override_url")
        var sellButtonOverrideURL: String? = null

        @SerializedName("event" + "_name")
        var mEventName: String? = null

        @SerializedName("seat_transfer" + "_id")
        var mSeatTransferId: String? = null

        @SerializedName("seat" + "_posting_id")
        var mSeatPostingId: String? = null

        @SerializedName("purchase" + "_date")
        var mPurchaseDate: String? = null

        @SerializedName("order_purchase" + "_date")
        var mOrderPurchaseDate: String? = null

        @SerializedName("print_status")
        var mPrintStatus: String? = null

        @SerializedName("print_eligibility")
        var mPrintEligibility: String? = null

        @SerializedName("order_source")
        var mOrderSource: String? = null

        @SerializedName("is_host_ticket")
        var mIsHostTicket = false

        @SerializedName("order_id")
        var mOrderId: String? = null

        @SerializedName("encoded" + "_order_id")
        var mEncodedOrderId: String? = null

        /**
         * The JSON key "param_ref" differs from the property name.
         */
        @SerializedName("param_ref")
        var mRefOrderId: String? = null

        @SerializedName("terms" + "_and_conditions")
        var mTerms: String? = null

        @SerializedName("host" + "_branding")
        var mHostBranding: HostBranding? = null

        @SerializedName("delivery" + "_service_type")
        var mDeliveryServiceType: String? = null

        @SerializedName("third_party" + "_resale")
        var mThirdPartyResale = false

        @SerializedName("posting")
        var mPosting: TmxPostingDetailsResponseBody.TmxPostingItem? = null

        @SerializedName("transfer")
        var mTransfer: TmxTransferDetailsResponseBody.TmxTransferDetailItem? = null

        @SerializedName("transfer_id")
        var mTransferId: String? = null

        @SerializedName("recipient")
        var recipient: TmxTransferDetailsResponseBody.TmxTransferDetailItem.Recipient? = null

        @SerializedName("seat_attributes")
        var mSeatAttributes: List<SeatAttributes>? = null
    }
}
