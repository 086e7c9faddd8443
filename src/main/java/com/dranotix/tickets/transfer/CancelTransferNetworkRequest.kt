/*
 * Sends a DELETE request through TmxNetworkRequest to cancel a transfer, with success and error
 * both routed to the same TmxNetworkRequestListener through the response and error listener
 * wrappers. When a response is parsed, the JSON body is rewritten so its pollingRate field holds
 * the server's polling interval in milliseconds, converted from a header given in seconds.
 */
package com.dranotix.tickets.transfer

import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.dranotix.tickets.network.TmxNetworkRequest
import com.dranotix.tickets.network.TmxNetworkRequestListener
import com.dranotix.tickets.network.TmxNetworkResponseErrorListener
import com.dranotix.tickets.network.TmxNetworkResponseListener

class CancelTransferNetworkRequest(
    url: String,
    requestBody: String?,
    tmxNetworkRequestListener: TmxNetworkRequestListener,
    hostData: BackendData?,
    archticsData: BackendData?,
    mfxData: BackendData?,
    sportXRData: BackendData?
) : TmxNetworkRequest(
    Method.DELETE,
    url,
    requestBody,
    TmxNetworkResponseListener(tmxNetworkRequestListener),
    TmxNetworkResponseErrorListener(tmxNetworkRequestListener),
    hostData,
    archticsData,
    mfxData,
    sportXRData
) {
    // Rewrites the body with the polling rate header (seconds) stored in milliseconds.
    override fun parseNetworkResponse(response: NetworkResponse?): Response<String?> {
        // The base class turns the raw response into a string body. That result is returned
        // untouched whenever the body, the headers or the polling-rate header is missing.
        val parsed = super.parseNetworkResponse(response)

        val body = parsed?.result
        val header = response?.headers

        if (body != null && header != null && header.containsKey("x-tmx-host-transfer-polling-rate-seconds")) {
            // This default is used only if the header key exists but maps to null.
            var modifiedPollingRate: Long = DEFAULT_POLLING_RATE.toLong()
            val cancelTransferResponse = Gson().fromJson(
                body,
                TmxCancelTransferResponseBody::class.java
            )

            val pollingRate = header["x-tmx-host-transfer-polling-rate-seconds"]
            if (pollingRate != null) {
                // A header of "3" gives 3 * 1000 = 3000 ms; a non-numeric value makes toLong throw
                // NumberFormatException.
                modifiedPollingRate = pollingRate.toLong() * BASE_TO_MILLI
            }

            // The body is round-tripped through TmxCancelTransferResponseBody, so only the fields
            // that class declares survive in the rewritten JSON.
            val modifiedResponse = Gson().toJson(
                cancelTransferResponse.copy(pollingRate = modifiedPollingRate)
            )

            // Cache headers are parsed again from the raw response to build the new success
            // result.
            return Response.success(
                modifiedResponse,
                HttpHeaderParser.parseCacheHeaders(response)
            )
        }

        return parsed
    }

    companion object {
        const val DEFAULT_POLLING_RATE = 5000
        const val BASE_TO_MILLI = 1000
    }
}
