/*
 * Opens a URL from Intent extras in the browser, filling placeholder query values and header
 * values with stored account data. loadData passes the raw URL to processUrl, which rewrites query
 * values through getQueryValueForKey. processHeaderForUrl builds headers from either the params
 * extra or a "header" query parameter, resolving values through getHeaderValueForKey. Framework
 * state is saved and restored together with the activity's instance state.
 */
package com.lanmefen.widgetFramework.ui.weblink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.alnovex.emkitmanager.EmkitMaster
import com.lanmefen.widgetFoundation.extensions.decode
import com.lanmefen.widgetFoundation.extensions.toUriSafe
import com.lanmefen.widgetFoundation.ui.browser.BrowserActivity
import com.lanmefen.widgetFramework.managers.VstTMPrefs
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.providers.WidgetProvider
import timber.log.Timber

class VzWeblinkBrowserActivity : BrowserActivity() {
    val tag = "#VzWeblinkBrowserActivity"

    var dialog: AlertDialog? = null
        set(value) {
            // The previous dialog is dismissed before it is replaced, and any exception from that
            // dismissal is swallowed.
            runCatching { field?.dismiss() }
            field = value
        }

    private var tmPrefs: VstTMPrefs = WidgetProvider.getManagerProvider().tmPrefs

    override val showBottomBrowserNavigation: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WidgetFwkManager.onRestoreState(application, savedInstanceState, lifecycleScope)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        WidgetFwkManager.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Framework state is restored before super.onRestoreInstanceState runs, which is the
        // reverse of the order used in onSaveInstanceState.
        WidgetFwkManager.onRestoreState(application, savedInstanceState, lifecycleScope)
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onDestroy() {
        dialog?.dismiss()
        super.onDestroy()
    }

    override fun loadData(intent: Intent) {
        handleVzEcommerceDeeplink(intent)
    }

    private fun handleVzEcommerceDeeplink(intent: Intent) {
        // A missing extra becomes an empty string rather than null.
        val urlPassed = intent.getStringExtra(urlKey).orEmpty()
        // Process Url From OriginalUrl Params
        val processedUrl = processUrl(urlPassed)

        // From TIRAMISU on, the typed overload is used; older versions use the untyped call.
        // Either way, a missing or non-map extra yields null.
        val paramsPassed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getSerializableExtra(paramsKey, HashMap::class.java) as? Map<String, String>
        else
            intent.getSerializableExtra(paramsKey) as? HashMap<String, String>

        // Process Header for URL depending on type (Header Url or Params)
        val headers = processHeaderForUrl(urlPassed, paramsPassed)

        // processedUrl holds the substituted query values, while the headers were derived from the
        // raw urlPassed.
        setupWebView(processedUrl, headers)
    }

    private fun processUrl(url: String): String {
        val uri = url.decode().toUriSafe() ?: return ""
        // Each query value is treated as a placeholder name. For example,
        // ?mail=TM_ACCOUNT_EMAIL&x=5 becomes mail=<stored email>&x=5, because a blank lookup keeps
        // the original value. For a repeated name, only its first value survives.
        val queryParams = uri.queryParameterNames.associateWith { key ->
            uri.getQueryParameter(key).orEmpty()
        }
            .mapValues { entry ->
                val textEntry = entry.value.getQueryValueForKey().ifBlank { entry.value }
                textEntry
            }
        Timber.tag(tag).d("queryParams: $queryParams")
        // The query text is cut out by string replacement, and the resolved parameters are
        // appended again in name order.
        val finalUrl = Uri.parse(uri.toString().replace(uri.query.orEmpty(), "")).buildUpon().apply {
            queryParams.forEach { (key, value) ->
                appendQueryParameter(key, value)
            }
        }
        Timber.tag(tag).d("finalUrl: $finalUrl")
        return finalUrl.toString()
    }

    private fun processHeaderForUrl(url: String, params: Map<String, String>? = null): Map<String, String> {
        val uri = url.decode().toUriSafe() ?: return mapOf()
        val headerString = uri.getQueryParameter("header")
        val headerArray = headerString?.split(",").orEmpty()

        // A non-empty params map takes precedence. Otherwise header=X-Id,accountid gives {X-Id:
        // tmUserId}. Anything other than exactly two non-blank comma-separated parts gives no
        // headers.
        return when {
            !params.isNullOrEmpty() -> buildMapParamsForKeys(params)
            headerArray.size == 2 && headerArray.none { it.isBlank() } -> buildMapParamsForKeys(
                mapOf(
                    headerArray[0] to headerArray[1]
                )
            )

            else -> mapOf()
        }
    }

    private fun String.getQueryValueForKey(): String {
        // Matching is exact and case-sensitive. Unknown names return "", so processUrl keeps the
        // original value.
        return when (this@getQueryValueForKey) {
            "TM_ACCOUNT_EMAIL" -> tmPrefs.tmUserEmail
            "TM_ACCOUNT_TOKEN" -> tmPrefs.token
            "TM_ACCOUNT_ID" -> tmPrefs.tmUserId
            "APP_VZ_USER_ID" -> runCatching { EmkitMaster.getInstance(this@VzWeblinkBrowserActivity).getSDKUserId() }
                .getOrElse {
                    it.printStackTrace()
                    ""
                }

            else -> ""
        }
    }

    /**
     * Only the values are resolved; keys are kept as given and become the header names.
     */
    private fun buildMapParamsForKeys(map: Map<String, String>): Map<String, String> {
        val paramMap = buildMap {
            map.forEach { (key, value) ->
                put(key, value.getHeaderValueForKey())
            }
        }
        Timber.tag(tag).d("Params Map: $paramMap")
        return paramMap
    }

    private fun String.getHeaderValueForKey(): String {
        // Matching ignores case. Unknown values are returned unchanged, so literal header values
        // pass through. A failing SDK user-id lookup yields "".
        return when (this.lowercase()) {
            "accountid" -> tmPrefs.tmUserId
            "vzuserid" -> runCatching { EmkitMaster.getInstance(this@VzWeblinkBrowserActivity).getSDKUserId() }
                .getOrElse {
                    it.printStackTrace()
                    ""
                }

            "accountemail" -> tmPrefs.tmUserEmail
            "accounttoken" -> tmPrefs.token
            else -> this
        }
    }

    companion object {
        private const val urlKey = "weblink_url"
        private const val paramsKey = "weblink_params"
        /**
         * Writes params as a Serializable HashMap and url under the keys that
         * handleVzEcommerceDeeplink reads back.
         */
        fun getIntent(context: Context, params: HashMap<String, String>, url: String): Intent {
            return Intent(context, VzWeblinkBrowserActivity::class.java).apply {
                putExtra(paramsKey, params)
                putExtra(urlKey, url)
            }
        }
    }
}
