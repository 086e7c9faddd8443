package com.dranotix.tickets.eventlist

import com.google.gson.GsonBuilder
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TmxEventListResponseBody(

    @SerialName("_links")
    var mLink: Link? = null,

    @SerialName("events")
    var mEvents: MutableList<TmEvent>? = null
) {

    // Only events that have both a name and a date
    fun getEvents(): List<TmEvent> {
        // A null list gives an empty result, and an empty name is filtered out like a null one.
        // filter returns a new list, so changes to it never reach mEvents.
        return (mEvents ?: mutableListOf()).filter { it.mName.isNullOrEmpty().not() && it.mEventDate != null }
    }

    @Serializable
    data class Attraction(

        @SerialName("name")
        var mName: String? = null,

        @SerialName("type")
        var mType: String? = null,

        @SerialName("id")
        var mId: String? = null,

        @SerialName("test")
        var mTest: Boolean = false,

        @SerialName("url")
        var mUrl: String? = null,

        @SerialName("locale")
        var mLocale: String? = null
    ) : java.io.Serializable {
        companion object {
            /**
             * A fixed serialVersionUID keeps Java-serialized Attraction data readable after
             * compatible changes to the class.
             */
            private const val serialVersionUID = 2858584092871465741L
        }
    }

    @Serializable
    class EventDate : java.io.Serializable {
        companion object {
            /**
             * Fixed for the same reason as Attraction's.
             */
            private const val serialVersionUID = -245707199660875485L
        }
    }

    companion object {
        private const val KEY_NAME = "name"
        const val MEMBER_ID_FOR_HOST = "*HOST*"
        const val MEMBER_ID_FOR_MFX = "*MICROFLEX*"

        fun fromJson(response: String?): TmxEventListResponseBody? {
            // A new Gson instance is built on every call.
            val gson = GsonBuilder().create()
            return GsonInstrumentation.fromJson(gson, response, TmxEventListResponseBody::class.java)
        }
    }
}
