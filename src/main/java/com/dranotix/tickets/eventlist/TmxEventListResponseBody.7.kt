package com.dranotix.tickets.eventlist

import com.google.gson.GsonBuilder
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TmxEventListResponseBody {

    @Serializable
    data class Link(@SerialName("self") var mSelf: Self? = null) : java.io.Serializable {

        @Serializable
        data class Self(@SerialName("href") var mHref: String? = null) : java.io.Serializable {

            companion object {

                private const val serialVersionUID = -575035992026386585L
            }
        }

        companion object {

            /**
             * The fixed serialVersionUID keeps Java-serialized Link data readable across builds;
             * changing it makes older serialized copies fail to load.
             */
            private const val serialVersionUID = 4649478984772160062L
        }
    }

    @Serializable
    data class PromoterBranding(
        @SerialName("branded_logo_url_1") var brandedUrl1: String? = null,
        @SerialName("branded_logo_url_2") var brandedUrl2: String? = null,
        @SerialName("branded_logo_url_3") var brandedUrl3: String? = null,
        var color: String? = null
    ) : java.io.Serializable {

        companion object {

            private const val serialVersionUID = -1927143484523526147L
        }
    }

    companion object {

        fun fromJson(response: String?): TmxEventListResponseBody? {
            // A new Gson instance with default settings is built on every call.
            val gson = GsonBuilder().create()
            return GsonInstrumentation.fromJson(gson, response, TmxEventListResponseBody::class.java)
        }
    }
}
