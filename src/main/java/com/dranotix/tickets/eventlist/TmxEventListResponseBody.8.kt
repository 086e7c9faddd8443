package com.dranotix.tickets.eventlist

import com.google.gson.GsonBuilder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TmxEventListResponseBody(
    private var mLink: Link? = null
) {

    companion object {
        fun fromJson(response: String?): TmxEventListResponseBody? {
            val gson = GsonBuilder().create()
            return gson.fromJson(response, TmxEventListResponseBody::class.java)
        }
    }

    @Serializable
    data class TicketManagement(
        @SerialName("url") var manageUrl: String = "",
        @SerialName("enabled") var manageEnabled: Boolean = false
    ) : java.io.Serializable {
        companion object {
            /**
             * Fixed so that Java-serialized instances stay readable while the class shape changes
             * compatibly; changing the value makes previously serialized copies fail to
             * deserialize.
             */
            private const val serialVersionUID = -682373158220178688L
        }
    }

    @Serializable
    class TmEvent(
        private var mGlobalEventId: String? = null,
        private var mHostEventId: String? = null,
        private val deviceBindingId: String? = null,
        private var tapEventId: String? = null,
        private var mArchticsEventCode: String? = null,
        private var mDescription: String? = null,
        private var mEventCode: String? = null,
        private var mEventTypeName: String? = null,
        private var mName: String? = null,
        private var mHostOrderIds: List<String>? = null,
        private var mHostOrders: List<HostOrder>? = null,
        private val mPastEvent: Boolean = false,
        private var mHostOrderModel: String? = null,
        private var mLarge: String? = null,
        private var mLink: Link? = null,
        private var mEventDate: EventDate? = null,
        private var mEventImage: EventImage? = null,
        private var externalLink: ExternalLink? = null,
        private var mVenue: Venue? = null,
        private var mAttraction: Attraction? = null,
        private var mEventStatus: String? = null,
        private var mThirdPartyResale: Boolean = false,
        private var mF2FExchangeEnabled: Boolean = false,
        private var seriesMaster: Boolean = false,
        private var seriesChild: Boolean = false,
        private val mTicketCount: Int = 0,
        private var mTransferCount: Int = 0,
        private var mResaleSoldCount: Int = 0,
        private var mTransferCompleteCount: Int = 0,
        private var mTransferSentCount: Int = 0,
        private var mResaleCount: Int = 0,
        private var lastUpdate: Long = 0,
        private var canBeTransfered: String? = null,
        private var canBeSold: String? = null,
        private var streamingEvent: Boolean = false,
        private var mPromoterBranding: PromoterBranding? = null,
        private var mHealthCheck: HealthCheck? = null,
        private var ticketManagement: TicketManagement? = null,
        private var isSportXREvent: Boolean = false,
        private var mChangeStatus: String? = null,
        private val archticsEventId: String? = null,
        private var mColor: String? = null,
        private var eventId: String? = null,
        private var hasAddToPhoneBannerShown: Boolean = false,
        private var isLarge: Boolean = false,
        private var retEnabled: Boolean = false,
        private var source: EventSource? = null,
        private var hostEvent: Boolean = false,
        private var ordersApi: Boolean = false,
        private var disableAddOn: Boolean = true,
        private var bulkTransferEnabled: Boolean = false,
        private var isAttendeeBannerEnabled: Boolean = false,
        private var assignEnabled: Boolean = false,
        private var disableAddToWalletAssignMessaging: Boolean = false,
        // The default member filter follows the event source
        private var memberIdFilter: String? = when (source) {
            // The default is computed once, from the source passed at construction. Assigning
            // source later, as reflection-based parsing does, leaves this filter as it was.
            EventSource.HOST -> "*HOST*"
            EventSource.MICROFLEX -> "*MICROFLEX*"
            else -> null
        },
        private var isGlobal: Boolean = false
    ) : java.io.Serializable {
        companion object {
            /**
             * Keep this value fixed so that Java-serialized events written earlier can still be
             * read back. Changing it makes those copies fail to deserialize.
             */
            private const val serialVersionUID = -5736783115358512884L
        }
    }
}
