package com.alnovex.initv2.retrofit

import android.content.ContentValues
import android.content.Context
import android.util.Log
import com.alnovex.initv2.core.InitConfig
import com.alnovex.initv2.core.InitCore
import com.alnovex.initv2.holder.EmkitSightingsNotifier
import com.lanmefen.utils.logs.Logger
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each instance builds its own InitCore from the given context when it is constructed.
 */
public class InitGeneralAPIService(context: Context) {

    private val initManager: InitCore

    init {
        initManager = InitConfig.buildInitCore(context)
    }

    fun submitSightings(finalJson: String, notifier: EmkitSightingsNotifier) {
        // A missing sighting URL becomes an empty string instead of stopping the call.
        val sightingsURl: String = initManager.getSightingURL() ?: ""
        val finalBody: RequestBody = finalJson.toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        InitApiUtils().apiService.submitSightings(
            sightingsURl,
            "application/json",
            finalBody
        )
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    Logger.e(
                        ContentValues.TAG,
                        "Sightings Success" + response.body()
                    )
                    // The result is the trace id after two newlines, or a single space when the
                    // header is absent.
                    var amzString = getHeaders(response)
                    if (amzString == null) {
                        amzString = " "
                    }
                    // Only 200 counts as success; any other status, including other 2xx codes,
                    // reports the trace id and then onFailure. On 200 with no body the notifier
                    // gets no callback; when reading the body throws IOException it gets onFailure.
                    if (response.code() == 200) {
                        try {
                            response.body()?.let { notifier.onSuccess(it.string()) }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            notifier.onFailure()
                        }
                    } else {
                        notifier.onTraceMessageId(amzString)
                        notifier.onFailure()
                    }
                }

                // A transport failure reports an empty trace id and then onFailure.
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    Log.e(ContentValues.TAG, "Unable to submit Get to API.")
                    notifier.onTraceMessageId("")
                    notifier.onFailure()
                }
            })
    }

    /**
     * For example, a header value "abc" gives "\n\nabc". Any exception while reading headers is
     * swallowed and treated as no header.
     */
    fun getHeaders(response: Response<*>): String? {
        try {
            val amzString: String? = response.headers()["x-amzn-trace-id"]
            amzString?.let { return "\n\n$it" }
        } catch (e: Exception) {
        }
        return " "
    }

}
