package com.dranotix.tickets.eventlist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the "_links" key is mapped here. Other keys in the response are not bound to this class.
 */
@Serializable
class TmxEventListResponseBody {

    @SerialName("_links")
    private var mLink: Link? = null

    /**
     * Events are also java.io.Serializable so they can go through Java serialization. That only
     * succeeds if every non-null nested object, such as Link, HostOrder or Venue, is Serializable
     * too; otherwise Java throws NotSerializableException.
     */
    @Serializable
    class TmEvent : java.io.Serializable {
        @SerialName("event_id")
        private var mGlobalEventId: String? = null

        @SerialName("host_event_id")
        private var mHostEventId: String? = null

        @SerialName("safetix_id")
        private val deviceBindingId: String? = null

        @SerialName("unique_id")
        private var tapEventId: String? = null

        @SerialName("archtics_event_code")
        private var mArchticsEventCode: String? = null

        @SerialName("description")
        private var mDescription: String? = null

        @SerialName("event_code")
        private var mEventCode: String? = null

        @SerialName("event_type_name")
        private var mEventTypeName: String? = null

        @SerialName("name")
        private var mName: String? = null

        @SerialName("host_order_ids")
        private var mHostOrderIds: List<String>? = null

        @SerialName("host_orders")
        private var mHostOrders: List<HostOrder>? = null

        /**
         * A property with an initializer is optional for kotlinx.serialization. When "past_event"
         * is absent it stays false rather than failing the decode, and the same applies to the
         * other Boolean and Int fields.
         */
        @SerialName("past_event")
        private val mPastEvent: Boolean = false

        @SerialName("hostOrderModel")
        private var mHostOrderModel: String? = null

        @SerialName("_large")
        private var mLarge: String? = null

        @SerialName("_links")
        private var mLink: Link? = null

        @SerialName("event_date")
        private var mEventDate: EventDate? = null

        @SerialName("event_image")
        private var mEventImage: EventImage? = null

        @SerialName("external_link")
        private var externalLink: ExternalLink? = null

        @SerialName("venue")
        private var mVenue: Venue? = null

        @SerialName("attraction")
        private var mAttraction: Attraction? = null

        /**
         * The public getter with a private setter means callers can read this value, but only the
         * decoder or this class can write it.
         */
        @SerialName("event_status")
        var mEventStatus: String? = null
            private set

        @SerialName("third_party_resale")
        var mThirdPartyResale: Boolean = false
            private set

        @SerialName("f2f_exchange_enabled")
        var mF2FExchangeEnabled: Boolean = false
            private set

        @SerialName("series_master")
        private var seriesMaster: Boolean = false

        @SerialName("series_child")
        private var seriesChild: Boolean = false

        @SerialName("ticket_count")
        private val mTicketCount: Int = 0

        @SerialName("count_transfer")
        var mTransferCount: Int = 0
            private set

        @SerialName("count_resale_sold")
        var mResaleSoldCount: Int = 0
            private set

        /**
         * The hyphen in this key is part of the wire name and must match the payload exactly.
         * Renaming the property is harmless, but changing this string is not.
         */
        @SerialName("count_transfer-complete")
        var mTransferCompleteCount: Int = 0
            private set

        /**
         * The wire key is the same as the property name, so here renaming the property does not
         * change the JSON key either.
         */
        @SerialName("mTransferSentCount")
        var mTransferSentCount: Int = 0
            private set

        @SerialName("count_resale")
        var mResaleCount: Int = 0
            private set

        @SerialName("last_update")
        var lastUpdate: Long = 0
            private set

        /**
         * The key is spelled "canBeTransfered" and must keep that spelling to bind.
         */
        @SerialName("canBeTransfered")
        private var canBeTransfered: String? = null

        @SerialName("canBeSold")
        private var canBeSold: String? = null

        @SerialName("streaming_event")
        var streamingEvent: Boolean = false
            private set

        @SerialName("promoter_branding")
        private var mPromoterBranding: PromoterBranding? = null

        @SerialName("health_check")
        private var mHealthCheck: HealthCheck? = null

        @SerialName("ticket_management")
        private var ticketManagement: TicketManagement? = null

        @SerialName("sportxr_event")
        var isSportXREvent: Boolean = false
            private set

