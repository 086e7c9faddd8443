package com.dranotix.tickets.eventlist

import com.google.gson.GsonBuilder
import kotlinx.serialization.Serializable

@Serializable
class TmxEventListResponseBody {

    @Serializable
    data class ExternalLink(
        var name: String?,
        var url: String,
        private val type: String,
        var imageUrl: String?) : java.io.Serializable {

        companion object {
            /**
             * Fixed so Java-serialized ExternalLink instances stay readable; changing it makes
             * previously serialized copies fail to deserialize.
             */
            private const val serialVersionUID = 8874276969158511825L
        }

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

    companion object {
        fun fromJson(response: String): TmxEventListResponseBody {
            // Gson parses this by reflection, so Gson rules apply here, not the kotlinx serializer
            // from the annotations.
            return GsonBuilder().create().fromJson(response, TmxEventListResponseBody::class.java)
        }
    }
}
