/*
 * Models the event-list JSON response: a list of events plus links, where each event carries ids,
 * dates, an image, a venue, orders, counters and flags as nested classes. Every class is annotated
 * for two parsers: Gson reads @SerializedName and kotlinx.serialization reads @SerialName. Where a
 * property lacks the annotation a parser looks for, that parser uses the property name as the key.
 * The companion's fromJson parses with Gson, so the @SerializedName keys and Gson's defaults
 * decide what gets filled. The nested classes also implement java.io.Serializable, most with a
 * fixed serialVersionUID, so their instances can go through Java object streams.
 */
package com.dranotix.tickets.eventlist

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Root of the parsed response; it has a parameterless constructor, so the field initializers run
 * and events starts as an empty list when the payload has no _events key.
 */
@Serializable
class TmxEventListResponseBody {

    /**
     * Each element of the _events array becomes one TmEvent.
     */
    @SerializedName("_events")
    @SerialName("_events")
    var events: List<TmEvent> = listOf()

    /**
     * Top-level _links object, the same Link shape each event carries for its own links.
     */
    @SerializedName("_links")
    @SerialName("_links")
    private var mLink: Link? = null

    @Serializable
    data class TmEvent(@SerializedName("globalEventId")
                  @SerialName("globalEventId")
                  @Serializable(with = StringSerializer::class)
                  var mGlobalEventId: String? = null,

                  @SerializedName("hostEventId")
                  @SerialName("hostEventId")
                  @Serializable(with = StringSerializer::class)
                  var mHostEventId: String? = null,

                  @SerializedName("deviceBindingId")
                  @SerialName("deviceBindingId")
                  @Serializable(with = StringSerializer::class)
                  val deviceBindingId: String? = null,

                  @SerializedName("eventId")
                  @Serializable(with = StringSerializer::class)
                  var tapEventId: String? = null,

                  @SerializedName("archticsEventId")
                  @Serializable(with = StringSerializer::class)
                  var mArchticsEventCode: String? = null,

                  @SerializedName("description")
                  @SerialName("description")
                  @Serializable(with = StringSerializer::class)
                  var mDescription: String? = null,

                  @SerializedName("eventCode")
                  @SerialName("eventCode")
                  @Serializable(with = StringSerializer::class)
                  var mEventCode: String? = null,

                  @SerializedName("eventType")
                  @SerialName("eventType")
                  @Serializable(with = StringSerializer::class)
                  var mEventTypeName: String? = null,

                  @SerializedName("name")
                  @SerialName("name")
                  @Serializable(with = StringSerializer::class)
                  var mName: String? = null,

                  @SerializedName("hostOrderIds")
                  @SerialName("hostOrderIds")
                  var mHostOrderIds: List<String>? = null,

                  @SerializedName("orders")
                  @SerialName("orders")
                  var mHostOrders: List<HostOrder>? = null,

                  @SerializedName("past")
                  @SerialName("past")
                  val mPastEvent: Boolean = false,

                  @SerializedName("hostOrderModel")
                  @SerialName("hostOrderModel")
                  @Serializable(with = StringSerializer::class)
                  var mHostOrderModel: String? = null,

                  @SerializedName("large")
                  @SerialName("large")
                  @Serializable(with = StringSerializer::class)
                  var mLarge: String? = null,

                  @SerializedName("_links")
                  @SerialName("_links")
                  var mLink: Link? = null,

                  @SerializedName("eventDate")
                  @SerialName("eventDate")
                  var mEventDate: EventDate? = null,

                  @SerializedName("eventImage")
                  @SerialName("eventImage")
                  var mEventImage: EventImage? = null,

                  @SerializedName("externalLink")
                  @SerialName("externalLink")
                  var externalLink: ExternalLink? = null,

                  @SerializedName("venue")
                  @SerialName("venue")
                  var mVenue: Venue? = null,

                  @SerializedName("attraction")
                  @SerialName("attraction")
                  var mAttraction: Attraction? = null,

                  @SerializedName("eventStatus")
                  @SerialName("eventStatus")
                  @Serializable(with = StringSerializer::class)
                  var mEventStatus: String? = null,

                  @SerializedName("thirdPartyResale")
                  @SerialName("thirdPartyResale")
                  var mThirdPartyResale: Boolean = false,

                  @SerializedName("f2fExchangeEnabled")
                  @SerialName("f2fExchangeEnabled")
                  var mF2FExchangeEnabled: Boolean = false,

                  @SerializedName("seriesMaster")
                  @SerialName("seriesMaster")
                  var seriesMaster: Boolean = false,

                  @SerializedName("seriesChild")
                  @SerialName("seriesChild")
                  var seriesChild: Boolean = false,

                  @SerializedName("ticketCount")
                  @SerialName("ticketCount")
                  val mTicketCount: Int = 0,

                  @SerializedName("transferCount")
                  @SerialName("transferCount")
                  var mTransferCount: Int = 0,

                  @SerializedName("resaleSoldCount")
                  @SerialName("resaleSoldCount")
                  var mResaleSoldCount: Int = 0,

                  @SerializedName("transferCompleteCount")
                  @SerialName("transferCompleteCount")
                  var mTransferCompleteCount: Int = 0,

                  @SerializedName("transferSentCount")
                  @SerialName("transferSentCount")
                  var mTransferSentCount: Int = 0,

                  @SerializedName("resaleCount")
                  @SerialName("resaleCount")
                  var mResaleCount: Int = 0,

                  @SerializedName("lastUpdate")
                  @SerialName("lastUpdate")
                  var lastUpdate: Long = 0,

                  @SerializedName("canBeTransferred")
                  @SerialName("canBeTransferred")
                  @Serializable(with = StringSerializer::class)
                  var canBeTransfered: String? = null,

                  @SerializedName("eligibleForResale")
                  @SerialName("eligibleForResale")
                  @Serializable(with = StringSerializer::class)
                  var canBeSold: String? = null,

                  @SerializedName("streamingEvent")
                  @SerialName("streamingEvent")
                  var streamingEvent: Boolean = false,

                  @SerializedName("escrow")
                  @SerialName("escrow")
                  var mPromoterBranding: PromoterBranding? = null,

                  @SerializedName("healthCheck")
                  @SerialName("healthCheck")
                  var mHealthCheck: HealthCheck? = null,

                  @SerializedName("ticketManagement")
                  @SerialName("ticketManagement")
                  var ticketManagement: TicketManagement? = null,

                  @SerializedName("sportxrEvent")
                  @SerialName("sportxrEvent")
                  var isSportXREvent: Boolean = false,

                  @SerializedName("changeStatus")
                  @SerialName("changeStatus")
                  @Serializable(with = StringSerializer::class)
                  var mChangeStatus: String? = null,

                  @Transient private val archticsEventId: String? = null,

                  var mColor: String? = null,

                  @Transient var eventId: String? = null,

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
                      // With source HOST the filter is "*HOST*", the same text as
                      // MEMBER_ID_FOR_HOST. The default is evaluated once from the constructor's
                      // source argument, so assigning source afterwards leaves the filter
                      // unchanged.
                      EventSource.HOST -> {
                          "*HOST*"
                      }
                      // ARCHTICS and SPORTXR give no filter, the same result as the else branch,
                      // which also covers the default null source.
                      EventSource.ARCHTICS, EventSource.SPORTXR -> null
                      // With source MICROFLEX the filter is "*MICROFLEX*", equal to
                      // MEMBER_ID_FOR_MFX.
                      EventSource.MICROFLEX -> {
                          "*MICROFLEX*"
                      }
                      else -> null
                  },

