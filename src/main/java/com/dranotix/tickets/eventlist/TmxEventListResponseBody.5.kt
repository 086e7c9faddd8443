package com.dranotix.tickets.eventlist

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TmxEventListResponseBody(
    var mLink: Link? = null,
    var mEvents: List<TmEvent>? = null
) {

    companion object {

        // Parses the response with a fresh Gson instance, not with kotlinx.serialization.
        fun fromJson(response: String?): TmxEventListResponseBody {
            // Gson ignores kotlinx @SerialName, so JSON keys must match the field names as
            // written, such as "mLink" and "mEvents".
            val gson: Gson = GsonBuilder().create()
            // The New Relic wrapper records the parse and returns what Gson would.
            return GsonInstrumentation.fromJson(gson, response, TmxEventListResponseBody::class.java)
        }
    }

    @Serializable
    data class HealthCheck constructor(
        @SerialName("provider") var mProvider: String? = null,
        @SerialName("small_icon") var mSmallIcon: String? = null,
        @SerialName("large_icon") var mLargeIcon: String? = null,
        @SerialName("summary") var mSummary: String? = null,
        @SerialName("description") var mDescription: String? = null,
        @SerialName("learn_more_url") var mLearnMoreUrl: String? = null
    ) : java.io.Serializable {

        companion object {
            /**
             * Changing this breaks Java deserialization of previously serialized HealthCheck
             * instances.
             */
            private const val serialVersionUID = -6747792536955735844L
        }
    }

}
