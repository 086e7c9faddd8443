/*
 * Builds JavaScript calls to a web page's app-view hooks for login status, panel open and close,
 * and MFA results, and runs them in a WebView. Each public method formats one call string and
 * hands it to callJsMethod on the main thread, then returns that string. getMfaParams only parses
 * JSON text into a map. No state is kept between calls.
 */
package com.dranotix.foundation.unified

import android.os.Looper
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object UnifiedWebViewUtil {


    @JvmStatic
    fun appviewLoginStatusUpdated(webView: WebView?, loggedIn: Boolean): String {
        val jsMethod = "appviewLoginStatusUpdated($loggedIn)"
        webView?.run {
            // evaluateJavascript must run on the UI thread. Off that thread the call is posted, so
            // it may not have run yet when this method returns.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callJsMethod(this, jsMethod)
            } else {
                this.post { callJsMethod(this, jsMethod) }
            }
        }
        // The string is returned even when webView is null, in which case no script runs.
        return jsMethod
    }

    @JvmStatic
    fun appviewOpenPanel(webView: WebView?, pannelId: String): String {
        // pannelId goes inside double quotes, so the page gets a string argument: "menu" yields
        // window.appviewOpenPanel("menu").
        val jsMethod = "window.appviewOpenPanel(\"$pannelId\")"
        webView?.run {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callJsMethod(this, jsMethod)
            } else {
                this.post { callJsMethod(this, jsMethod) }
            }
        }
        return jsMethod
    }

    @JvmStatic
    fun appviewClosePanel(webView: WebView?): String {
        val jsMethod = "appviewClosePanel()"
        webView?.run {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callJsMethod(this, jsMethod)
            } else {
                this.post { callJsMethod(this, jsMethod) }
            }
        }
        return jsMethod
    }

    @JvmStatic
    fun appviewMfaCompletedSuccess(webView: WebView?, dvt: String): String {
        val jsMethod = "appviewInitMFACompleted({\"success\": true, \"dvt\": \"$dvt\"})"
        webView?.run {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callJsMethod(this, jsMethod)
            } else {
                this.post { callJsMethod(this, jsMethod) }
            }
        }
        return jsMethod
    }

    @JvmStatic
    fun appviewMfaCompletedFailure(webView: WebView?, errorString: String): String {
        // errorString is inserted unquoted after the comma, so it must already be JSON key/value
        // text: "\"code\": 3" yields {"success": false,  "code": 3}.
        val jsMethod = "appviewInitMFACompleted({\"success\": false,  $errorString})"
        webView?.run {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callJsMethod(this, jsMethod)
            } else {
                this.post { callJsMethod(this, jsMethod) }
            }
        }
        return jsMethod
    }

    @JvmStatic
    fun getMfaParams(mfaString: String): Map<String, Any> {
        val gson = Gson()
        val type = object : TypeToken<Map<String, Any>>() {}.type
        // With Any as the value type, Gson gives nested objects as maps and all numbers as Double,
        // so "{\"n\":1}" maps n to 1.0.
        return gson.fromJson(mfaString, type)
    }


    private fun callJsMethod(webView: WebView, jsMethod: String) {
        // The callback is null, so whatever value the script returns is dropped.
        webView.evaluateJavascript(jsMethod, null)
    }
}
