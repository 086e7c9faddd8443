/*
 * Retrofit service posting one LogEvent as the request body and leaving the answer's body untyped.
 */
package com.lanmefen.utils.analytics.network

import com.lanmefen.utils.analytics.model.LogEvent
import com.lanmefen.utils.network.BodyCall
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * EmCards analytics endpoint.
 */
interface AnalyticsApiInterface {
    @POST("EmCards/logEvent")
    fun getLogEvent(@Body logEvent: LogEvent): BodyCall<Any>
}
