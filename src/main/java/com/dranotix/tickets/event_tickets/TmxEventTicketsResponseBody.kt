/*
 * Models the server's event-tickets response and turns its raw fields into typed values for the
 * rest of the app. fromJson builds the whole tree from a JSON string with Gson, and toJson writes
 * it back; each logs a RuntimeException and returns null. Each EventTicket holds one ticket. Its
 * getters map server strings, such as seat type, ticket type and transfer, posting and assign
 * status, onto enums or sealed classes; unknown text becomes an Unspecified value, null or
 * UNKNOWN. EventTicket is written to a Parcel field by field, so that order is a contract with
 * whatever reads it back, and its equals, hashCode and toString are written by hand.
 */
package com.dranotix.tickets.event_tickets

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.dranotix.tickets.R
import com.dranotix.tickets.TicketsModuleDelegate
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.network.model.AssignSecureTicket
import com.dranotix.tickets.resale.TmxPostingDetailsResponseBody
import com.dranotix.tickets.transfer.TmxTransferDetailsResponseBody
import com.dranotix.tickets.util.Log
import com.dranotix.tickets.util.convertToDate
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.lang.reflect.Type
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject

/**
 * Top-level response. Every constructor parameter has a default, so Kotlin also emits a
 * no-argument constructor. Gson uses it, and keys missing from the JSON keep these defaults, such
 * as an empty EventDetailsResponse or empty lists.
 */
