package com.dranotix.tickets.event_tickets

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.util.Log
import java.io.Serializable

class TmxEventTicketsResponseBody {

    companion object {
        /**
         * Returns null both for null input and for malformed JSON, since Gson's parse errors are
         * RuntimeExceptions; callers must handle null rather than catch.
         */
        fun fromJson(response: String?): TmxEventTicketsResponseBody? {
            return try {
                val gson = GsonBuilder().create()
                gson.fromJson(response, TmxEventTicketsResponseBody::class.java)
            } catch (e: RuntimeException) {
                Log.e(TAG, "Error parsing JSON: ${e.message}")
                null
            }
        }
    }

    data class HostBranding(
        @SerializedName("header_image")
        var headerImage: String? = null,
        @SerializedName("terms_title")
        var termsTitle: String? = null,
        @SerializedName("sponsor_image")
        var sponsorImage: String? = null
    ) : Serializable {
        /**
         * Fixed so Java-serialized instances stay readable after recompiling; changing it makes
         * previously stored objects fail to deserialize.
         */
        companion object {
            private const val serialVersionUID = -7317713682288914976L
        }
    }

    /**
     * When "wait" is absent from the JSON, mWait keeps its default of 0.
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
     * refOrderId is read from the "param_ref" key, not an order id key.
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
     * Not Serializable, unlike the other nested types, so it cannot travel through Java
     * serialization.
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
}