        @SerialName("change_status")
        private var mChangeStatus: String? = null

        @SerialName("archticsEventId")
        private val archticsEventId: String? = null

        @SerialName("mColor")
        private var mColor: String? = null

        @SerialName("eventId")
        private var eventId: String? = null

        /**
         * This is the only public settable property, and hashCode reads it. Changing it while the
         * event is held in a HashSet or used as a HashMap key changes its hash, and the entry can
         * no longer be found.
         */
        @SerialName("hasAddToPhoneBannerShown")
        var hasAddToPhoneBannerShown: Boolean = false

        @SerialName("is_large")
        private var isLarge: Boolean = false

        @SerialName("ret_enabled")
        private var retEnabled: Boolean = false

        @SerialName("event_source")
        private var source: EventSource? = null

        @SerialName("host_event")
        private var hostEvent: Boolean = false

        @SerialName("orders_api")
        private var ordersApi: Boolean = false

        @SerialName("disable_add_on")
        private var disableAddOn: Boolean = false

        @SerialName("bulk_transfer_enabled")
        private var bulkTransferEnabled: Boolean = false

        @SerialName("attendee_banner_enabled")
        private var isAttendeeBannerEnabled: Boolean = false

        @SerialName("assign_enabled")
        var assignEnabled: Boolean = false
            private set

        @SerialName("disable_add_to_wallet_assign_messaging")
        var disableAddToWalletAssignMessaging: Boolean = false
            private set

        @SerialName("member_id_filter")
        private var memberIdFilter: String? = null

        @SerialName("is_global")
        private var isGlobal: Boolean = false

        /**
         * Every property is folded in declaration order using the 31 * result + h pattern. Int
         * arithmetic wraps on overflow, which is expected. A new property must be added both here
         * and in toString to keep the two in step.
         */
        override fun hashCode(): Int {
            // A null reference contributes 0. For example, if this property and mHostEventId are
            // both null, result is still 0 after the second line.
            var result = mGlobalEventId?.hashCode() ?: 0
            result = 31 * result + (mHostEventId?.hashCode() ?: 0)
            result = 31 * result + (deviceBindingId?.hashCode() ?: 0)
            result = 31 * result + (tapEventId?.hashCode() ?: 0)
            result = 31 * result + (mArchticsEventCode?.hashCode() ?: 0)
            result = 31 * result + (mDescription?.hashCode() ?: 0)
            result = 31 * result + (mEventCode?.hashCode() ?: 0)
            result = 31 * result + (mEventTypeName?.hashCode() ?: 0)
            result = 31 * result + (mName?.hashCode() ?: 0)
            result = 31 * result + (mHostOrderIds?.hashCode() ?: 0)
            result = 31 * result + (mHostOrders?.hashCode() ?: 0)
            // On the JVM, Boolean.hashCode gives 1231 for true and 1237 for false, so false fields
            // still move the hash.
            result = 31 * result + mPastEvent.hashCode()
            result = 31 * result + (mHostOrderModel?.hashCode() ?: 0)
            result = 31 * result + (mLarge?.hashCode() ?: 0)
            result = 31 * result + (mLink?.hashCode() ?: 0)
            result = 31 * result + (mEventDate?.hashCode() ?: 0)
            result = 31 * result + (mEventImage?.hashCode() ?: 0)
            result = 31 * result + (externalLink?.hashCode() ?: 0)
            result = 31 * result + (mVenue?.hashCode() ?: 0)
            result = 31 * result + (mAttraction?.hashCode() ?: 0)
            result = 31 * result + (mEventStatus?.hashCode() ?: 0)
            result = 31 * result + mThirdPartyResale.hashCode()
            result = 31 * result + mF2FExchangeEnabled.hashCode()
            result = 31 * result + seriesMaster.hashCode()
            result = 31 * result + seriesChild.hashCode()
            // Int.hashCode is the value itself; a ticket count of 4 adds 4.
            result = 31 * result + mTicketCount.hashCode()
            result = 31 * result + mTransferCount.hashCode()
            result = 31 * result + mResaleSoldCount.hashCode()
            result = 31 * result + mTransferCompleteCount.hashCode()
            result = 31 * result + mTransferSentCount.hashCode()
            result = 31 * result + mResaleCount.hashCode()
            // Long.hashCode mixes the high and low 32 bits with (v xor (v ushr 32)).toInt(), so
            // large timestamps do not collapse to their low bits.
            result = 31 * result + lastUpdate.hashCode()
            result = 31 * result + (canBeTransfered?.hashCode() ?: 0)
            result = 31 * result + (canBeSold?.hashCode() ?: 0)
            result = 31 * result + streamingEvent.hashCode()
            result = 31 * result + (mPromoterBranding?.hashCode() ?: 0)
            result = 31 * result + (mHealthCheck?.hashCode() ?: 0)
            result = 31 * result + (ticketManagement?.hashCode() ?: 0)
            result = 31 * result + isSportXREvent.hashCode()
            result = 31 * result + (mChangeStatus?.hashCode() ?: 0)
            result = 31 * result + (archticsEventId?.hashCode() ?: 0)
            result = 31 * result + (mColor?.hashCode() ?: 0)
            result = 31 * result + (eventId?.hashCode() ?: 0)
            result = 31 * result + hasAddToPhoneBannerShown.hashCode()
            result = 31 * result + isLarge.hashCode()
            result = 31 * result + retEnabled.hashCode()
            result = 31 * result + (source?.hashCode() ?: 0)
            result = 31 * result + hostEvent.hashCode()
            result = 31 * result + ordersApi.hashCode()
            result = 31 * result + disableAddOn.hashCode()
            result = 31 * result + bulkTransferEnabled.hashCode()
            result = 31 * result + isAttendeeBannerEnabled.hashCode()
            result = 31 * result + assignEnabled.hashCode()
            result = 31 * result + disableAddToWalletAssignMessaging.hashCode()
            result = 31 * result + (memberIdFilter?.hashCode() ?: 0)
            result = 31 * result + isGlobal.hashCode()
            return result
        }

