package com.dranotix.tickets.eventlist

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The event list defaults to empty rather than null, so a response without "_events" still yields
 * an iterable list.
 */
@Serializable
class TmxEventListResponseBody {

    @SerializedName("_events")
    var events: List<TmEvent> = listOf()

    @SerializedName("_links")
    private var mLink: Link? = null

    @SerializedName("pagination")
    private var mPagination: Pagination? = null


    /**
     * Java serialization of a TmEvent also requires every nested object type it holds, such as
     * Link, Venue and HostOrder, to be serializable.
     */
    @Serializable
    data class TmEvent(@SerializedName("globalEventId")
                  @Serializable(with = StringSerializer::class)
                  var mGlobalEventId: String? = null,

                  @SerializedName("hostEventId")
                  @Serializable(with = StringSerializer::class)
                  var mHostEventId: String? = null,

                  @SerializedName("deviceBindingId")
                  @Serializable(with = StringSerializer::class)
                  val deviceBindingId: String? = null,

                  @SerializedName("eventId")
                  @Serializable(with = StringSerializer::class)
                  var tapEventId: String? = null,

                  @SerializedName("archticsEventId")
                  @Serializable(with = StringSerializer::class)
                  var mArchticsEventCode: String? = null,

                  @SerializedName("description")
                  @Serializable(with = StringSerializer::class)
                  var mDescription: String? = null,

                  @SerializedName("eventCode")
                  @Serializable(with = StringSerializer::class)
                  var mEventCode: String? = null,

                  @SerializedName("eventType")
                  @Serializable(with = StringSerializer::class)
                  var mEventTypeName: String? = null,

                  @SerializedName("name")
                  @Serializable(with = StringSerializer::class)
                  var mName: String? = null,

                  @SerializedName("hostOrderIds")
                  var mHostOrderIds: List<String>? = null,

                  @SerializedName("orders")
                  var mHostOrders: List<HostOrder>? = null,

                  @SerializedName("past")
                  val mPastEvent: Boolean = false,

                  @SerializedName("hostOrderModel")
                  @Serializable(with = StringSerializer::class)
                  var mHostOrderModel: String? = null,

                  @SerializedName("large")
                  @Serializable(with = StringSerializer::class)
                  var mLarge: String? = null,

                  @SerializedName("_links")
                  var mLink: Link? = null,

                  @SerializedName("eventDate")
                  var mEventDate: EventDate? = null,

                  @SerializedName("eventImage")
                  var mEventImage: EventImage? = null,

                  @SerializedName("externalLink")
                  var externalLink: ExternalLink? = null,

                  @SerializedName("venue")
                  var mVenue: Venue? = null,

                  @SerializedName("attraction")
                  var mAttraction: Attraction? = null,

                  @SerializedName("eventStatus")
                  @Serializable(with = StringSerializer::class)
                  var mEventStatus: String? = null,

                  @SerializedName("thirdPartyResale")
                  var mThirdPartyResale: Boolean = false,

                  @SerializedName("f2fExchangeEnabled")
                  var mF2FExchangeEnabled: Boolean = false,

                  @SerializedName("seriesMaster")
                  var seriesMaster: Boolean = false,

                  @SerializedName("seriesChild")
                  var seriesChild: Boolean = false,

                  @SerializedName("ticketCount")
                  val mTicketCount: Int = 0,

                  @SerializedName("transferCount")
                  var mTransferCount: Int = 0,

                  @SerializedName("resaleSoldCount")
                  var mResaleSoldCount: Int = 0,

                  @SerializedName("transferCompleteCount")
                  var mTransferCompleteCount: Int = 0,

                  @SerializedName("transferSentCount")
                  var mTransferSentCount: Int = 0,

                  @SerializedName("resaleCount")
                  var mResaleCount: Int = 0,

                  @SerializedName("lastUpdate")
                  var lastUpdate: Long = 0,

                  @SerializedName("canBeTransferred")
                  @Serializable(with = StringSerializer::class)
                  var canBeTransfered: String? = null,

                  @SerializedName("eligibleForResale")
                  @Serializable(with = StringSerializer::class)
                  var canBeSold: String? = null,

                  @SerializedName("streamingEvent")
                  var streamingEvent: Boolean = false,

                  @SerializedName("escrow")
                  var mPromoterBranding: PromoterBranding? = null,

                  @SerializedName("healthCheck")
                  var mHealthCheck: HealthCheck? = null,

                  @SerializedName("ticketManagement")
                  var ticketManagement: TicketManagement? = null,

                  @SerializedName("sportxrEvent")
                  var isSportXREvent: Boolean = false,

                  @SerializedName("changeStatus")
                  @Serializable(with = StringSerializer::class)
                  var mChangeStatus: String? = null,

                  private val archticsEventId: String? = null,

                  var mColor: String? = null,

                  var eventId: String? = null,

                  var hasAddToPhoneBannerShown: Boolean = false,

                  var isLarge: Boolean = false,

                  var retEnabled: Boolean = false,

                  var source: EventSource? = null,

                  var hostEvent: Boolean = false,

                  var ordersApi: Boolean = false,

                  var disableAddOn: Boolean = true,

                  var bulkTransferEnabled: Boolean = false,

                  var isAttendeeBannerEnabled: Boolean = false,

                  var assignEnabled: Boolean = false,

                  var disableAddToWalletAssignMessaging: Boolean = false,

                  // Defaults to a member filter derived from the event source
                  var memberIdFilter: String? = when (source) {
                      EventSource.HOST -> {
                          "*HOST*"
                      }
                      EventSource.ARCHTICS, EventSource.SPORTXR -> null
                      EventSource.MICROFLEX -> {
                          "*MICROFLEX*"
                      }
                      else -> null
                  },

                  var isGlobal: Boolean = false,

                  ) : java.io.Serializable {

        val hostEventId: String?
            get() {
                return mHostEventId
            }

        // This returns the value read from "globalEventId", not archticsEventId or
        // mArchticsEventCode.
        fun getArchticsEventId(): String? {
            return mGlobalEventId
        }


        val hostOrders: List<HostOrder>?
            get() =
                mHostOrders

        val venue: Venue?
            get() = mVenue

        val isPastEvent: Boolean
            get() = mPastEvent

        val eventName: String?
            get() {
                return mName
            }

        val eventCode: String?
            get() {
                return mEventCode
            }

        val eventDate: EventDate?
            get() = mEventDate

        val eventImage: EventImage?
            get() = mEventImage

        // This never returns null. A missing "hostOrderIds" gives an empty list.
        val eventOrderIds: List<String>
            get() = if (mHostOrderIds != null) {
                mHostOrderIds!!
            } else emptyList()

        val transferCount: Int
            get() = mTransferCount

        val eventStatus: String?
            get() = mEventStatus

        val resaleSoldCount: Int
            get() = mResaleSoldCount

        val transferCompleteCount: Int
            get() = mTransferCompleteCount

        val transferSentCount: Int
            get() = mTransferSentCount

        val resaleCount: Int
            get() = mResaleCount

        // The counts are mutable through these setters, so a loaded event can be updated in place
        // without rebuilding it from JSON.
        fun setTransferCount(transferCount: Int) {
            mTransferCount = transferCount
        }

        fun setResaleSoldCount(resaleSoldCount: Int) {
            mResaleSoldCount = resaleSoldCount
        }

        fun setTransferCompleteCount(transferCompleteCount: Int) {
            mTransferCompleteCount = transferCompleteCount
        }

        fun setTransferSentCount(transferSentCount: Int) {
            mTransferSentCount = transferSentCount
        }

        fun setResaleCount(resaleCount: Int) {
            mResaleCount = resaleCount
        }

        fun isSeriesChild(): Boolean {
            return seriesChild
        }

        fun isF2FExchangeEnabled(): Boolean {
            return mF2FExchangeEnabled
        }

        fun isStreamingEvent(): Boolean {
            return streamingEvent
        }

        // A null or empty string counts as transferable. Any other value goes through
        // String.toBoolean(), which is true only for "true" in any letter case, so "yes" or "1"
        // gives false.
        fun canBeTransfered(): Boolean {
            if (!canBeTransfered.isNullOrEmpty()) {
                return canBeTransfered!!.toBoolean()
            }

            return true
        }

        fun canBeSold(): Boolean {
            // Same rule as canBeTransfered(): null or empty means sellable, otherwise only a
            // case-insensitive "true" allows it.
            if (!canBeSold.isNullOrEmpty()) {
                return canBeSold!!.toBoolean()
            }

            return true
        }
    }
}
