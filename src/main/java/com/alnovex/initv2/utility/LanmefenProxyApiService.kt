/*
 * Builds an HTTP request for a proxied endpoint from an EmkitProxyRequestObject and reports the
 * result asynchronously through a LanmefenProxyNotifier. getResponseFromProxy forms the full URL
 * from a base path format and the app id. It splits that URL into a path and a query map, gathers
 * the headers, and picks a GET, POST or PUT call from the Retrofit services held by
 * LanmefenProxyApiUtils. A PDF content type is sent as a separate byte-stream call instead. The
 * notifier hears the outcome only from the enqueue callbacks.
 */
package com.alnovex.initv2.utility

import android.content.Context
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.alnovex.initv2.holder.LanmefenProxyNotifier
import com.alnovex.initv2.model.EmkitProxyEnum
import com.alnovex.initv2.model.EmkitProxyRequestObject
import com.alnovex.initv2.retrofit.LanmefenProxyApiUtils
import com.lanmefen.utils.logs.Logger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LanmefenProxyApiService(context: Context?) {

    /**
     * The non-null assertion makes a null context throw NullPointerException when the service is
     * constructed, not when a request is made.
     */
    private val proxyUtils: LanmefenProxyApiUtils = LanmefenProxyApiUtils(context!!)

    fun getResponseFromProxy(
        appId: String?,
        userToken: String?,
        requestObject: EmkitProxyRequestObject,
        notifier: LanmefenProxyNotifier?
    ) {
        val requestType = requestObject.requestType
        // basePath is a format string that takes appId. For example, "base/%s/" with "a1" gives
        // "base/a1/", and targetUrl is appended to that.
        val basePath = String.format(proxyUtils.basePath, appId)
        val targetURL = "$basePath${requestObject.targetUrl}"
        // Split off the query string and collect its key/value pairs
        val arr: List<String> = targetURL.split("?")
        val urlParams: MutableMap<String?, String?> = HashMap()
        // Only the text before the first "?" becomes the path, and only the segment after it is
        // parsed, so anything after a second "?" is ignored.
        val path = arr[0]
        if (arr.size > 1) {
            for (param in arr[1].split("&")) {
                // Pairs without "=" are dropped, and "a=b=c" keeps "b=c" under key "a". A
                // repeated key keeps its last value.
                val paramArr = param.split("=", limit = 2)
                if (paramArr.size > 1) {
                    urlParams[paramArr[0]] = paramArr[1]
                }
            }
        }
        // String templating turns a null payload into the literal text "null".
        val body = "${requestObject.payload}"
        val headerParams: MutableMap<String, String> = HashMap()
        requestObject.customHeaders?.let { headerMap ->
            for ((key, value) in headerMap) {
                headerParams[key] = value
            }
        }
        // Content-Type and JWT are written after the custom headers, so they replace any custom
        // entries with the same key.
        if (!requestObject.contentType.isNullOrEmpty()) {
            headerParams["Content-Type"] = requestObject.contentType ?: ""
        }
        if (requestObject.isAttachUserToken) {
            // A null token still sends the JWT header, with an empty value.
            headerParams["JWT"] = userToken ?: ""
        }
        val apiService = proxyUtils.apiService
        val mimeType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val mimeResquestBody = body.toRequestBody(mimeType)
        var call: Call<String>? = null
        // POST sends the body as a JSON-typed RequestBody, while PUT passes the raw string. Any
        // other request type leaves call null, so the non-PDF branch sends nothing and the
        // notifier gets no callback.
        when (requestType) {
            EmkitProxyEnum.GET -> {
                call = apiService.getResponseFromGET(path, urlParams, headerParams)
            }
            EmkitProxyEnum.POST -> {
                call = apiService.getResponseFromPOST(path, urlParams, headerParams, mimeResquestBody)
            }
            EmkitProxyEnum.PUT -> {
                call = apiService.getResponseFromPUT(path, urlParams, headerParams, body)
            }
            else -> {
            }
        }
        // A PDF content type sends a separate GET through gSonAPIService whatever requestType is,
        // and the call built above is never enqueued.
        if (requestObject.contentType == "application/pdf") {
            val pdfCall = proxyUtils.gSonAPIService.getPDFResponseFromGET(path, urlParams, headerParams)
            pdfCall.enqueue(object: Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    val code = response.code()
                    val str = GsonInstrumentation.toJson(Gson(), response.body())
                    Logger.d("Response is :: ", str)
                    if (code == 200) {
                        if (requestObject.contentType == "application/pdf") {
                            try {
                                // The body is handed over as an open stream. A null body, or an
                                // exception thrown by the notifier, is only printed, so the
                                // notifier gets no error callback in that case.
                                notifier?.onProxyResultSuccess(response.body()!!.byteStream())
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        } else {
                            notifier?.onProxyResultSuccess(response.body()!!)
                        }
                    } else {
                        notifier?.onProxyResultError()
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    notifier?.onProxyResultError()
                }
            })
        } else {
            call?.enqueue(object: Callback<String?> {
                override fun onResponse(call: Call<String?>, response: Response<String?>) {
                    val code = response.code()
                    val str = GsonInstrumentation.toJson(Gson(), response.body())
                    Logger.d("Response is :: ", str)
                    // Only status 200 counts as success. Other 2xx codes such as 204 go to
                    // onProxyResultError, and so do transport failures through onFailure.
                    if (code == 200) {
                        notifier?.onProxyResultSuccess(response.body()!!)
                    } else {
                        notifier?.onProxyResultError()
                    }
                }

                override fun onFailure(call: Call<String?>, t: Throwable) {
                    notifier?.onProxyResultError()
                }
            })
        }
    }
}