                  var isGlobal: Boolean = false,

                  ) : java.io.Serializable {

        // This getter and the read-only views below return the m-prefixed backing properties
        // unchanged, adding no logic of their own.
        val hostEventId: String?
            get() {
                return mHostEventId
            }

        // Returns mGlobalEventId, the value of the globalEventId key; neither the private
        // archticsEventId nor mArchticsEventCode is read here.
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

        // Never null: a missing hostOrderIds array gives an empty list; otherwise the parsed list
        // instance itself is returned.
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

        // Plain setters over the counter properties; no range check is made, so any Int, negative
        // included, is stored as given.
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

        // Function-style accessors for flags that are also reachable as properties.
        fun isSeriesChild(): Boolean {
            return seriesChild
        }

        fun isF2FExchangeEnabled(): Boolean {
            return mF2FExchangeEnabled
        }

        fun isStreamingEvent(): Boolean {
            return streamingEvent
        }

        // The key arrives as text. Null or empty text means transferable; otherwise Kotlin's
        // String.toBoolean applies, which is true only for "true" in any letter case. Example:
        // "TRUE" gives true, "false" or "yes" gives false, and "" gives true.
        fun canBeTransfered(): Boolean {
            if (!canBeTransfered.isNullOrEmpty()) {
                return canBeTransfered!!.toBoolean()
            }

            return true
        }

        // Same rule as canBeTransfered(), applied to the eligibleForResale text: absent or empty
        // text means sellable, and only "true" in any case counts as true.
        fun canBeSold(): Boolean {
            if (!canBeSold.isNullOrEmpty()) {
                return canBeSold!!.toBoolean()
            }

            return true
        }
    }

    @Serializable
    data class Attraction(

        @SerialName("name")
        var mName: String? = null,

        @SerialName("type")
        var mType: String? = null,

        @SerialName("id")
        var mId: String? = null,

        @SerialName("test")
        var mTest: Boolean = false,

        @SerialName("url")
        var mUrl: String? = null,

        @SerialName("locale")
        var mLocale: String? = null
    ) : java.io.Serializable {
        companion object {
            /**
             * Fixed version for Java serialization; changing it makes objects written earlier fail
             * to read back with an InvalidClassException.
             */
            private const val serialVersionUID = 2858584092871465741L
        }
    }

    /**
     * Date and time of an event. The annotated keys are snake_case. The end-of-event fields,
     * mStatus, the override texts and endApproximate have no annotation, so both parsers key them
     * by property name. mDisplayDateTime is non-null and defaults to empty text, and mDuration
     * defaults to 0.
     */
    @Serializable
    data class EventDate(
        @SerializedName("multi_day") @SerialName("multi_day")
        var mIsMultiDayEvent: Boolean = false,
        @SerializedName("datetime") @SerialName("datetime")
        var mDateTime: String? = null,
        var mEndDateTime: String? = null,
        @SerializedName("date") @SerialName("date")
        var mDate: String? = null,
        var mEndDate: String? = null,
        @SerializedName("time") @SerialName("time")
        var mTime: String? = null,
        var mEndTime: String? = null,
        @SerializedName("has_date_override") @SerialName("has_date_override")
        var mHasDateOverride: Boolean = false,
        @SerializedName("has_time_override") @SerialName("has_time_override")
        var mHasTimeOverride: Boolean = false,
        @SerializedName("duration") @SerialName("duration")
        var mDuration: Long = 0,
        @SerializedName("timezone") @SerialName("timezone")
        var mTimeZone: String? = null,
        var mStatus: String? = null,
        @SerializedName("datetime_utc") @SerialName("datetime_utc")
        var mDateTimeUtc: String? = null,
        var mEndDatetimeUtc: String? = null,
        @SerializedName("datetime_offset") @SerialName("datetime_offset")
        var mDateTimeOffset: String? = null,
        var mEndDateTimeOffset: String? = null,
        var endApproximate: Boolean = false,
        var mDateOverrideText: String? = null,
        var mTimeOverrideText: String? = null,
        var mDisplayDateTime: String = "") : java.io.Serializable {
        companion object {
            private const val serialVersionUID = -245707199660875485L
        }
    }

    // Image of an event: its dimensions, an id, a name and a URL.
    @Serializable
    data class EventImage(
        @SerialName("height")
        var mHeight: Int = 0,
        @SerialName("width")
        var mWidth: Int = 0,
        @SerialName("image_id")
        var mImageId: String? = null,
        @SerialName("name")
        var mName: String? = null,
        @SerialName("url")
        var eventImageUrl: String? = null
    ) : java.io.Serializable {

        companion object {
            private const val serialVersionUID = -979121791607105819L
        }
    }

    /**
     * Link to outside content. Unlike the other nested classes, name, url, type and imageUrl have
     * no defaults, so under default kotlinx.serialization settings all four keys must be present,
     * and url and type must be non-null text.
     */
    @Serializable
    data class ExternalLink(
        var name: String?,
        var url: String,
        private val type: String,
        var imageUrl: String?) : java.io.Serializable {

        companion object {
            private const val serialVersionUID = 8874276969158511825L
        }

        /**
         * Link kinds derived from the type text rather than read from the payload.
         */
        enum class ExternalType {
            WEB,
            ANDROID
        }

        // Only the "android" link type maps to ANDROID; every other type is a web link.
        val externalType = when (type) {
            "android" -> ExternalType.ANDROID
            else -> ExternalType.WEB
        }
    }

    @Serializable
    data class HealthCheck constructor(
        @SerialName("provider") var mProvider: String? = null,
        @SerialName("small_icon") var mSmallIcon: String? = null,
        @SerialName("large_icon") var mLargeIcon: String? = null,
        @SerialName("summary") var mSummary: String? = null,
        @SerialName("description") var mDescription: String? = null,
        @SerialName("learn_more_url") var mLearnMoreUrl: String? = null
    ) : java.io.Serializable {

        companion object {
            private const val serialVersionUID = -6747792536955735844L
        }
    }

    @Serializable
    data class HostOrder constructor(
        @SerialName("order_id")
        var mOrderId: String? = null,
        @SerialName("display_order_id")
        var mDisplayOrderId: String? = null,
        @SerialName("legacy_order_id")
        var mLegacyOrderId: String? = null,
        @SerialName("encoded_order_id")
        var mEncodedOrderId: String? = null,
        @SerialName("order_status")
        var mOrderStatus: String? = null,
        @SerialName("order_number")
        var mOrderNumber: String? = null
    ) : java.io.Serializable {
        companion object {
            private const val serialVersionUID = -1212431247537371950L
        }
    }

    /**
     * Shape of a _links object: a single self entry whose href is kept as text; both levels
     * default to null.
     */
    @Serializable
    data class Link(@SerialName("self") var mSelf: Self? = null) : java.io.Serializable {

        @Serializable
        data class Self(@SerialName("href") var mHref: String? = null) : java.io.Serializable {

            companion object {

                private const val serialVersionUID = -575035992026386585L
            }
        }

        companion object {

            private const val serialVersionUID = 4649478984772160062L
        }
    }

    /**
     * Read from an event's escrow key: up to three branded logo URLs, plus color, which has no
     * annotation and is keyed by its own name.
     */
    @Serializable
    data class PromoterBranding(
        @SerialName("branded_logo_url_1") var brandedUrl1: String? = null,
        @SerialName("branded_logo_url_2") var brandedUrl2: String? = null,
        @SerialName("branded_logo_url_3") var brandedUrl3: String? = null,
        var color: String? = null
    ) : java.io.Serializable {

        companion object {

            private const val serialVersionUID = -1927143484523526147L
        }
    }

    /**
     * manageUrl is non-null and empty by default; manageEnabled stays false when the enabled key
     * is absent.
     */
    @Serializable
    data class TicketManagement(
        @SerialName("url") var manageUrl: String = "",
        @SerialName("enabled") var manageEnabled: Boolean = false
    ) : java.io.Serializable {
        companion object {
            private const val serialVersionUID = -682373158220178688L
        }
    }

    /**
     * Venue of an event; address has no annotation, so its key is address under both parsers.
     * venueAddress is computed once when the object is built, so later changes to address do not
     * update it. A null part appears as the text null: city Paris, region null, country FR gives
     * "Paris null FR".
     */
    @Serializable
    data class Venue(
            @SerialName("name") var venueName: String? = null,
            @SerialName("timezone") var mTimeZone: String? = null,
            @SerialName("venue_id") var venueId: String? = null,
            var address: Address? = null,
            @SerialName("geolocation") var geoLocation: GeoLocation? = null
    ) : java.io.Serializable {
        // City, region and country joined by spaces; empty when there is no address.
        val venueAddress: String = address?.let { listOf(it.mCity, it.mRegion, it.country).joinToString(" ") } ?: ""

        /**
         * Coordinates as nullable floats; altitude stays as text.
         */
        @Serializable
        data class GeoLocation(
            @SerialName("altitude") var mAltitude: String? = null,
            @SerialName("latitude") var latitude: Float? = null,
            @SerialName("longitude") var longitude: Float? = null
        ) : java.io.Serializable {

            companion object {
                private const val serialVersionUID = -4588117563481339159L
            }
        }

        /**
         * Postal address; only city, region and country feed venueAddress, while line1 and
         * postalCode are kept but not joined.
         */
        @Serializable
        data class Address(
            @SerialName("city") var mCity: String? = null,
            @SerialName("country") var country: String? = null,
            @SerialName("region") var mRegion: String? = null,
            @SerialName("line1") var line1: String? = null,
            @SerialName("postal_code") var postalCode: String? = null
        ) : java.io.Serializable {

            companion object {
                private const val serialVersionUID = -3721001572645449613L
            }
        }

        companion object {
            private const val serialVersionUID = -6935666851194643643L
        }
    }

    companion object {
        private const val KEY_NAME = "name"
        /**
         * The same texts the memberIdFilter default produces for HOST and MICROFLEX sources, so
         * callers can compare a filter against them.
         */
        const val MEMBER_ID_FOR_HOST = "*HOST*"
        const val MEMBER_ID_FOR_MFX = "*MICROFLEX*"

        fun fromJson(response: String?): TmxEventListResponseBody? {
            val gson = GsonBuilder().create()
            return GsonInstrumentation.fromJson(gson, response, TmxEventListResponseBody::class.java)
        }
    }
}
