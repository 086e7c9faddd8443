/*
 * Extends the shared TmxNetworkRequest into a POST of the given body, with one listener wrapped
 * for both success and error, four backend sessions and up to two extra headers. After the base
 * class parses the response, the body is rewritten only when both a body and the polling rate
 * header are present.
 */
package com.dranotix.tickets.transfer

import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.network.TmxNetworkRequest
import com.dranotix.tickets.network.TmxNetworkRequestListener
import com.dranotix.tickets.network.TmxNetworkResponseErrorListener
import com.dranotix.tickets.network.TmxNetworkResponseListener

/**
 * POSTs a new transfer. A private (MFA) request carries the member's device verification token;
 * the server's polling rate header (seconds) is put into the body in milliseconds, as
 * CancelTransferNetworkRequest does.
 */
@Suppress("UNUSED_PARAMETER")
class InitiateTransferNetworkRequest(
    configManager: ConfigManager,
    url: String,
    requestBody: String?,
    listener: TmxNetworkRequestListener,
    isPrivate: Boolean,
    dvt: String?,
    eventSource: EventSource?,
    backendDataHost: BackendData?,
    backendDataArchtics: BackendData?,
    backendDataMicroflex: BackendData?,
    backendDataSportXR: BackendData?,
    globalUserId: String?
) : TmxNetworkRequest(
    Method.POST,
    url,
    requestBody,
    TmxNetworkResponseListener(listener),
    TmxNetworkResponseErrorListener(listener),
    backendDataHost,
    backendDataArchtics,
    backendDataMicroflex,
    backendDataSportXR,
    headers = buildMap {
        /**
         * The dvt header needs both isPrivate and a non-null dvt; an empty dvt is still sent.
         */
        if (isPrivate && dvt != null) put("x-tmx-dvt", dvt)
        /**
         * A null or empty global user id leaves this header out.
         */
        if (!globalUserId.isNullOrEmpty()) put("x-tmx-global-user-id", globalUserId)
    }
) {
    override fun parseNetworkResponse(response: NetworkResponse?): Response<String?> {
        val parsed = super.parseNetworkResponse(response)
        val body = parsed?.result
        val pollingRate = response?.headers?.get(POLLING_RATE_HEADER)
        // With no body or no header, the base result is returned as is and the polling rate is
        // left untouched.
        if (body == null || pollingRate == null) return parsed
        val transferResponse = Gson().fromJson(body, TmxInitiateTransferResponseBody::class.java)
        // E.g. a header of "5" becomes pollingRate 5000; a non-numeric header makes toLong throw.
        // Re-serializing keeps only the fields that TmxInitiateTransferResponseBody declares.
        return Response.success(
            Gson().toJson(transferResponse.copy(pollingRate = pollingRate.toLong() * BASE_TO_MILLI)),
            HttpHeaderParser.parseCacheHeaders(response)
        )
    }

    companion object {
        const val POLLING_RATE_HEADER = "x-tmx-host-transfer-polling-rate-seconds"
        const val BASE_TO_MILLI = 1000
    }
}
