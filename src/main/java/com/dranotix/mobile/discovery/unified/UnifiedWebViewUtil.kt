/*
 * Formats JavaScript calls for a page's login-status and MFA-result hooks and runs them in a
 * WebView on the main thread. Each public method returns the call string whether or not a view was
 * given. getMfaParams parses JSON text into a map. No state is shared.
 */
package com.dranotix.mobile.discovery.unified

import android.os.Looper
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object UnifiedWebViewUtil {

    @JvmStatic
    fun appviewLoginStatusUpdated(webView: WebView?, loggedIn: Boolean): String {
        val jsMethod = "appviewLoginStatusUpdated($loggedIn)"
        webView?.run {
            // When the caller is off the main thread, the call is queued with post and may run
            // after this method returns.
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
        // The dvt value is wrapped in quotes, so it reaches the page as a string field.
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
        // errorString is inserted unquoted, so callers must pass ready-made JSON pairs such as
        // "\"code\": 3".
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
        // Gson maps nested objects to maps and numbers to Double.
        return gson.fromJson(mfaString, type)
    }

    private fun callJsMethod(webView: WebView, jsMethod: String) {
        // Any script result is discarded because no callback is given.
        webView.evaluateJavascript(jsMethod, null)
    }
}
