package com.dranotix.tickets.eventlist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TmxEventListResponseBody {

    /**
     * Private, yet kotlinx.serialization still reads and writes it under the "_links" key.
     */
    @SerialName("_links")
    private var mLink: Link? = null

    @Serializable
    data class TmEvent(
        @SerialName("id")
        var mGlobalEventId: String? = null,
        @SerialName("hostEventId")
        var mHostEventId: String? = null,
        val deviceBindingId: String? = null,
        @SerialName("archticsEventId")
        var tapEventId: String? = null,
        var mArchticsEventCode: String? = null,
        var mDescription: String? = null,
        var mEventCode: String? = null,
        @SerialName("genreType")
        var mEventTypeName: String? = null,
        @SerialName("displayId")
        var mName: String? = null, //event name
        var mHostOrderIds: List<String>? = null,
        @SerialName("hostOrders")
        var mHostOrders: List<HostOrder>? = null,
        @SerialName("pastEvent")
        val mPastEvent: Boolean,
        var mHostOrderModel: String? = null,
        var mLarge: String? = null,
        @SerialName("_links")
        var mLink: Link? = null,
        var mEventDate: EventDate? = null,
        @SerialName("eventImage")
        var mEventImage: EventImage? = null,
        var externalLink: ExternalLink? = null,
        @SerialName("venue")
        var mVenue: Venue? = null,
        @SerialName("attraction")
        var mAttraction: Attraction? = null,
        var mEventStatus: String? = null,
        @SerialName("tradable")
        var mThirdPartyResale: Boolean,
        @SerialName("f2FExchangeEnabled")
        var mF2FExchangeEnabled: Boolean,
        @SerialName("isSeriesMaster")
        var seriesMaster: Boolean,
        var seriesChild: Boolean,
        @SerialName("availableTickets")
        val mTicketCount: Int,
        @SerialName("t2ttransferred")
        var mTransferCount: Int,
        @SerialName("resaleSellerCount")
        var mResaleSoldCount: Int,

        @SerialName("t2tTransferredCompleteCountNative")
        var mTransferCompleteCount: Int,
        @SerialName("t2tTransferredPendingCount")
        var mTransferSentCount: Int,
        @SerialName("resaleTicketCount")
        var mResaleCount: Int,
        var lastUpdate: Long,
        var canBeTransfered: String? = null,
        @SerialName("fixedPrice")
        var canBeSold: String? = null,
        var streamingEvent: Boolean,
        @SerialName("_embedded")
        var mPromoterBranding: PromoterBranding? = null,
        @SerialName("healthCheck")
        var mHealthCheck: HealthCheck? = null,
        @SerialName("ticketManagement")
        var ticketManagement: TicketManagement? = null,
        var isSportXREvent: Boolean,
        @SerialName("changeState")
        var mChangeStatus: String? = null,
        val archticsEventId: String? = null,
        var mColor: String? = null,

        var eventId: String? = null,
        var hasAddToPhoneBannerShown: Boolean,
        var isLarge: Boolean,
        var retEnabled: Boolean,
        var source: EventSource? = null,
        @SerialName("isHostEvent")
        var hostEvent: Boolean,
        var ordersApi: Boolean,
        var disableAddOn: Boolean,
        var bulkTransferEnabled: Boolean,
        var isAttendeeBannerEnabled: Boolean,
        var assignEnabled: Boolean,
        var disableAddToWalletAssignMessaging: Boolean,
        var memberIdFilter: String? = null,
        var isGlobal: Boolean
    ) : java.io.Serializable

}