        /**
         * Fields are listed in the same order as in hashCode, and null values print as "null".
         */
        override fun toString(): String {
            return "TmEvent(mGlobalEventId=$mGlobalEventId, mHostEventId=$mHostEventId, deviceBindingId=$deviceBindingId, tapEventId=$tapEventId, mArchticsEventCode=$mArchticsEventCode, mDescription=$mDescription, mEventCode=$mEventCode, mEventTypeName=$mEventTypeName, mName=$mName, mHostOrderIds=$mHostOrderIds, mHostOrders=$mHostOrders, mPastEvent=$mPastEvent, mHostOrderModel=$mHostOrderModel, mLarge=$mLarge, mLink=$mLink, mEventDate=$mEventDate, mEventImage=$mEventImage, externalLink=$externalLink, mVenue=$mVenue, mAttraction=$mAttraction, mEventStatus=$mEventStatus, mThirdPartyResale=$mThirdPartyResale, mF2FExchangeEnabled=$mF2FExchangeEnabled, seriesMaster=$seriesMaster, seriesChild=$seriesChild, mTicketCount=$mTicketCount, mTransferCount=$mTransferCount, mResaleSoldCount=$mResaleSoldCount, mTransferCompleteCount=$mTransferCompleteCount, mTransferSentCount=$mTransferSentCount, mResaleCount=$mResaleCount, lastUpdate=$lastUpdate, canBeTransfered=$canBeTransfered, canBeSold=$canBeSold, streamingEvent=$streamingEvent, mPromoterBranding=$mPromoterBranding, mHealthCheck=$mHealthCheck, ticketManagement=$ticketManagement, isSportXREvent=$isSportXREvent, mChangeStatus=$mChangeStatus, archticsEventId=$archticsEventId, mColor=$mColor, eventId=$eventId, hasAddToPhoneBannerShown=$hasAddToPhoneBannerShown, isLarge=$isLarge, retEnabled=$retEnabled, source=$source, hostEvent=$hostEvent, ordersApi=$ordersApi, disableAddOn=$disableAddOn, bulkTransferEnabled=$bulkTransferEnabled, isAttendeeBannerEnabled=$isAttendeeBannerEnabled, assignEnabled=$assignEnabled, disableAddToWalletAssignMessaging=$disableAddToWalletAssignMessaging, memberIdFilter=$memberIdFilter, isGlobal=$isGlobal)"
        }

    }
}
