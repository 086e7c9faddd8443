package com.dranotix.tickets.newarchitecture.orders.ui.webview.rokt

import android.webkit.JavascriptInterface
import org.json.JSONObject

/**
 * Custom class for exposing javascript interface to web apps
 * @param callback callback for communication back to nativeView
 */
class RoktWebViewJSInterface (private val callback: RoktEventCallback) {

    /**
     * WebView calls this on a background thread. Malformed JSON or a missing
     * page.attributes.eventID throws JSONException.
     */
    @JavascriptInterface
    fun appviewLogPageView(json: String){
        val contentJSON = JSONObject(json)
        callback.onPurchaseEventId(contentJSON.getJSONObject("page").getJSONObject("attributes").getString("eventID"))
    }
}
