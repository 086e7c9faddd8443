package com.dranotix.tickets.eventlist

import com.google.gson.GsonBuilder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TmxEventListResponseBody {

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
            /**
             * Fixed so Java-serialized HostOrder data stays readable after the class changes.
             */
            private const val serialVersionUID = -1212431247537371950L
        }
    }

    companion object {
        /**
         * Returns null when response is null or empty; malformed JSON makes Gson throw instead.
         */
        fun fromJson(response: String?): TmxEventListResponseBody? {
            val builder = GsonBuilder()
            // Gson ignores the kotlinx @SerialName keys and matches JSON keys to field names such
            // as mOrderId.
            return builder.create()
                .fromJson(response, TmxEventListResponseBody::class.java)
        }
    }
}
