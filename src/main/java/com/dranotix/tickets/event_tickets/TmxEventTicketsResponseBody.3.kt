package com.dranotix.tickets.event_tickets

import android.os.Parcelable
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.util.Log
import java.io.Serializable
import java.time.format.DateTimeFormatter
import kotlinx.parcelize.Parcelize

class TmxEventTicketsResponseBody {

    companion object {
        /**
         * Malformed JSON makes Gson throw a RuntimeException such as JsonSyntaxException. It is
         * logged and turned into null, so callers must handle a null result. A null or empty
         * response also yields null.
         */
        fun fromJson(response: String?): TmxEventTicketsResponseBody? {
            return try {
                GsonBuilder()
                    .create().fromJson(response, TmxEventTicketsResponseBody::class.java)
            } catch (e: RuntimeException) {
                Log.e(TAG, "Error parsing JSON: " + e.message)
                null
            }
        }
    }

    /**
     * Every parameter has a default, so Kotlin generates a no-arg constructor that Gson calls. A
     * key missing from the JSON therefore keeps its default: false for alternate messaging, true
     * for dependent assignment.
     */
    data class EventDetailsResponse(
        @SerializedName("assign_use_alternate_dependent_messaging")
        val assignUseAlternateDependentMessaging: Boolean = false,
        @SerializedName("assign_to_dependent_enabled")
        val assignToDependentEnabled: Boolean = true
    )

    data class Delivery(
        @SerializedName("pass_data") private var mPassData: PassData? = null,

        @SerializedName("delivery_date") private var mDeliveryDate: String? = null,

        @SerializedName("status")
        private var mThirdPartyStatus: String? = null,

        @SerializedName("type")
        private var mType: String? = null,

        @SerializedName("third_party_url")
        private var mThirdPartyUrl: String? = null,

        @SerializedName("tracking_number")
        private var mUPSTrackingNumber: String? = null,

        @SerializedName("segment_type")
        private var segmentType: String? = null,

        @SerializedName("otp_message")
        private var otpMessage: String? = null,

        @SerializedName("secure_token")
        private var secureToken: String? = null,

        @SerializedName("barcode")
        private var mBarcode: String? = null,

        @SerializedName("display_barcode")
        private var displayBarcode: String? = null,

        @SerializedName("barcode_url")
        private var mBarcodeUrl: String? = null,

        @SerializedName("description_line1")
        private var descriptionLine1: String? = null,

        @SerializedName("description_line2")
        private var descriptionLine2: String? = null,

        @SerializedName("description_line3")
        private var descriptionLine3: String? = null,

        @SerializedName("display_message")
        private var displayMessage: String? = null,

        @SerializedName("stream_url")
        private var mStreamUrl: String? = null,

        @SerializedName("methods")
        private var methods: List<String>? = null,

        @SerializedName("ret_version")
        private val retVersionString: String? = null,

        @SerializedName("device_key_binding_required")
        private val deviceKeyBindingRequired: Boolean? = null,

        @SerializedName("barcode_display_format")
        private val displayBarcodeFormatString: String? = null
    ) : Serializable {

        companion object {
            /**
             * Each formatter accepts only its own shape. The offset one needs a zone offset, and
             * the local one fails on text with an offset, so both are needed to cover either form.
             */
            val DELIVERY_DATE_FORMATS: Array<DateTimeFormatter> = arrayOf(
                DateTimeFormatter.ISO_OFFSET_DATE_TIME,
                DateTimeFormatter.ISO_LOCAL_DATE_TIME
            )
        }

        enum class DeliveryStatus {
            DISABLED,
            PENDING,
            DELAYED,
            FULFILLED;
        }

        enum class RetVersion {
            UNKNOWN,
            DEFAULT,
            SIGNED,
            SUPPRESSED;
        }

        enum class BarcodeFormat {
            QR_CODE,
            AZTEC,
            PDF_417,
            UNKNOWN;
        }

        // The JSON keys mix styles. "presenceEnabled" and "addedToWallet" are camelCase, unlike
        // the snake_case keys around them, and must match exactly.
        data class PassData(
            @SerializedName("android") var mPlatform: Platform? = null,
            @SerializedName("presenceEnabled") var mPresenceEnabled: Boolean = false
        ) : Serializable {
            companion object {
                /**
                 * Changing this value makes previously serialized PassData instances fail to
                 * deserialize.
                 */
                private const val serialVersionUID = -9022550452895435611L
            }

            data class Platform(
                @SerializedName("jwt") var androidJwt: String? = null,
                @SerializedName("combined_jwt") var combinedJwt: String? = null,
                @SerializedName("addedToWallet") var addedToWallet: Boolean = false,
                @SerializedName("binding_required")
                var bindingRequired: Boolean = false
            ) : Serializable {
                companion object {
                    /**
                     * Changing this value makes previously serialized Platform instances fail to
                     * deserialize.
                     */
                    private const val serialVersionUID = -530356503961235651L
                }
            }
        }
    }

    @Parcelize
    class EventTicket(
        @SerializedName("event_id") private var mEventId: String? = null,

        @SerializedName("unique_id") private var mUniqueId: String? = null,

        @SerializedName("disco_event_id") private var mDiscoEventId: String? = null,

        @SerializedName("ticket_id") private var mTicketId: String? = null,

        @SerializedName("seat_label") private var mSeatLabel: String? = null,

        @SerializedName("more_actions") private var mTicketActions: List<TicketAction>? = null,

        @SerializedName("added_values") private var addedValues: List<AddedValue>? = null
    ) : Serializable, Parcelable {

        companion object {
            /**
             * Changing this value makes previously serialized EventTicket instances fail to
             * deserialize. Parcelize uses only the primary-constructor properties.
             */
            private const val serialVersionUID = 48351284523426845L
        }
    }
}
