package com.dranotix.tickets.eventlist

import com.google.gson.GsonBuilder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TmxEventListResponseBody(
    val contents: ArrayList<Event>
) {
    companion object {

        fun fromJson(response: String?): TmxEventListResponseBody? =
            GsonBuilder().create().fromJson(response, TmxEventListResponseBody::class.java)
    }

    @Serializable
    data class Venue(
        val venueName: String? = null,
        val mTimeZone: String? = null,
        val venueId: String? = null,
        private val address: Address? = null,
        val geoLocation: GeoLocation? = null
    ) : java.io.Serializable {

        @Serializable
        data class GeoLocation(
            @SerialName("altitude") var mAltitude: String? = null,
            @SerialName("latitude") var latitude: Float? = null,
            @SerialName("longitude") var longitude: Float? = null
        ) : java.io.Serializable {

            companion object {
                /**
                 * The fixed ID keeps Java-serialized instances readable after class edits;
                 * changing it makes stored copies fail to deserialize.
                 */
                private const val serialVersionUID = -4588117563481339159L
            }
        }

        @Serializable
        data class Address(
            @SerialName("city") var mCity: String? = null,
            @SerialName("country") var country: String? = null,
            @SerialName("region") var mRegion: String? = null,
            @SerialName("line1") var line1: String? = null,
            @SerialName("postal_code") var postalCode: String? = null
        ) : java.io.Serializable {

            companion object {
                /**
                 * Same as GeoLocation: changing this breaks reading previously serialized
                 * addresses.
                 */
                private const val serialVersionUID = -3721001572645449613L
            }
        }
    }
}
