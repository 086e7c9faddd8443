package com.dranotix.tickets.eventlist

import com.google.gson.GsonBuilder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TmxEventListResponseBody {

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
            /**
             * Fixed so Java-serialized images stay readable; changing it makes stored instances
             * fail to deserialize.
             */
            private const val serialVersionUID = -979121791607105819L
        }
    }

    companion object {
        /**
         * Gson returns null for empty input and throws on malformed JSON.
         */
        fun fromJson(response: String): TmxEventListResponseBody? =
            GsonBuilder().create().fromJson(response, TmxEventListResponseBody::class.java)
    }
}
