package com.dranotix.tickets.eventanalytic

import android.content.Context
import com.dranotix.tickets.util.Log
import org.json.JSONArray
import org.json.JSONObject

/**
 * Collects analytics events and hands them on in batches of [setBatchSize] events. The tree names no
 * analytics endpoint, so a batch goes to the log, with the device info and the client's key.
 */
internal class AnalyticsQueue(private val context: Context, private val deviceInfo: JSONObject?) {

    private val events = mutableListOf<JSONObject>()
    private var apiKey: String? = null
    private var batchSize = DEFAULT_BATCH_SIZE

    fun setApiKey(consumerKey: String) {
        apiKey = consumerKey
    }

    fun setBatchSize(batchSize: Int) {
        this.batchSize = batchSize
    }

    @Synchronized
    fun putEvent(event: JSONObject) {
        events.add(event)
        if (events.size >= batchSize) send()
    }

    @Synchronized
    fun send() {
        if (events.isEmpty()) return
        val batch = JSONObject()
            .put("key", apiKey)
            .put("app", context.packageName)
            .put("device", deviceInfo)
            .put("events", JSONArray(events))
        Log.d(TAG, batch.toString())
        events.clear()
    }

    @Synchronized
    fun clearCache() {
        events.clear()
    }

    enum class AnalyticsEventType {
        DEVICE_INFO,
        DATETIME_CHANGED,
        NTP_SYNC,
        SECURE_VIEW_NOT_REFRESHED,
        LOGIN,
        RENDER_BARCODE,
        RET_SCREENSHOT
    }

    companion object {
        private const val TAG = "AnalyticsQueue"
        private const val DEFAULT_BATCH_SIZE = 10

        /** One event: its type and time, and the fields of [data] beside them. */
        fun makeAnalyticsEvent(type: AnalyticsEventType, data: JSONObject? = null): JSONObject {
            val event = JSONObject().put("t", type.name).put("ts", System.currentTimeMillis())
            data?.keys()?.forEach { key -> event.put(key, data.get(key)) }
            return event
        }
    }
}
