package com.dranotix.tickets.event_tickets

import androidx.annotation.StringRes
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.dranotix.tickets.R
import com.dranotix.tickets.util.Log
import java.io.Serializable
import java.lang.reflect.Type
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.roundToInt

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
            // Null stays null, but a non-null list with no link failures gives an empty list.
            if (mFailed == null) return null
            val linkFailures = ArrayList<FailedTicket>()
            for (failedTicket in mFailed) {
                // Matching ignores case. A ticket with no response body, no errors or a null first
                // description never matches.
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
            // Malformed JSON throws a Gson RuntimeException, which is logged and turned into null,
            // so callers must handle a null result.
            return try {
                GsonBuilder().create().fromJson(response, TmxEventTicketsResponseBody::class.java)
            } catch (t: RuntimeException) {
                Log.e(TAG, "Error parsing JSON: ${t.message}")
                null
            }
        }

        private val TAG = TmxEventTicketsResponseBody::class.java.simpleName
    }

    fun toJson(): String? {
        return try {
            val type: Type = object : TypeToken<TmxEventTicketsResponseBody>() {}.type
            return GsonBuilder().create().toJson(this, type)
        } catch (t: RuntimeException) {
            Log.e(TAG, "Error parsing JSON: ${t.message}")
            null
        }
    }

    /**
     * Returns false when tickets is null or empty.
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
     * A null ticket list means no binding is required.
     */
    fun isDeviceKeyBindingRequired() = tickets?.any { it.isDeviceKeyBindingRequired() } ?: false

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
         * Only the exact, case-sensitive text "Ticket Face Value" maps to a string resource. Any
         * other text is kept as given.
         */
        val description: Description? get() = when (descriptionString) {
            "Ticket Face Value" -> Description.TicketFaceValue
            null -> null
            else -> Description.Unspecified(descriptionString)
        }

        fun toPrice(): Price {
            // Cents are rounded rather than truncated because the Double product can fall just
            // short, e.g. 19.99 * 100 is 1998.9999999999998, which rounds to 1999.
            return Price(currency, amount.toString(), (amount * 100).roundToInt())
        }

        sealed class Description {
            object TicketFaceValue : Specified(R.string.tickets_event_ticket_price_breakdown_description_face_value)

            sealed class Specified(@StringRes val stringRes: Int) : Description()

            data class Unspecified(val text: String) : Description()
        }

        companion object {
            /**
             * Keep this constant so instances serialized earlier still deserialize.
             */
            private const val serialVersionUID: Long = 2660466059486646343
        }
    }

    class Delivery : Serializable {

        @SerializedName("pass_data")
        private var mPassData: PassData? = null

        @SerializedName("delivery_date")
        private var mDeliveryDate: String? = null

        @SerializedName("status")
        private var mThirdPartyStatus: String? = null

        @SerializedName("type")
        private var mType: String? = null

        @SerializedName("third_party_url")
        private var mThirdPartyUrl: String? = null

        @SerializedName("tracking_number")
        private var mUPSTrackingNumber: String? = null

        @SerializedName("segment_type")
        private var segmentType: String? = null

        @SerializedName("otp_message")
        private var otpMessage: String? = null

        @SerializedName("secure_token")
        private var secureToken: String? = null

        @SerializedName("barcode")
        private var mBarcode: String? = null

        @SerializedName("display_barcode")
        private var displayBarcode: String? = null

        @SerializedName("barcode_url")
        private var mBarcodeUrl: String? = null

        @SerializedName("description_line1")
        private var descriptionLine1: String? = null

        @SerializedName("description_line2")
        private var descriptionLine2: String? = null

        @SerializedName("description_line3")
        private var descriptionLine3: String? = null

        @SerializedName("display_message")
        private var displayMessage: String? = null

        @SerializedName("stream_url")
        private var mStreamUrl: String? = null

        @SerializedName("methods")
        private var methods: List<String>? = null

        @SerializedName("ret_version")
        private val retVersionString: String? = null

        @SerializedName("device_key_binding_required")
        private val deviceKeyBindingRequired: Boolean? = null

        @SerializedName("barcode_display_format")
        private val displayBarcodeFormatString: String? = null

        companion object {

            /**
             * The first pattern takes offsets without a colon, such as +0000. The ISO formatters
             * take the colon form and carry UTC as their zone.
             */
            val DELIVERY_DATE_FORMATS = arrayOf(
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US),
                DateTimeFormatter.ISO_OFFSET_DATE_TIME.withZone(ZoneId.of("UTC")),
                DateTimeFormatter.ISO_DATE_TIME.withZone(ZoneId.of("UTC"))
            )
            /**
             * Keep this constant so instances serialized earlier still deserialize.
             */
            private const val serialVersionUID: Long = -530356504545235651
        }

    }

}
