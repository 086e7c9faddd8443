package com.dranotix.tickets.eventlist

import com.google.gson.GsonBuilder
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import kotlinx.serialization.Serializable

@Serializable
class TmxEventListResponseBody {

    companion object {
        /**
         * Returns null when Gson produces no object, so callers must handle a missing body.
         */
        fun fromJson(response: String): TmxEventListResponseBody? {
            // No field naming policy is set, so JSON keys must match the property names exactly,
            // including the m prefix.
            val gson = GsonBuilder().create()
            val eventJson = GsonInstrumentation.fromJson(gson, response, TmxEventListResponseBody::class.java)
            return eventJson
        }
    }

    /**
     * Every parameter has a default, so a no-argument constructor exists and keys absent from the
     * JSON keep these defaults.
     */
    @Serializable
    data class EventDate(
        var mIsMultiDayEvent: Boolean = false,
        var mDateTime: String? = null,
        var mEndDateTime: String? = null,
        var mDate: String? = null,
        var mEndDate: String? = null,
        var mTime: String? = null,
        var mEndTime: String? = null,
        var mHasDateOverride: Boolean = false,
        var mHasTimeOverride: Boolean = false,
        var mDuration: Long = 0,
        var mTimeZone: String? = null,
        var mStatus: String? = null,
        var mDateTimeUtc: String? = null,
        var mEndDatetimeUtc: String? = null,
        var mDateTimeOffset: String? = null,
        var mEndDateTimeOffset: String? = null,
        var endApproximate: Boolean = false,
        var mDateOverrideText: String? = null,
        var mTimeOverrideText: String? = null,
        var mDisplayDateTime: String = "") : java.io.Serializable

}
