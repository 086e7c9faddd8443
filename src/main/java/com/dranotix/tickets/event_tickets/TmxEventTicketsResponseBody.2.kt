package com.dranotix.tickets.event_tickets

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

// This file is an excerpt of TmxEventTicketsResponseBody. It covers the nested Delivery type,
// its barcode and return-version enums, and the accessors that derive values from its fields.
// Members used here but declared in other parts of the class:
//   PassData : Serializable
class TmxEventTicketsResponseBody {

    /**
     * Every parameter has a default, so a no-argument constructor exists for deserialisation and
     * absent JSON keys stay null.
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

        val androidWalletJwt: String?
            get() = if (mPassData != null && mPassData!!.mPlatform != null) {
                mPassData!!.mPlatform!!.androidJwt
            } else null

        val bindingRequired: Boolean
            get() = if (mPassData != null && mPassData!!.mPlatform != null) {
                mPassData!!.mPlatform!!.bindingRequired
            } else false

        val deliveryStatus: String?
            get() = mThirdPartyStatus

        val deliveryType: String?
            get() = mType

        // Only the first description line is exposed here.
        val deliveryDescription: String?
            get() = descriptionLine1

        val deliveryDate: String?
            get() = mDeliveryDate

        enum class RetVersion { UNKNOWN, DEFAULT, SIGNED, SUPPRESSED }

        val retVersion: RetVersion
            get() {
                // Matching is exact and case-sensitive, so "2.0" or "Suppressed" fall to UNKNOWN,
                // as does a missing ret_version.
                return when (retVersionString) {
                    "1.0.0" -> RetVersion.DEFAULT
                    "2.0.0" -> RetVersion.SIGNED
                    "suppressed" -> RetVersion.SUPPRESSED
                    else -> RetVersion.UNKNOWN
                }
            }

        enum class BarcodeFormat { QR_CODE, AZTEC, PDF_417, UNKNOWN }

        val barcodeFormat: BarcodeFormat
            get() {
                // Lowercasing with Locale.ROOT makes "QRCODE" or "Aztec" match regardless of
                // device locale; null or any other value maps to UNKNOWN.
                return when (displayBarcodeFormatString?.lowercase(Locale.ROOT)) {
                    "qrcode" -> BarcodeFormat.QR_CODE
                    "aztec" -> BarcodeFormat.AZTEC
                    "pdf417" -> BarcodeFormat.PDF_417
                    else -> BarcodeFormat.UNKNOWN
                }
            }
    }
}
