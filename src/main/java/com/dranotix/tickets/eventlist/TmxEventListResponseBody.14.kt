package com.dranotix.tickets.eventlist

import com.google.gson.GsonBuilder
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TmxEventListResponseBody {

    @Serializable
    class TmEvent : java.io.Serializable

    /**
     * venueAddress is computed once, when the object is constructed, so assigning address later
     * does not update it.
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

        companion object {
            /**
             * A fixed serialVersionUID keeps Java-serialized Venue objects readable as long as the
             * class stays compatible.
             */
            private const val serialVersionUID = -6935666851194643643L
        }
    }
    companion object {
        fun fromJson(response: String?): TmxEventListResponseBody? {
            val gson = GsonBuilder().create()
            return GsonInstrumentation.fromJson(gson, response, TmxEventListResponseBody::class.java)
        }
    }
}