data class TmxEventTicketsResponseBody(
    @SerializedName("event_details")
    var eventDetails: EventDetailsResponse = EventDetailsResponse(),
    @SerializedName("tickets")
    var tickets: List<EventTicket>? = ArrayList(),
    @SerializedName("host_polling_order_ids")
    val pollingOrders: List<HostPollingOrder>? = ArrayList(),
    @SerializedName("voided_orders")
    val voidedOrders: List<HostVoidedOrder>? = ArrayList(),
    @SerializedName("failed")
    private val mFailed: List<FailedTicket>? = null,
    @SerializedName("pass_data")
    val globalPassData: GlobalPassData? = null
) {

    // Only the failures whose first error asks the customer to link an account.
    val failed: List<FailedTicket>?
        get() {
            // With no raw failures the result is null, not an empty list. Otherwise a new list is
            // built on every read. For example, three failures of which one asks to link an
            // account give a one-entry list.
            if (mFailed == null) return null
            val linkFailures = ArrayList<FailedTicket>()
            for (failedTicket in mFailed) {
                // A failure with no body, no errors or a null description fails this comparison,
                // because String?.equals with a null receiver is true only when the other side is
                // also null. Only the first error is checked, so a matching second error is
                // ignored.
                if (failedTicket.responseBody?.errors?.firstOrNull()?.description
                        .equals("customer need to link account", ignoreCase = true)
                ) {
                    linkFailures.add(failedTicket)
                }
            }
            return linkFailures
        }

    companion object {

        fun fromJson(response: String?): TmxEventTicketsResponseBody? {
            return try {
                // A new Gson instance is built per call. Gson returns null for a null input
                // string. A malformed document throws JsonSyntaxException, a RuntimeException,
                // which is logged and turned into null.
                GsonBuilder().create().fromJson(response, TmxEventTicketsResponseBody::class.java)
            } catch (t: RuntimeException) {
                Log.e(TAG, "Error parsing JSON: ${t.message}")
                null
            }
        }

        /**
         * Shared log tag. Nested classes such as EventTicket and Price use it too, since Kotlin
         * lets nested classes reach the outer companion's private members.
         */
        private val TAG = TmxEventTicketsResponseBody::class.java.simpleName
    }

    fun toJson(): String? {
        return try {
            // The TypeToken captures the full type for Gson; for this non-generic class it is the
            // same as TmxEventTicketsResponseBody::class.java.
            val type: Type = object : TypeToken<TmxEventTicketsResponseBody>() {}.type
            return GsonBuilder().create().toJson(this, type)
        } catch (t: RuntimeException) {
            Log.e(TAG, "Error parsing JSON: ${t.message}")
            null
        }
    }

    /**
     * Stops at the first ticket whose delivery carries a non-empty secure token (see
     * EventTicket.hasSecureToken). A null or empty ticket list, or tickets without delivery data,
     * give false.
     */
    fun hasRotatingEntryTicket(): Boolean {
        tickets?.forEach {
            if (it.hasSecureToken()) {
                return true
            }
        }
        return false
    }

    /**
     * True when at least one ticket's delivery sets device_key_binding_required to true. A missing
     * flag counts as false, and a null ticket list gives false.
     */
    fun isDeviceKeyBindingRequired() = tickets?.any { it.isDeviceKeyBindingRequired() } ?: false

    /**
     * Price line with a numeric amount. Inside EventTicket the name BreakdownPrice resolves to
     * EventTicket's own nested BreakdownPrice, so EventTicket.mTicketPriceBreakdown holds that
     * nested type, not this one.
     */
    data class BreakdownPrice(
        @SerializedName("currency")
        var currency: String,
        @SerializedName("amount")
        var amount: Double,
        @SerializedName("description")
        val descriptionString: String?,
        @SerializedName("type")
        var type: String? = null
    ) : Serializable {

        /**
         * Only the exact, case-sensitive text Ticket Face Value maps to the localized resource.
         * Any other text, even with different case, is kept verbatim as Unspecified, and a missing
         * description yields null.
         */
        val description: Description? get() = when (descriptionString) {
            "Ticket Face Value" -> Description.TicketFaceValue
            null -> null
            else -> Description.Unspecified(descriptionString)
        }

        /**
         * The amount is kept as Double.toString text and converted to cents rounded to the nearest
         * integer. For example, 19.99 times 100 is 1998.9999999999998, which rounds to 1999 cents,
         * and 12.5 gives the text 12.5 and 1250. roundToInt throws on NaN and clamps values beyond
         * the Int range.
         */
        fun toPrice(): Price {
            return Price(currency, amount.toString(), (amount * 100).roundToInt())
        }

        /**
         * Specified cases carry a string resource id that the UI localizes; Unspecified carries
         * server text to show as is. Because the class is sealed, a when over it needs no else
         * branch.
         */
        sealed class Description {

            object TicketFaceValue : Specified(R.string.tickets_event_ticket_price_breakdown_description_face_value)

            sealed class Specified(@StringRes val stringRes: Int) : Description()

            data class Unspecified(val text: String) : Description()
        }

        companion object {

            private const val serialVersionUID: Long = 2660466059486646343
        }
    }

    /**
     * Delivery and barcode data for one ticket. Every field has a default, so Delivery() gives an
     * empty holder; EventTicket's barcode setters rely on this when no delivery was sent. Several
     * m-prefixed fields are exposed again through the plain getters below.
     */
    data class Delivery(
        @field:SerializedName("pass_data") var mPassData: PassData? = null,
        @field:SerializedName("delivery_date") var mDeliveryDate: String? = null,
        @field:SerializedName("status") var mThirdPartyStatus: String? = null,
        @field:SerializedName("type") var mType: String? = null,
        @field:SerializedName("third_party_url") var mThirdPartyUrl: String? = null,
        @field:SerializedName("tracking_number") var mUPSTrackingNumber: String? = null,
        @field:SerializedName("segment_type") var segmentType: String? = null,
        @field:SerializedName("otp_message") var otpMessage: String? = null,
        @field:SerializedName("secure_token") var secureToken: String? = null,
        @field:SerializedName("barcode") var mBarcode: String? = null,
        @field:SerializedName("display_barcode") var displayBarcode: String? = null,
        @field:SerializedName("barcode_url") var mBarcodeUrl: String? = null,
        @field:SerializedName("description_line1") var descriptionLine1: String? = null,
        @field:SerializedName("description_line2") var descriptionLine2: String? = null,
        @field:SerializedName("description_line3") var descriptionLine3: String? = null,
        @field:SerializedName("display_message") var displayMessage: String? = null,
        @field:SerializedName("stream_url") var mStreamUrl: String? = null,
        @field:SerializedName("methods") var methods: List<String>? = null,
        @field:SerializedName("ret_version") val retVersionString: String? = null,
        @field:SerializedName("device_key_binding_required") val deviceKeyBindingRequired: Boolean? = null,
        @field:SerializedName("barcode_display_format") val displayBarcodeFormatString: String? = null
    ) : Serializable {

        companion object {

            /**
             * getDurationToDeliveryDate tries these in this order, and the first that parses wins.
             * The first pattern takes an offset without a colon, such as +0000. The second needs
             * an ISO offset such as +01:00. The third also accepts text with no offset, which the
             * UTC override then reads as UTC.
             */
            val DELIVERY_DATE_FORMATS = arrayOf(
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US),
                DateTimeFormatter.ISO_OFFSET_DATE_TIME.withZone(ZoneId.of("UTC")),
                DateTimeFormatter.ISO_DATE_TIME.withZone(ZoneId.of("UTC"))
            )

            private const val serialVersionUID: Long = -530356504545235651
        }

        // Null unless both pass_data and its android block are present. The value is the jwt from
        // that block, not the combined_jwt beside it.
        val androidWalletJwt: String?
            get() = if (mPassData != null && mPassData!!.mPlatform != null) {
                mPassData!!.mPlatform!!.androidJwt
            } else null

        // Reads binding_required from the pass data's android block and is false when either level
        // is missing. It is separate from deviceKeyBindingRequired, which comes straight from the
        // delivery object.
        val bindingRequired: Boolean
            get() = if (mPassData != null && mPassData!!.mPlatform != null) {
                mPassData!!.mPlatform!!.bindingRequired
            } else false

        val deliveryStatus: String?
            get() = mThirdPartyStatus

        val deliveryType: String?
            get() = mType

        // Only description_line1; EventTicket.getEntryGate joins it with lines two and three.
        val deliveryDescription: String?
            get() = descriptionLine1

        val deliveryDate: String?
            get() = mDeliveryDate

        enum class RetVersion { UNKNOWN, DEFAULT, SIGNED, SUPPRESSED }


        // Exact, case-sensitive match on ret_version. Any other value, including null, gives
        // UNKNOWN, so a value such as 2.0 or 3.0.0 is not treated as SIGNED.
        val retVersion: RetVersion
            get() {
                return when (retVersionString) {
                    "1.0.0" -> RetVersion.DEFAULT
                    "2.0.0" -> RetVersion.SIGNED
                    "suppressed" -> RetVersion.SUPPRESSED
                    else -> RetVersion.UNKNOWN
                }
            }

        enum class BarcodeFormat { QR_CODE, AZTEC, PDF_417, UNKNOWN }


        // The server text is lower-cased with Locale.ROOT before matching, so QRCODE or QrCode
        // both give QR_CODE whatever the device locale. Values such as qr_code or pdf-417, and
        // null, give UNKNOWN.
        val barcodeFormat: BarcodeFormat
            get() {
                return when (displayBarcodeFormatString?.lowercase(Locale.ROOT)) {
                    "qrcode" -> BarcodeFormat.QR_CODE
                    "aztec" -> BarcodeFormat.AZTEC
                    "pdf417" -> BarcodeFormat.PDF_417
                    else -> BarcodeFormat.UNKNOWN
                }
            }

        enum class DeliveryStatus {
            DISABLED,
            PENDING,
            DELAYED,
            FULFILLED;
        }

        // Wallet pass data. presenceEnabled stays false when the key is absent, since every field
        // has a default and Gson therefore keeps it.
        data class PassData(
            @SerializedName("android") var mPlatform: Platform? = null,
            @SerializedName("presenceEnabled") var mPresenceEnabled: Boolean = false
        ) : Serializable {

            companion object {

                private const val serialVersionUID = -9022550452895435611L
            }

            /**
             * Android block of the pass: jwt feeds Delivery.androidWalletJwt and binding_required
             * feeds Delivery.bindingRequired. Both booleans default to false when their key is
             * missing.
             */
            data class Platform(
                @SerializedName("jwt") var androidJwt: String? = null,
                @SerializedName("combined_jwt") var combinedJwt: String? = null,
                @SerializedName("addedToWallet") var addedToWallet: Boolean = false,
                @SerializedName("binding_required")
                var bindingRequired: Boolean = false
            ) : Serializable {

                companion object {
                    private const val serialVersionUID = -530356503961235651L
                }
            }
        }
    }

    // Gson fills the annotated fields; the rest are set by the app after parsing.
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

        // Values of transferStatus. The raw text differs from the names: TRANSFER PENDING becomes
        // PENDING, and NOT AVAILABLE, with a space, becomes NOT_AVAILABLE.
        enum class TransferStatus {
            AVAILABLE, NOT_AVAILABLE, INELIGIBLE, PENDING, COMPLETE
        }

        // Values of postingStatus. Each pending state is a separate two-word server value, for
        // example PENDING CANCELLED, matched exactly and case-sensitively.
        enum class PostingStatus {
            AVAILABLE, NOT_AVAILABLE, POSTED, PENDING_POSTED, PENDING_CANCELLED, CANCELLED, PENDING_SOLD, SOLD
        }

        // Display category from ticketTypeString, read through mTicketType. Every known value,
        // UNKNOWN included, is a Specified object with a localized string; unrecognised text
        // becomes an Unspecified carrying the raw value. Inside this sealed class, the nested
        // object EventTicket shadows the enclosing EventTicket class.
        sealed class TicketType {

            object Membership : Specified(R.string.tickets_event_ticket_ticket_type_membership)

            object AllocatedTicket :
                Specified(R.string.tickets_event_ticket_ticket_type_allocated_ticket)

            object SeasonTicket : Specified(R.string.tickets_event_ticket_ticket_type_season_ticket)

            object EventTicket : Specified(R.string.tickets_event_ticket_ticket_type_event_ticket)

            object Vip : Specified(R.string.tickets_event_ticket_ticket_type_vip)

            object Unknown : Specified(R.string.tickets_event_ticket_ticket_type_unknown)

            object Upsell : Specified(R.string.tickets_event_ticket_ticket_type_upsell)

            sealed class Specified(val stringRes: Int) : TicketType()

            data class Unspecified(val text: String) : TicketType()

            /**
             * Specified cases are looked up in the given Resources, so the text follows the
             * current locale; Unspecified returns the server text unchanged.
             */
            fun toText(resources: Resources): String = when (this) {
                is Specified -> resources.getString(stringRes)
                is Unspecified -> text
            }
        }

        // Seat kind from seatTypeString, read via getSeatType. Only GA and RANGE have localized
        // labels; other values stay Unspecified with their raw text.
        sealed class SeatType {

            data object GeneralAdmission :
                Specified(R.string.tickets_ticket_seat_type_general_admission)

            data object Range : Specified(R.string.tickets_ticket_seat_type_range)

            sealed class Specified(val stringRes: Int) : SeatType()

            data class Unspecified(val text: String) : SeatType()
        }

        // Seat, barcode and face-value snapshot. Instances are held in mPostingPolicyTickets and
        // returned by getPostingPolicyTickets.
        data class PostingPolicyBody(
            val seatPostingId: String?,
            val sectionLabel: String?,
            val rowLabel: String?,
            val seatLabel: String?,
            val barcode: String?,
            val isGeneralAdmission: Boolean,
            val originalFaceValue: Price?
        ) :
            Serializable {

            companion object {

                private const val serialVersionUID = -6265672225543930212L
            }
        }

        // mType selects the element through getSuppressedLabelElement, and mValue gives the label
        // text through getSuppressedLabelName. Every field has a default, so missing keys leave
        // false or null.
        data class SuppressedLabel(
            @SerializedName("suppressed")
            var mSuppressed: Boolean = false,
            @SerializedName("locale")
            var mLocale: String? = null,
            @SerializedName("value")
            var mValue: String? = null,
            @SerializedName("type")
            var mType: String? = null
        ) : Serializable {

            companion object {

                private const val serialVersionUID = 5974669624377900212L
            }

            /**
             * The type is trimmed and compared exactly with each element's value. Anything else,
             * including a null or unknown type, falls back to SEAT, so this method never actually
             * returns null.
             */
            fun getSuppressedLabelElement(): ORDERS_ELEMENT? {
                return when (mType?.trim()) {
                    ORDERS_ELEMENT.ROW.value -> ORDERS_ELEMENT.ROW
                    ORDERS_ELEMENT.SEAT.value -> ORDERS_ELEMENT.SEAT
                    ORDERS_ELEMENT.SECTION.value -> ORDERS_ELEMENT.SECTION
                    else -> ORDERS_ELEMENT.SEAT
                }
            }

            /**
             * Trimmed label text, so "  12 " becomes "12"; null stays null.
             */
            fun getSuppressedLabelName(): String? {
                return mValue?.trim()
            }
        }

        // Price codes nested under metadata.segmentation. They are separate from
        // EventTicket.priceCodes, which comes from the ticket's own price_codes key.
        data class Segmentation(@SerializedName("price_codes") val priceCodes: List<String>? = null) :
            Serializable {

            companion object {

                private const val serialVersionUID = 8950115754234349747L
            }
        }

        companion object {

            /**
             * Collects the ids of tickets whose event id matches, ignoring case, so ABC and abc
             * match. A null eventId matches only tickets whose own event id is null. Tickets
             * without an id are dropped, and a null list gives an empty list. For example, tickets
             * (E1, T1), (e1, T2) and (E2, T3) with eventId E1 give [T1, T2].
             */
            fun getTicketIdsWithSameEventId(
                eventId: String?,
                tickets: List<EventTicket>?
            ) = tickets?.filter { mobileTicket ->
                mobileTicket.getEventId().equals(eventId, ignoreCase = true)
            }?.mapNotNull {
                it.mTicketId
            } ?: emptyList()

            /**
             * Changing this value makes previously serialized EventTicket instances fail to
             * deserialize.
             */
            private const val serialVersionUID = 48351284523426845L
        }

        // Holds the segmentation block; it stays null when the key is absent.
        data class Metadata(
            @SerializedName("segmentation")
            val segmentation: Segmentation? = null
        ) : Serializable {

            companion object {

                private const val serialVersionUID = -6899412781725082L
            }
        }

        // Way-finding colors keyed by role. Every level defaults to null, so any part of the chain
        // can be missing.
        data class HostV3Branding(
            @SerializedName("wayFinding")
            var wayFinding: WayFinding? = null
        ) : Serializable {

            companion object {

                private const val serialVersionUID = -6265672225543930216L
            }

            data class WayFinding(
                @SerializedName("colors")
                var colors: Colors? = null
            ) : Serializable {

                companion object {
                    private const val serialVersionUID = -6265672225543930215L
                }

                /**
                 * background, foreground and label each hold one Color pair, and any of them may
                 * be null.
                 */
                data class Colors(
                    @SerializedName("background")
                    var background: Color? = null,
                    @SerializedName("foreground")
                    var foreground: Color? = null,
                    @SerializedName("label")
                    var label: Color? = null
                ) : Serializable {
                    companion object {
                        private const val serialVersionUID = -6265672225543930214L
                    }

                    /**
                     * Two color strings per role, one for the active state and one for the voided
                     * state. They are kept as text and not parsed here.
                     */
                    data class Color(
                        @SerializedName("active")
                        var active: String? = null,
                        @SerializedName("voided")
                        var voided: String? = null
                    ) : Serializable {
                        companion object {
                            private const val serialVersionUID = -6265672225543930213L
                        }
                    }
                }
            }
        }

        // Carries only the management URL of an installment plan, which may be null.
        data class InstallmentPlan(
            @SerializedName("management_url")
            val managementURL:String?
        ): Serializable {

            companion object {

                private const val serialVersionUID = 4528736547896754219L
            }
        }

        // Writes every constructor property in a fixed order. Whatever reads the Parcel back must
        // use the same order and the same markers, so adding, removing or moving a property here
        // breaks that reader unless it changes in step. Strings, string lists and Serializable
        // values are written even when null. mPostingPolicyTickets is not written.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mEventId)
            dest.writeString(mUniqueId)
            dest.writeString(mDiscoEventId)
            dest.writeString(mTicketId)
            dest.writeString(mSeatLabel)
            // Lists are written as a presence flag, then the size and the items
            if (mTicketActions == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(mTicketActions!!.size)
                for (action in mTicketActions!!) {
                    dest.writeSerializable(action)
                }
            }
            // Unlike the other lists, each AddedValue writes its own six strings inline with no
            // per-item marker. A reader therefore needs the count and AddedValue.CREATOR to read
            // them back.
            if (addedValues == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(addedValues!!.size)
                for (addedValue in addedValues!!) {
                    addedValue.writeToParcel(dest, flags)
                }
            }
            dest.writeString(seatTypeString)
            // Booleans are written as 1 for true and 0 for false, so the reader must treat any
            // non-zero int as true.
            dest.writeInt(if (mGeneralAdmission) 1 else 0)
            // Nested objects go through Java serialization rather than Parcelable. Their classes
            // must stay Serializable, and keep their serialVersionUID values, to be read back.
            dest.writeSerializable(mSectionLabelOverride)
            dest.writeSerializable(mRowLabelOverride)
            dest.writeSerializable(mSeatLabelOverride)
            dest.writeInt(mSeatIncrement)
            dest.writeString(mSectionLabel)
            dest.writeString(mRowLabel)
            dest.writeString(ticketTypeString)
            dest.writeString(mTicketTypeDescription)
            dest.writeString(mOrderStatus)
            dest.writeString(transferStatusString)
            dest.writeString(postingStatusString)
            dest.writeString(sellButtonOverrideURL)
            dest.writeString(mEventName)
            dest.writeString(mSeatTransferId)
            dest.writeString(mSeatPostingId)
            dest.writeString(mPurchaseDate)
            dest.writeString(mOrderPurchaseDate)
            dest.writeString(mPrintStatus)
            dest.writeString(mPrintEligibility)
            dest.writeString(mOrderSource)
            dest.writeInt(if (mIsHostTicket) 1 else 0)
            dest.writeString(mOrderId)
            dest.writeString(mEncodedOrderId)
            dest.writeString(mRefOrderId)
            dest.writeString(mTerms)
            dest.writeSerializable(mHostBranding)
            dest.writeString(mDeliveryServiceType)
            dest.writeInt(if (mThirdPartyResale) 1 else 0)
            dest.writeSerializable(mPosting)
            dest.writeSerializable(mTransfer)
            dest.writeString(mTransferId)
            dest.writeSerializable(recipient)
            if (mSeatAttributes == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(mSeatAttributes!!.size)
                for (attribute in mSeatAttributes!!) {
                    dest.writeSerializable(attribute)
                }
            }
            dest.writeSerializable(mFanInfo)
            dest.writeString(mEntryGate)
            dest.writeSerializable(mDelivery)
            // Written as a 32-bit float, matching the Float type of ticket_price.
            dest.writeFloat(mTicketPrice)
            if (mTicketPriceBreakdown == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(mTicketPriceBreakdown!!.size)
                for (price in mTicketPriceBreakdown!!) {
                    dest.writeSerializable(price)
                }
            }
            dest.writeString(mRenderStatus)
            dest.writeString(mEventCode)
            dest.writeString(ticketDescription)
            // writeStringList writes a distinct marker for null, so null can be read back as null
            // rather than as an empty list.
            dest.writeStringList(mTicketLines)
            dest.writeString(mThirdPartySeatFrom)
            dest.writeString(mThirdPartySeatThru)
            dest.writeInt(mThirdPartySeatQty)
            dest.writeInt(if (mOrdersApi) 1 else 0)
            dest.writeString(vipColor)
            dest.writeString(vipText)
            dest.writeString(eventCPRStatus)
            dest.writeInt(if (isMfaOnViewBarcodeEnabled) 1 else 0)
            dest.writeSerializable(hostv3Branding)
            dest.writeString(moreActionsStatus)
            dest.writeString(exchangeStatus)
            dest.writeString(ticketStatus)
            dest.writeString(displayOrderId)
            dest.writeString(seatIndex)
            dest.writeString(productType)
            // source is written as a presence flag, followed by the enum name only when present. A
            // reader must read the flag first and then look the name up with valueOf.
            dest.writeInt(if (source == null) 0 else 1)
            source?.let { dest.writeString(it.name) }
            dest.writeInt(if (isAttended) 1 else 0)
            dest.writeInt(if (isProductItem) 1 else 0)
            dest.writeString(productId)
            dest.writeString(variantSKU)
            dest.writeInt(if (isGlobal) 1 else 0)
            dest.writeStringList(accountGroups)
            dest.writeSerializable(metadata)
            dest.writeInt(if (mIsPastEvent) 1 else 0)
            dest.writeString(mEventImageLink)
            dest.writeString(mEventDescription)
            dest.writeString(mArtistId)
            dest.writeString(mArtistName)
            dest.writeInt(mTransferSentCount)
            dest.writeInt(mTransferClaimedCount)
            dest.writeString(mTransferDate)
            dest.writeInt(mResaleListedCount)
            dest.writeInt(mResaleSoldCount)
            dest.writeInt(mMaxPrice)
            dest.writeInt(mMinPrice)
            dest.writeStringList(mBundledSeatLabelList)
            dest.writeString(mCurrency)
            dest.writeInt(if (isPresenceEnabledTicket) 1 else 0)
            dest.writeInt(if (isVoidedOrder) 1 else 0)
            dest.writeInt(if (isFakeTicket) 1 else 0)
            dest.writeStringList(voidedOrderIds)
            dest.writeSerializable(mEventDate)
            dest.writeString(mEventDateTimeDescription)
            dest.writeString(refEventId)
            dest.writeString(mVenue)
            dest.writeString(mVenueDetails)
            dest.writeString(streetCityRegionPostalCode)
            dest.writeString(memberIdFilter)
            dest.writeString(mSeatId)
            dest.writeInt(if (mIsF2FExchangeEnabled) 1 else 0)
            dest.writeStringList(priceCodes)
            dest.writeInt(if (mStreamingEvent) 1 else 0)
            dest.writeSerializable(mPromoterBranding)
            dest.writeString(orderToken)
            dest.writeSerializable(assign)
            dest.writeString(assignStatusString)
            dest.writeInt(if (isIdentityEntry) 1 else 0)
            dest.writeString(identityEntryInfoUrl)
            dest.writeSerializable(priceCode)
            dest.writeString(orderUpgradeEligibility)
            dest.writeSerializable(installmentPlan)
            dest.writeString(ticketSellManageListingsOverrideURL)
            dest.writeInt(if (groupAdmin) 1 else 0)
            // Last value written; the reader's final read must match this string.
            dest.writeString(mCombinedJwt)
        }

        // Extra value attached to a ticket, made of a label, type, barcode, description, amount
        // and currency symbol. All six are strings that default to null, and it is parcelled on
        // its own as well as through EventTicket.
        data class AddedValue(
            @field:SerializedName("label") var label: String? = null,
            @field:SerializedName("type") var type: String? = null,
            @field:SerializedName("barcode") var barcode: String? = null,
            @field:SerializedName("description") var description: String? = null,
            @field:SerializedName("amount") var amount: String? = null,
            @field:SerializedName("currency_symbol") var symbol: String? = null
        ) :
            Serializable, Parcelable {

            /**
             * 0 means the parcelled form holds no file descriptors.
             */
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(label)
                dest.writeString(type)
                dest.writeString(barcode)
                dest.writeString(description)
                dest.writeString(amount)
                dest.writeString(symbol)
            }

            companion object {

                private const val serialVersionUID = -6265672225543930209L

                @JvmField
                val CREATOR: Parcelable.Creator<AddedValue> = object : Parcelable.Creator<AddedValue> {
                    // Reads the six strings in the order writeToParcel wrote them: label, type,
                    // barcode, description, amount, symbol. Changing the order on either side
                    // shifts every value into the wrong field.
                    override fun createFromParcel(parcel: Parcel): AddedValue {
                        return AddedValue(
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()
                        )
                    }

                    // Array form that Parcel needs for typed arrays; its elements start as null.
                    override fun newArray(size: Int): Array<AddedValue?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        // Values of assignStatus; the server sends NOT AVAILABLE, with a space, for NOT_AVAILABLE.
        enum class AssignStatus {
            AVAILABLE, NOT_AVAILABLE;
        }

        // Values of accessibleTypeValue; UNKNOWN covers every description outside the listed
        // texts.
        enum class AccessibleType {
            ESSENTIAL_COMPANION, WHEELCHAIR_ACCESSIBLE, AMBULANT_DISABLED, SIGHT_IMPAIRED, HEARING_IMPAIRED, SIGHT_HEARING_IMPAIRED, UNKNOWN
        }

        // Written by hand because EventTicket overrides the generated members. It lists every
        // constructor property in declaration order, but not mPostingPolicyTickets. Nested values
        // use their own toString, so a printout can be very long.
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

        // Standard 31-multiplier hash over the same properties that equals compares, in the same
        // order. Null properties add 0, and booleans and numbers use their own hashCode. Int
        // overflow wraps, which does not matter for a hash. A property added to equals must also
        // be added here so that equal tickets hash alike.
        override fun hashCode(): Int {
            var result = if (mEventId != null) mEventId!!.hashCode() else 0
            result = 31 * result + if (mUniqueId != null) mUniqueId!!.hashCode() else 0
            result = 31 * result + if (mDiscoEventId != null) mDiscoEventId!!.hashCode() else 0
            result = 31 * result + if (mTicketId != null) mTicketId!!.hashCode() else 0
            result = 31 * result + if (mSeatLabel != null) mSeatLabel!!.hashCode() else 0
            result = 31 * result + if (mTicketActions != null) mTicketActions!!.hashCode() else 0
            result = 31 * result + if (addedValues != null) addedValues!!.hashCode() else 0
            result = 31 * result + if (seatTypeString != null) seatTypeString.hashCode() else 0
            result = 31 * result + mGeneralAdmission.hashCode()
            result =
                31 * result + if (mSectionLabelOverride != null) mSectionLabelOverride!!.hashCode() else 0
            result =
                31 * result + if (mRowLabelOverride != null) mRowLabelOverride!!.hashCode() else 0
            result =
                31 * result + if (mSeatLabelOverride != null) mSeatLabelOverride!!.hashCode() else 0
            result = 31 * result + mSeatIncrement.hashCode()
            result = 31 * result + if (mSectionLabel != null) mSectionLabel!!.hashCode() else 0
            result = 31 * result + if (mRowLabel != null) mRowLabel!!.hashCode() else 0
            result = 31 * result + if (ticketTypeString != null) ticketTypeString.hashCode() else 0
            result =
                31 * result + if (mTicketTypeDescription != null) mTicketTypeDescription!!.hashCode() else 0
            result = 31 * result + if (mOrderStatus != null) mOrderStatus!!.hashCode() else 0
            result =
                31 * result + if (transferStatusString != null) transferStatusString.hashCode() else 0
            result =
                31 * result + if (postingStatusString != null) postingStatusString.hashCode() else 0
            result =
                31 * result + if (sellButtonOverrideURL != null) sellButtonOverrideURL!!.hashCode() else 0
            result = 31 * result + if (mEventName != null) mEventName!!.hashCode() else 0
            result = 31 * result + if (mSeatTransferId != null) mSeatTransferId!!.hashCode() else 0
            result = 31 * result + if (mSeatPostingId != null) mSeatPostingId!!.hashCode() else 0
            result = 31 * result + if (mPurchaseDate != null) mPurchaseDate!!.hashCode() else 0
            result = 31 * result + if (mOrderPurchaseDate != null) mOrderPurchaseDate!!.hashCode() else 0
            result = 31 * result + if (mPrintStatus != null) mPrintStatus!!.hashCode() else 0
            result = 31 * result + if (mPrintEligibility != null) mPrintEligibility!!.hashCode() else 0
            result = 31 * result + if (mOrderSource != null) mOrderSource!!.hashCode() else 0
            result = 31 * result + mIsHostTicket.hashCode()
            result = 31 * result + if (mOrderId != null) mOrderId!!.hashCode() else 0
            result = 31 * result + if (mEncodedOrderId != null) mEncodedOrderId!!.hashCode() else 0
            result = 31 * result + if (mRefOrderId != null) mRefOrderId!!.hashCode() else 0
            result = 31 * result + if (mTerms != null) mTerms!!.hashCode() else 0
            result = 31 * result + if (mHostBranding != null) mHostBranding!!.hashCode() else 0
            result =
                31 * result + if (mDeliveryServiceType != null) mDeliveryServiceType!!.hashCode() else 0
            result = 31 * result + mThirdPartyResale.hashCode()
            result = 31 * result + if (mPosting != null) mPosting!!.hashCode() else 0
            result = 31 * result + if (mTransfer != null) mTransfer!!.hashCode() else 0
            result = 31 * result + if (mTransferId != null) mTransferId!!.hashCode() else 0
            result = 31 * result + if (recipient != null) recipient!!.hashCode() else 0
            result = 31 * result + if (mSeatAttributes != null) mSeatAttributes!!.hashCode() else 0
            result = 31 * result + if (mFanInfo != null) mFanInfo!!.hashCode() else 0
            result = 31 * result + if (mEntryGate != null) mEntryGate!!.hashCode() else 0
            result = 31 * result + if (mDelivery != null) mDelivery!!.hashCode() else 0
            // Float.hashCode uses the raw bits, so 0.0f and -0.0f hash differently, matching the
            // compareTo test in equals.
            result = 31 * result + mTicketPrice.hashCode()
            result =
                31 * result + if (mTicketPriceBreakdown != null) mTicketPriceBreakdown!!.hashCode() else 0
            result = 31 * result + if (mRenderStatus != null) mRenderStatus!!.hashCode() else 0
            result = 31 * result + if (mEventCode != null) mEventCode!!.hashCode() else 0
            result =
                31 * result + if (ticketDescription != null) ticketDescription!!.hashCode() else 0
            result = 31 * result + if (mTicketLines != null) mTicketLines!!.hashCode() else 0
            result =
                31 * result + if (mThirdPartySeatFrom != null) mThirdPartySeatFrom!!.hashCode() else 0
            result =
                31 * result + if (mThirdPartySeatThru != null) mThirdPartySeatThru!!.hashCode() else 0
            result = 31 * result + mThirdPartySeatQty.hashCode()
            result = 31 * result + mOrdersApi.hashCode()
            result = 31 * result + if (vipColor != null) vipColor.hashCode() else 0
            result = 31 * result + if (vipText != null) vipText!!.hashCode() else 0
            result = 31 * result + if (eventCPRStatus != null) eventCPRStatus!!.hashCode() else 0
            result = 31 * result + isMfaOnViewBarcodeEnabled.hashCode()
            result = 31 * result + if (hostv3Branding != null) hostv3Branding!!.hashCode() else 0
            result =
                31 * result + if (moreActionsStatus != null) moreActionsStatus!!.hashCode() else 0
            result = 31 * result + if (exchangeStatus != null) exchangeStatus!!.hashCode() else 0
            result = 31 * result + if (ticketStatus != null) ticketStatus!!.hashCode() else 0
            result = 31 * result + if (displayOrderId != null) displayOrderId!!.hashCode() else 0
            result = 31 * result + if (seatIndex != null) seatIndex!!.hashCode() else 0
            result = 31 * result + if (productType != null) productType!!.hashCode() else 0
            result = 31 * result + if (source != null) source!!.hashCode() else 0
            result = 31 * result + isAttended.hashCode()
            result = 31 * result + isProductItem.hashCode()
            result = 31 * result + if (productId != null) productId!!.hashCode() else 0
            result = 31 * result + if (variantSKU != null) variantSKU!!.hashCode() else 0
            result = 31 * result + isGlobal.hashCode()
            result = 31 * result + if (accountGroups != null) accountGroups!!.hashCode() else 0
            result = 31 * result + if (metadata != null) metadata!!.hashCode() else 0
            result = 31 * result + mIsPastEvent.hashCode()
            result = 31 * result + if (mEventImageLink != null) mEventImageLink!!.hashCode() else 0
            result = 31 * result + if (mEventDescription != null) mEventDescription!!.hashCode() else 0
            result = 31 * result + if (mArtistId != null) mArtistId!!.hashCode() else 0
            result = 31 * result + if (mArtistName != null) mArtistName!!.hashCode() else 0
            result = 31 * result + mTransferSentCount.hashCode()
            result = 31 * result + mTransferClaimedCount.hashCode()
            result = 31 * result + if (mTransferDate != null) mTransferDate!!.hashCode() else 0
            result = 31 * result + mResaleListedCount.hashCode()
            result = 31 * result + mResaleSoldCount.hashCode()
            result = 31 * result + mMaxPrice.hashCode()
            result = 31 * result + mMinPrice.hashCode()
            result = 31 * result + mBundledSeatLabelList.hashCode()
            result = 31 * result + if (mCurrency != null) mCurrency!!.hashCode() else 0
            result = 31 * result + isPresenceEnabledTicket.hashCode()
            result = 31 * result + isVoidedOrder.hashCode()
            result = 31 * result + isFakeTicket.hashCode()
            result = 31 * result + voidedOrderIds.hashCode()
            result = 31 * result + if (mEventDate != null) mEventDate!!.hashCode() else 0
            result =
                31 * result + if (mEventDateTimeDescription != null) mEventDateTimeDescription!!.hashCode() else 0
            result = 31 * result + if (refEventId != null) refEventId!!.hashCode() else 0
            result = 31 * result + if (mVenue != null) mVenue!!.hashCode() else 0
            result = 31 * result + if (mVenueDetails != null) mVenueDetails!!.hashCode() else 0
            result =
                31 * result + if (streetCityRegionPostalCode != null) streetCityRegionPostalCode!!.hashCode() else 0
            result = 31 * result + if (memberIdFilter != null) memberIdFilter!!.hashCode() else 0
            result = 31 * result + if (mSeatId != null) mSeatId!!.hashCode() else 0
            result = 31 * result + mIsF2FExchangeEnabled.hashCode()
            result = 31 * result + if (priceCodes != null) priceCodes!!.hashCode() else 0
            result = 31 * result + mStreamingEvent.hashCode()
            result = 31 * result + if (mPromoterBranding != null) mPromoterBranding!!.hashCode() else 0
            result = 31 * result + if (orderToken != null) orderToken.hashCode() else 0
            result = 31 * result + if (assign != null) assign.hashCode() else 0
            result = 31 * result + if (assignStatusString != null) assignStatusString.hashCode() else 0
            result = 31 * result + isIdentityEntry.hashCode()
            result =
                31 * result + if (identityEntryInfoUrl != null) identityEntryInfoUrl.hashCode() else 0
            result = 31 * result + if (priceCode != null) priceCode.hashCode() else 0
            result =
                31 * result + if (orderUpgradeEligibility != null) orderUpgradeEligibility.hashCode() else 0
            result = 31 * result + if (installmentPlan != null) installmentPlan.hashCode() else 0
            result =
                31 * result + if (ticketSellManageListingsOverrideURL != null) ticketSellManageListingsOverrideURL.hashCode() else 0
            result = 31 * result + groupAdmin.hashCode()
            result = 31 * result + if (mCombinedJwt != null) mCombinedJwt!!.hashCode() else 0
            return result
        }

        // Two tickets are equal only when every constructor property matches. Lists compare
        // element by element, and nested data classes use their own equals. mPostingPolicyTickets
        // is ignored.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EventTicket) return false

            if (mEventId != other.mEventId) return false
            if (mUniqueId != other.mUniqueId) return false
            if (mDiscoEventId != other.mDiscoEventId) return false
            if (mTicketId != other.mTicketId) return false
            if (mSeatLabel != other.mSeatLabel) return false
            if (mTicketActions != other.mTicketActions) return false
            if (addedValues != other.addedValues) return false
            if (seatTypeString != other.seatTypeString) return false
            if (mGeneralAdmission != other.mGeneralAdmission) return false
            if (mSectionLabelOverride != other.mSectionLabelOverride) return false
            if (mRowLabelOverride != other.mRowLabelOverride) return false
            if (mSeatLabelOverride != other.mSeatLabelOverride) return false
            if (mSeatIncrement != other.mSeatIncrement) return false
            if (mSectionLabel != other.mSectionLabel) return false
            if (mRowLabel != other.mRowLabel) return false
            if (ticketTypeString != other.ticketTypeString) return false
            if (mTicketTypeDescription != other.mTicketTypeDescription) return false
            if (mOrderStatus != other.mOrderStatus) return false
            if (transferStatusString != other.transferStatusString) return false
            if (postingStatusString != other.postingStatusString) return false
            if (sellButtonOverrideURL != other.sellButtonOverrideURL) return false
            if (mEventName != other.mEventName) return false
            if (mSeatTransferId != other.mSeatTransferId) return false
            if (mSeatPostingId != other.mSeatPostingId) return false
            if (mPurchaseDate != other.mPurchaseDate) return false
            if (mOrderPurchaseDate != other.mOrderPurchaseDate) return false
            if (mPrintStatus != other.mPrintStatus) return false
            if (mPrintEligibility != other.mPrintEligibility) return false
            if (mOrderSource != other.mOrderSource) return false
            if (mIsHostTicket != other.mIsHostTicket) return false
            if (mOrderId != other.mOrderId) return false
            if (mEncodedOrderId != other.mEncodedOrderId) return false
            if (mRefOrderId != other.mRefOrderId) return false
            if (mTerms != other.mTerms) return false
            if (mHostBranding != other.mHostBranding) return false
            if (mDeliveryServiceType != other.mDeliveryServiceType) return false
            if (mThirdPartyResale != other.mThirdPartyResale) return false
            if (mPosting != other.mPosting) return false
            if (mTransfer != other.mTransfer) return false
            if (mTransferId != other.mTransferId) return false
            if (recipient != other.recipient) return false
            if (mSeatAttributes != other.mSeatAttributes) return false
            if (mFanInfo != other.mFanInfo) return false
            if (mEntryGate != other.mEntryGate) return false
            if (mDelivery != other.mDelivery) return false
            // compareTo instead of == treats NaN as equal to NaN and 0.0f as different from -0.0f.
            // This keeps equals in line with hashCode.
            if (mTicketPrice.compareTo(other.mTicketPrice) != 0) return false
            if (mTicketPriceBreakdown != other.mTicketPriceBreakdown) return false
            if (mRenderStatus != other.mRenderStatus) return false
            if (mEventCode != other.mEventCode) return false
            if (ticketDescription != other.ticketDescription) return false
            if (mTicketLines != other.mTicketLines) return false
            if (mThirdPartySeatFrom != other.mThirdPartySeatFrom) return false
            if (mThirdPartySeatThru != other.mThirdPartySeatThru) return false
            if (mThirdPartySeatQty != other.mThirdPartySeatQty) return false
            if (mOrdersApi != other.mOrdersApi) return false
            if (vipColor != other.vipColor) return false
            if (vipText != other.vipText) return false
            if (eventCPRStatus != other.eventCPRStatus) return false
            if (isMfaOnViewBarcodeEnabled != other.isMfaOnViewBarcodeEnabled) return false
            if (hostv3Branding != other.hostv3Branding) return false
            if (moreActionsStatus != other.moreActionsStatus) return false
            if (exchangeStatus != other.exchangeStatus) return false
            if (ticketStatus != other.ticketStatus) return false
            if (displayOrderId != other.displayOrderId) return false
            if (seatIndex != other.seatIndex) return false
            if (productType != other.productType) return false
            if (source != other.source) return false
            if (isAttended != other.isAttended) return false
            if (isProductItem != other.isProductItem) return false
            if (productId != other.productId) return false
            if (variantSKU != other.variantSKU) return false
            if (isGlobal != other.isGlobal) return false
            if (accountGroups != other.accountGroups) return false
            if (metadata != other.metadata) return false
            if (mIsPastEvent != other.mIsPastEvent) return false
            if (mEventImageLink != other.mEventImageLink) return false
            if (mEventDescription != other.mEventDescription) return false
            if (mArtistId != other.mArtistId) return false
            if (mArtistName != other.mArtistName) return false
            if (mTransferSentCount != other.mTransferSentCount) return false
            if (mTransferClaimedCount != other.mTransferClaimedCount) return false
            if (mTransferDate != other.mTransferDate) return false
            if (mResaleListedCount != other.mResaleListedCount) return false
            if (mResaleSoldCount != other.mResaleSoldCount) return false
            if (mMaxPrice != other.mMaxPrice) return false
            if (mMinPrice != other.mMinPrice) return false
            if (mBundledSeatLabelList != other.mBundledSeatLabelList) return false
            if (mCurrency != other.mCurrency) return false
            if (isPresenceEnabledTicket != other.isPresenceEnabledTicket) return false
            if (isVoidedOrder != other.isVoidedOrder) return false
            if (isFakeTicket != other.isFakeTicket) return false
            if (voidedOrderIds != other.voidedOrderIds) return false
            if (mEventDate != other.mEventDate) return false
            if (mEventDateTimeDescription != other.mEventDateTimeDescription) return false
            if (refEventId != other.refEventId) return false
            if (mVenue != other.mVenue) return false
            if (mVenueDetails != other.mVenueDetails) return false
            if (streetCityRegionPostalCode != other.streetCityRegionPostalCode) return false
            if (memberIdFilter != other.memberIdFilter) return false
            if (mSeatId != other.mSeatId) return false
            if (mIsF2FExchangeEnabled != other.mIsF2FExchangeEnabled) return false
            if (priceCodes != other.priceCodes) return false
            if (mStreamingEvent != other.mStreamingEvent) return false
            if (mPromoterBranding != other.mPromoterBranding) return false
            if (orderToken != other.orderToken) return false
            if (assign != other.assign) return false
            if (assignStatusString != other.assignStatusString) return false
            if (isIdentityEntry != other.isIdentityEntry) return false
            if (identityEntryInfoUrl != other.identityEntryInfoUrl) return false
            if (priceCode != other.priceCode) return false
            if (orderUpgradeEligibility != other.orderUpgradeEligibility) return false
            if (installmentPlan != other.installmentPlan) return false
            if (ticketSellManageListingsOverrideURL != other.ticketSellManageListingsOverrideURL) return false
            if (groupAdmin != other.groupAdmin) return false
            if (mCombinedJwt != other.mCombinedJwt) return false

            return true
        }

        // Not a constructor property, so it is left out of equals, hashCode, toString and the
        // Parcel. It stays null until assigned.
        private var mPostingPolicyTickets : MutableList<PostingPolicyBody>? = null

        fun getEventId(): String? {
            return mEventId
        }

        // Read-only view of mDelivery. The barcode setters may replace mDelivery with an empty
        // holder, after which this is no longer null.
        val delivery: Delivery?
            get() = mDelivery

        fun getTicketPrice(): Float {
            return mTicketPrice
        }

        fun getDiscoEventId(): String? {
            return mDiscoEventId
        }

        // Builds the seat text. For RANGE tickets, one seat gives seat_from, or null when that is
        // empty. Several seats give from-thru; for example, from 5, thru 8 and qty 4 give 5-8. A
        // quantity of 0 or less keeps the dash. GA tickets always give the dash. Every other type,
        // including no seat type, gives seat_label, or the dash when the label is empty.
        fun getSeatInfoLabel(): String? {
            var label: String? = "-"

            if (getSeatType() == SeatType.Range) {
                if (mThirdPartySeatQty == 1) {
                    label = if (mThirdPartySeatFrom.isNullOrEmpty()) null else mThirdPartySeatFrom
                } else if (mThirdPartySeatQty > 1) {
                    label = "$mThirdPartySeatFrom-$mThirdPartySeatThru"
                }
            } else if (getSeatType() != SeatType.GeneralAdmission) {
                if (!mSeatLabel.isNullOrEmpty()) {
                    label = mSeatLabel
                }
            }

            return label
        }

        // Case-sensitive: only GA and RANGE are recognised, so ga becomes Unspecified. A null
        // seat_type gives null rather than Unspecified, and getSeatInfoLabel treats it like any
        // other non-GA type.
        fun getSeatType(): SeatType? {
            return when (seatTypeString) {
                "GA" -> {
                    SeatType.GeneralAdmission
                }
                "RANGE" -> {
                    SeatType.Range
                }
                null -> {
                    null
                }
                else -> {
                    SeatType.Unspecified(seatTypeString)
                }
            }
        }

        val ticketTypeDescription: String?
            get() = mTicketTypeDescription

        fun getTicketPriceBreakdown(): List<BreakdownPrice>? {
            return mTicketPriceBreakdown
        }

        fun setTicketPriceBreakdown(ticketPriceBreakdown: List<BreakdownPrice>?) {
            mTicketPriceBreakdown = ticketPriceBreakdown
        }

        // Returns a new mutable copy on each call, so the caller's changes do not reach the
        // ticket; null stays null.
        fun getTicketLines(): MutableList<String>? {
            return mTicketLines?.toMutableList()

        }

        // AVAILABLE and NOT AVAILABLE, with a space, are matched exactly; other values, including
        // null, give null.
        val assignStatus: AssignStatus?
            get() = when (assignStatusString) {
                "AVAILABLE" -> {
                    AssignStatus.AVAILABLE
                }
                "NOT AVAILABLE" -> {
                    AssignStatus.NOT_AVAILABLE
                }
                else -> {
                    null
                }
            }

        // Case-insensitive, so eligible also counts; null or any other value gives false.
        fun isOrderEligibleForUpgrade(): Boolean {
            return "ELIGIBLE".equals(orderUpgradeEligibility, ignoreCase = true)
        }

        fun getEntryGate(): String {
            val ticketDeliveryLines = listOfNotNull(delivery?.deliveryDescription, delivery?.descriptionLine2, delivery?.descriptionLine3)
            var entryGate = ticketDeliveryLines.joinToString(separator = System.lineSeparator())
            // The join is empty only when all three lines are null, or when the single non-null
            // line is itself empty. Two empty lines still join to a bare separator.
            if (entryGate.isEmpty()) {
                entryGate = mEntryGate ?: ""
            }
            return entryGate
        }

        // HOST tickets use the seat posting id, which may be null. Other sources build
        // section-row-seat with String.format, so 101, K and 7 give 101-K-7. A null part is
        // formatted as the text null.
        fun getSeatId(): String? {
            return if (source === EventSource.HOST) {
                mSeatPostingId
            } else String.format(
                Locale.getDefault(),
                "%s-%s-%s",
                mSectionLabel,
                mRowLabel,
                mSeatLabel
            )
        }

        fun getBarcode(): String? {
            return mDelivery?.mBarcode
        }

        // Creates an empty Delivery first when none exists, so the barcode always has a holder.
        // setDisplayBarcode and setBarcodeUrl follow the same pattern.
        fun setBarcode(barcode: String?) {
            if (delivery == null)
                mDelivery = Delivery()
            mDelivery?.mBarcode = barcode
        }

        fun getDisplayBarcode(): String? {
            return mDelivery?.displayBarcode
        }

        fun setDisplayBarcode(displayBarcode: String?) {
            if (delivery == null)
                mDelivery = Delivery()
            mDelivery?.displayBarcode = displayBarcode
        }

        fun getSeatLabel(): String? {
            return mSeatLabel
        }

        fun getBarcodeUrl(): String? {
            return delivery?.mBarcodeUrl
        }

        fun setBarcodeUrl(barcodeUrl: String?) {
            if (delivery == null)
                mDelivery = Delivery()
            mDelivery?.mBarcodeUrl = barcodeUrl
        }

        // Returns the milliseconds from now until the delivery date, which is negative once that
        // date has passed. Each formatter in DELIVERY_DATE_FORMATS is tried in turn. When the date
        // is missing, empty or matches none of them, the result is -1. Both times are compared as
        // epoch milliseconds, so the offset written in the text is respected.
        fun getDurationToDeliveryDate(): Long {
            var duration: Long? = null
            delivery?.deliveryDate?.let { deliveryDate ->
                if (deliveryDate.isNotEmpty()) {
                    try {
                        val now = ZonedDateTime.now(ZoneId.of("UTC"))

                        var parsedDate: ZonedDateTime? = null
                        // A DateTimeParseException only moves on to the next format; break keeps
                        // the first successful parse.
                        for (formatter in Delivery.DELIVERY_DATE_FORMATS) {
                            try {
                                parsedDate = ZonedDateTime.parse(deliveryDate, formatter)
                                break
                            } catch (e: DateTimeParseException) {
                                // continue
                            }
                        }

                        parsedDate?.let {
                            // Example: a delivery date 90 seconds after now gives about 90000, and
                            // one 90 seconds before now gives about -90000.
                            duration = it.toInstant().toEpochMilli() - now.toInstant().toEpochMilli()
                        }
                    } catch (e: Exception) {
                        // Any other failure is logged and leaves the result at -1.
                        Log.e(TAG, "getDurationToDeliveryDate: Error parsing time", e)
                    }
                }
            }

            return duration ?: -1L
        }

        // Parses the whole seat label as an Int. 12 gives 12, while 12A, a label with spaces, null
        // or empty gives 0, so 0 also stands for a non-numeric seat.
        fun getTicketSeatNumber(): Int {
            var rowOrSeatNumber = 0
            val seatLabel = mSeatLabel
            if (!seatLabel.isNullOrEmpty()) {
                try {
                    rowOrSeatNumber = seatLabel.toInt()
                } catch (e: NumberFormatException) {
                    // Non-numeric seat labels fall back to 0.
                }
            }
            return rowOrSeatNumber
        }

        // Adds a leading # when it is missing, so FF0000 and #FF0000 both work. Color.parseColor
        // takes #RRGGBB or #AARRGGBB and throws on other text. That exception is caught and gives
        // null, as does a null or empty vipColor.
        fun getVipColor() : Int? {
            val color = vipColor
            if(!color.isNullOrEmpty()){
                try {
                    if (!color.startsWith("#")) {
                        return Color.parseColor("#$color")
                    }
                    return Color.parseColor(color)
                } catch (e : Exception) {
                    // Unparseable colors yield null.
                }
            }
            return null
        }

        // Returns the stored list, or a fresh empty list when none is set. Items added to that
        // fresh list are not kept on the ticket.
        fun getPostingPolicyTickets() : MutableList<PostingPolicyBody> {
            return mPostingPolicyTickets ?: mutableListOf()
        }

        // All three must hold: render_status is AVAILABLE and segment_type is ROTATING_SYMBOLOGY,
        // both ignoring case, and otp_message is non-empty. No delivery data gives false.
        fun isRotatingBarcode(): Boolean {
            return "AVAILABLE".equals(mRenderStatus, true) &&
                    delivery?.segmentType?.equals("ROTATING_SYMBOLOGY", true) == true &&
                    !delivery?.otpMessage.isNullOrEmpty()
        }

        // True only for a non-empty secure_token; a null delivery or token gives false.
        // hasRotatingEntryTicket on the response builds on it.
        fun hasSecureToken(): Boolean {
            return delivery?.secureToken?.let { it.isNotEmpty() } ?: false
        }

        // A null delivery and a null flag both count as false. isDeviceKeyBindingRequired on the
        // response builds on it.
        fun isDeviceKeyBindingRequired(): Boolean {
            return delivery?.deviceKeyBindingRequired == true
        }

        // Exact, case-sensitive comparison of the delivery type with WILLCALL; no delivery gives
        // false.
        val isSuperbowl: Boolean
            get() = "WILLCALL" == delivery?.deliveryType

        // True when the status is DELAYED, ignoring case, or when convertToDate turns the delivery
        // date into a time later than now. A null date, or a null conversion result, makes the
        // second test false.
        val isInDelayedStatus: Boolean
            get() = "DELAYED".equals(delivery?.deliveryStatus, true) || delivery?.deliveryDate?.convertToDate()
                ?.after(Date()) ?: false

        // Compares the delivery type with THIRDPARTY, ignoring case; no delivery gives false.
        val isThirdPartyType: Boolean
            get() =  delivery?.let {"THIRDPARTY".equals(it.deliveryType, true)} ?: false

        // Maps the exact ticket type text. Each call with an unknown value builds a new
        // Unspecified, which still compares equal by value because it is a data class.
        val mTicketType: TicketType?
            get() {
                return when (ticketTypeString) {
                    "UPSELL" -> TicketType.Upsell
                    "MEMBERSHIP" -> TicketType.Membership
                    "VIP" -> TicketType.Vip
                    "SEASON_TICKET" -> TicketType.SeasonTicket
                    "UNKNOWN" -> TicketType.Unknown
                    "ALLOCATED_TICKET" -> TicketType.AllocatedTicket
                    "EVENT_TICKET" -> TicketType.EventTicket
                    null -> null
                    else -> TicketType.Unspecified(ticketTypeString)
                }
            }

        // Matches the exact description text. Companion and Essential Companion share one value,
        // as do Limited Mobility and Ambulant Disabled. Differences in case or spacing, and a null
        // description, give UNKNOWN.
        val accessibleTypeValue: AccessibleType
            get() {
                 return when (mTicketTypeDescription) {
                     "Sight Impaired" -> AccessibleType.SIGHT_IMPAIRED
                     "Sight/Hearing Impaired" -> AccessibleType.SIGHT_HEARING_IMPAIRED
                     "Hearing Impaired" -> AccessibleType.HEARING_IMPAIRED
                     "Essential Companion" -> AccessibleType.ESSENTIAL_COMPANION
                     "Companion" -> AccessibleType.ESSENTIAL_COMPANION
                     "Wheelchair Accessible" -> AccessibleType.WHEELCHAIR_ACCESSIBLE
                     "Ambulant Disabled" -> AccessibleType.AMBULANT_DISABLED
                     "Limited Mobility" -> AccessibleType.AMBULANT_DISABLED
                     else ->  {
                         AccessibleType.UNKNOWN
                     }
                 }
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

        // Within EventTicket this nested type shadows the outer SeatAttributes. mSeatAttributes
        // therefore holds name/value pairs, not the labelled type with its Label mapping.
        data class SeatAttributes(
            @SerializedName("name")
            var mName: String?,

            @SerializedName("value")
            var mValue: String?
        ) : Serializable

        // Shadows the outer BreakdownPrice inside EventTicket. mTicketPriceBreakdown, with its
        // getter and setter, uses this string-valued version, which has no toPrice or description
        // mapping.
        data class BreakdownPrice(
            @SerializedName("value")
            var value: String?,

            @SerializedName("type")
            var type: String?,

            @SerializedName("currency")
            var currency: String?,

        ) : Serializable

        // Shadows the outer TicketAction inside EventTicket, so mTicketActions holds these
        // eligibility records, which the Parcel stores through Java serialization. Most fields are
        // private and read through the getters below.
        data class TicketAction(
            @SerializedName("itemizable")
            private var mItemizable: Boolean,

            @SerializedName("product_item")
            private var mProductItem: Boolean,

            @SerializedName("transfer_eligibility_period")
            private var mTransferEligibilityPeriod: String?,

            @SerializedName("id")
            private var mId: String?,

            @SerializedName("exchange_eligibility")
            private var mExchangeEligibility: String?,

            @SerializedName("transfer_eligibility")
            private var mTransferEligibility: String?,

            @SerializedName("text")
            var mText: String?,

            @SerializedName("value")
            private var mValue: String?,

            @SerializedName("limit")
            private var mLimit: String?,

            @SerializedName("is_eligible")
            private var mIsEligible: Boolean,

            @SerializedName("is_cancelled_eligibility")
            private var isCancelledEligibility: Boolean,

            @SerializedName("seat_label_suppressed")
            private var mIsSeatLabelSuppressed: Boolean,

        ) : Serializable {

            /**
             * False whenever Utils.isSingleEventFlow is true, whatever the server flag says;
             * otherwise it returns the server's itemizable flag.
             */
            fun isItemizable(): Boolean {
                return !Utils.isSingleEventFlow && mItemizable
            }

            fun isProductItem(): Boolean {
                return mProductItem
            }

            fun getTransferEligibilityPeriod(): String? {
                return mTransferEligibilityPeriod
            }

            /**
             * Null eligibility text comes back as an empty string, as it does in
             * getTransferEligibility, so callers can compare without null checks.
             */
            fun getExchangeEligibility(): String {
                return mExchangeEligibility ?: ""
            }

            fun getValue(): String? {
                return mValue
            }

            fun getTransferEligibility(): String {
                return mTransferEligibility ?: ""
            }

            fun getLimit(): String? {
                return mLimit
            }

            fun getActionIsEligible(): Boolean {
                return mIsEligible
            }

            fun isCancelledEligibility(): Boolean {
                return isCancelledEligibility
            }

            fun isSeatLabelSuppressed(): Boolean {
                return mIsSeatLabelSuppressed
            }
        }

        // Wraps the fan's ticket info. getFanInfo returns the first name, or an empty string when
        // either level is missing.
        data class FanInfo(
            @SerializedName("fan_ticket_info")
            private var mFanTicketInfo: FanTickeInfo?
        ) : Serializable {

            data class FanTickeInfo(
                @SerializedName("first_name")
                private var mFirstName: String?
            ) : Serializable {

                fun getFirstName(): String? {
                    return mFirstName
                }
            }

            fun getFanInfo(): String {
                return mFanTicketInfo?.getFirstName() ?: ""
            }
        }

        // Shadows the outer HostBranding inside EventTicket, so mHostBranding holds this content
        // and isEnabled form rather than the image and terms form.
        data class HostBranding(
            @SerializedName("content")
            private var mContent: String?,

            @SerializedName("isEnabled")
            private var mIsEnabled: Boolean,

            @SerializedName("metaData")
            var metaData: String?
        ) : Serializable {

            fun getContent(): String? {
                return mContent
            }

            fun isEnabled(): Boolean {
                return mIsEnabled
            }
        }

        // 0 means the parcelled ticket holds no file descriptors.
        override fun describeContents(): Int = 0
    }

    /**
     * Event-level flags. When event_details is missing, the outer default applies, so
     * assign_to_dependent_enabled reads true and the other flag reads false.
     */
    data class EventDetailsResponse(
        @SerializedName("assign_use_alternate_dependent_messaging")
        val assignUseAlternateDependentMessaging: Boolean = false,
        @SerializedName("assign_to_dependent_enabled")
        val assignToDependentEnabled: Boolean = true
    )

    /**
     * Header image, terms title and sponsor image branding. It is distinct from
     * EventTicket.HostBranding, which is the type each ticket refers to.
     */
    data class HostBranding(
        @SerializedName("header_image")
        var headerImage: String? = null,
        @SerializedName("terms_title")
        var termsTitle: String? = null,
        @SerializedName("sponsor_image")
        var sponsorImage: String? = null
    ) : Serializable {

        companion object {

            private const val serialVersionUID = -7317713682288914976L
        }
    }

    /**
     * One order to poll: a polling URL, its order id and a wait value that is 0 when missing.
     */
    data class HostPollingOrder(
        @SerializedName("wait")
        var mWait: Int = 0,
        @SerializedName("polling_url")
        var mPollingUrl: String? = null,
        @SerializedName("order_id")
        var mOrderId: String? = null
    ) : Serializable {

        companion object {

            private const val serialVersionUID = -8845797085256353972L
        }
    }

    /**
     * Voided order record. param_ref is stored as refOrderId, and every field defaults to null.
     */
    data class HostVoidedOrder(
        @SerializedName("order_id")
        var mOrderId: String? = null,
        @SerializedName("param_ref")
        var refOrderId: String? = null,
        @SerializedName("display_order_id")
        var mDisplayOrderId: String? = null,
        @SerializedName("order_status")
        var orderStatus: String? = null,
        @SerializedName("encoded_order_id")
        var mEncodedOrderId: String? = null
    ) : Serializable {

        companion object {

            private const val serialVersionUID = 1352682080087740168L
        }
    }

    /**
     * One error inside a failure body. The failed getter reads the description of the first entry
     * in ResponseBody.errors.
     */
    data class PrefetchError(
        @SerializedName("fields")
        var fields: List<String>? = null,
        @SerializedName("error_code")
        var errorCode: Int = 0,
        @SerializedName("description")
        var description: String? = null
    ) : Serializable {

        companion object {

            private const val serialVersionUID = 954058946577234595L
        }
    }

    /**
     * Response-level pass data, separate from the per-ticket Delivery.PassData; its android block
     * holds only combined_jwt.
     */
    data class GlobalPassData(
        @SerializedName("android")
        val platform: GlobalPlatform
    ) {

        data class GlobalPlatform(
            @SerializedName("combined_jwt")
            val combinedJwt: String?
        )
    }

    // A ticket the server could not return; its response body says why.
    data class FailedTicket(
        @SerializedName("response_body")
        var responseBody: ResponseBody? = null
    ) : Serializable

    /**
     * Body of a failed ticket. statusCode is 0 when absent, and errors feeds the failed filter.
     */
    data class ResponseBody(
        @SerializedName("status_code")
        var statusCode: Int = 0,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("errors")
        var errors: List<PrefetchError>? = null
    ) : Serializable {

        companion object {

            private const val serialVersionUID = 954058649675642395L
        }
    }

    /**
     * Money value holding the amount both as text and in cents, as produced by
     * BreakdownPrice.toPrice.
     */
    data class Price(
        @SerializedName("currency")
        var currency: String? = null,
        @SerializedName("amount")
        var amount: String? = null,
        @SerializedName("amountInCents")
        var amountInCents: Int = 0
    ) : Serializable {

        /**
         * Builds a fresh JSONObject. Android's put removes a key whose value is null, so a null
         * currency or amount is left out rather than written as null. JSON errors are logged, and
         * the partly filled object is returned.
         */
        fun toJSON(): JSONObject {
            val jObj = JSONObject()
            try {
                jObj.put("amount", amount)
                jObj.put("currency", currency)
                jObj.put("amountInCents", amountInCents)
            } catch (e: JSONException) {
                Log.e(TAG, "JSON Error exporting Price to JSON " + e.message)
            }
            return jObj

        }

        companion object {

            private const val serialVersionUID = 5600796456422503742L
        }
    }

    /**
     * Labelled seat attribute. labelString is private, so callers read it through label.
     */
    data class SeatAttributes(
        @SerializedName("label")
        private val labelString: String? = null,
        @SerializedName("value")
        var value: String? = null,
        @SerializedName("type")
        var type: String? = null
    ) : Serializable {

        /**
         * Exact, case-sensitive match on the label text. ENTRANCE gives Entrance, while entrance
         * or any other value stays Unspecified with the raw text; a null label gives null.
         */
        val label: Label?
            get() {
                labelString ?: return null
                return when (labelString) {
                    "ENTRANCE" -> Label.Entrance
                    "INFORMATION" -> Label.Information
                    "SEAT_MESSAGE" -> Label.SeatMessage
                    "ATTENDEE" -> Label.Attendee
                    "LEAD_BOOKER" -> Label.LeadBooker
                    "ROW_MESSAGE" -> Label.RowMessage
                    else -> Label.Unspecified(labelString)
                }
            }

        companion object {

            private const val serialVersionUID = 1677909676110849939L
        }

        /**
         * Specified labels carry a string resource id for localization, and Unspecified keeps the
         * server text.
         */
        sealed class Label {

            data class Unspecified(val text: String) : Label()

            sealed class Specified(@StringRes val stringRes: Int) : Label()

            object Entrance : Specified(R.string.tickets_event_ticket_seat_attribute_label_entrance)

            object Information :
                Specified(R.string.tickets_event_ticket_seat_attribute_label_information)

            object SeatMessage :
                Specified(R.string.tickets_event_ticket_seat_attribute_label_seat_message)

            object Attendee :
                Specified(R.string.tickets_event_ticket_seat_attribute_label_attendee)

            object LeadBooker :
                Specified(R.string.tickets_event_ticket_seat_attribute_label_lead_booker)

            object RowMessage :
                Specified(R.string.tickets_event_ticket_seat_attribute_label_row_message)

            /**
             * Resolves the label for display: the raw text for Unspecified, or a localized string
             * from the given Resources for Specified.
             */
            fun toText(resources: Resources): String = when (this) {
                is Unspecified -> text
                is Specified -> resources.getString(stringRes)
            }
        }
    }

    /**
     * Action with a type, URL and button label. It is distinct from EventTicket.TicketAction,
     * which is the type EventTicket.mTicketActions holds.
     */
    data class TicketAction(@SerializedName("type")
    var type: String? = null,
        @SerializedName("url")
        var url: String? = null,
        @SerializedName("button_label")
        var buttonLabel: String? = null
    ) : Serializable {

        companion object {

            private const val serialVersionUID = -5096201854976989216L
        }
    }
}
