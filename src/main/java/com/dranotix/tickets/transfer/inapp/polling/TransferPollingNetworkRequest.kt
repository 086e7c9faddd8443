/*
 * Builds a Volley request for transfer polling that sends fixed version, language and member
 * headers and hands the raw string body to the success or error callback. When the response
 * carries the polling-rate header and its body has no status, parseNetworkResponse reads it as an
 * accept-invite payload and replaces the body with a small JSON holding only polling_key and
 * polling_rate, the rate in milliseconds. Any other response passes through as the parent class
 * parsed it.
 */
package com.dranotix.tickets.transfer.inapp.polling

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.network.TmxNetworkRequest
import com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.invites.AcceptInviteResponse
import com.dranotix.tickets.transfer.inapp.polling.response.TransferPollingResponse
import com.dranotix.tickets.util.LocaleHelper

class TransferPollingNetworkRequest<R : TransferPollingResponse>(
    url: String,
    successCallback: (String) -> Unit,
    errorCallback: (Throwable) -> Unit,
    requestBody: String = "",
    httpMethod: Int = Request.Method.GET,
    hostData: TmxNetworkRequest.BackendData,
    archticsData: TmxNetworkRequest.BackendData,
    mfxData: TmxNetworkRequest.BackendData,
    sportXRData: TmxNetworkRequest.BackendData
) : TmxNetworkRequest(
    httpMethod,
    url,
    requestBody,
    Response.Listener<String> { response -> successCallback(response) },
    Response.ErrorListener { error -> errorCallback(error) },
    hostData,
    archticsData,
    mfxData,
    sportXRData,
    buildMap {
        // These values are read once, when the request object is built.
        put("Accept", "application/vnd.amgr.v1.2+json")
        put("Accept-Language", LocaleHelper.getAcceptLanguageHeader())
        put("Member-Id", UserInfoManager.getInstance().memberId)
    }
) {
    companion object {
        const val BASE_TO_MILLI = 1000
        const val DEFAULT_POLLING_RATE = 5000
    }

    override fun parseNetworkResponse(response: NetworkResponse?): Response<String>? {
        var success = super.parseNetworkResponse(response)
        val headers = response?.headers
        val result = success?.result
        if (result != null && headers != null && headers.containsKey("x-tmx-host-transfer-polling-rate-seconds")) {
            // Gson can't instantiate the sealed TransferPollingResponse; every subtype reads
            // "status" alike, so one of them stands in for it here.
            val successResponse = Gson().fromJson(result, TransferPollingResponse.Create::class.java)
            // A body with a status is a normal polling reply and stays as it is; without one it is
            // taken for an accept-invite payload.
            if (successResponse?.status == null) {
                // A header value of 3 becomes 3 * BASE_TO_MILLI = 3000 ms; a null value falls back
                // to 5000 ms.
                val postExecuteData = AcceptInviteResponse.fromJson(result)
                // The header carries seconds; the default is already in milliseconds
                postExecuteData?.pollingRate = headers["x-tmx-host-transfer-polling-rate-seconds"]?.toLong()?.times(BASE_TO_MILLI) ?: DEFAULT_POLLING_RATE.toLong()

                val transferPollingResponse = Gson()
                val postExecuteDataJson = JsonObject()
                postExecuteDataJson.addProperty("polling_key", postExecuteData?.pollingKey)
                postExecuteDataJson.addProperty("polling_rate", postExecuteData?.pollingRate)

                // The rewritten body keeps the cache metadata parsed from the original response
                // headers.
                success = Response.success(
                    transferPollingResponse.toJson(postExecuteDataJson),
                    HttpHeaderParser.parseCacheHeaders(response)
                )
            }
        }
        // Returns the parent's result unchanged when the body, the headers or the polling-rate
        // header is missing.
        return success
    }
}
