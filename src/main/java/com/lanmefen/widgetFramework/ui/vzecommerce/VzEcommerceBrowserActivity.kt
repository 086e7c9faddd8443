/*
 * Opens a commerce page inside the app's browser screen, driven by a deeplink passed as the intent
 * data. loadData reads the deeplink, and its "sso" query parameter picks one of two token sources:
 * the platform user profile or TmWrapper. Both paths take the target URL from the deeplink, put a
 * bearer token into request headers, and send those headers only when the target is on the app's
 * own host. Every failure hides progress and shows a non-cancelable dialog whose OK closes the
 * screen. The widget framework's state is saved and restored alongside the activity's own state.
 */
package com.lanmefen.widgetFramework.ui.vzecommerce

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.decode
import com.lanmefen.widgetFoundation.extensions.finishSafe
import com.lanmefen.widgetFoundation.extensions.showAlertDialog
import com.lanmefen.widgetFoundation.ui.browser.BrowserActivity
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.providers.ThirdPartyProvider
import com.lanmefen.widgetFramework.providers.WidgetProvider
import com.lanmefen.widgetFramework.utils.tm.TmWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class VzEcommerceBrowserActivity : BrowserActivity() {

    override val showBottomBrowserNavigation: Boolean = false

    /**
     * Assigning a new dialog first dismisses the previous one, so at most one dialog is tracked
     * through this property. runCatching ignores any error thrown by dismiss.
     */
    var dialog: AlertDialog? = null
        set(value) {
            runCatching {
                field?.dismiss()
            }
            field = value
        }

    // Captures the target URL carried in the deeplink's "link" parameter
    private val deeplinkRegex = Regex("^.*//vzcommerce.*link=(.*)$")

    companion object {
        // The deeplink travels as the intent data, which loadData later reads back.
        fun getIntent(context: Context, deeplink: Uri): Intent {
            val intent = Intent(context, VzEcommerceBrowserActivity::class.java)
            intent.data = deeplink
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null on a fresh start and is passed to the framework as is.
        WidgetFwkManager.onRestoreState(application, savedInstanceState, lifecycleScope)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        WidgetFwkManager.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Framework state is restored before the base class restores its own state.
        WidgetFwkManager.onRestoreState(application, savedInstanceState, lifecycleScope)
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onDestroy() {
        dialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Progress stays visible until a handler either loads the page or shows an error. An intent
     * without data goes straight to the error dialog.
     */
    override fun loadData(intent: Intent) {
        showProgress()
        intent.data?.let {
            handleVzEcommerceDeeplink(it)
        } ?: run {
            hideProgress()
            showSomethingWentWrong()
        }
    }

    /**
     * Uses the first menu entry's image for the venue and nav bar from the app configuration, with
     * nav bar 0 when menuConfig is null. A failed call, an empty list or a null image all give an
     * empty string.
     */
    suspend override fun getSponsorLogoString(): String {
        return WidgetProvider.useCaseProvider.let { provider ->
            WidgetFoundationManager.appConfiguration.let {
                provider.getMenuUseCase(it.venueId, it.menuConfig?.navBar ?: 0, true)
            }
        }.getOrNull()?.firstOrNull()?.menuImage ?: ""
    }

    /** The error dialog whose OK closes the screen. */
    private fun showSomethingWentWrong() {
        dialog = showAlertDialog(
            title = getString(R.string.vst_sorry),
            message = getString(R.string.vst_something_went_wrong),
            positiveButtonText = getString(R.string.vst_ok),
            positiveButtonFun = { finishSafe() },
            cancelable = false
        )
    }

    /** Whether the page is on the app's own host (the venue framework's), the only one given the user's token. */
    private fun isOwnHost(url: String): Boolean =
        Uri.parse(url).host?.equals(Uri.parse(getString(R.string.widget_venue_base_url)).host, ignoreCase = true) == true

    private fun handleVzEcommerceDeeplink(uri: Uri) {
        val ecommerceType = uri.getQueryParameter("sso")
        Timber.tag(tag).d("ecommerce type: $ecommerceType")
        // Only "evdera" selects the profile-token flow. Any other value, including a missing
        // parameter, goes to the TmWrapper flow.
        when (ecommerceType) {
            "evdera" -> {
                handleEvderaEcommerce(uri)
            }
            else -> {
                refreshTmTokenAndTryOpenWallet(uri)
            }
        }
    }

    private fun handleEvderaEcommerce(uriDeeplink: Uri) {
        val platform = ThirdPartyProvider(this).emkitMaster
        val userProfile = platform.userProfile
        // This flag picks the x-auth-provider header value: "websso" when true, "email" when
        // false.
        val is7Enabled = resources.getBoolean(R.bool.is7_enabled)

        userProfile?.tokenData?.accessToken?.let { token ->
            Timber.tag(tag).d("Evdera ecommerce token received")
            uriDeeplink.toString().let { uri ->
                if (deeplinkRegex.matches(uri)) {
                    val redirectUrl = deeplinkRegex.replace(uri, "$1").decode()

                    val headers = HashMap<String, String>().apply {
                        put("Authorization", "Bearer $token")
                        if(is7Enabled) put("x-auth-provider", "websso")
                        else put("x-auth-provider", "email")
                    }
                    hideProgress()
                    // Pages on other hosts get an empty header map, so the token is never sent to
                    // them.
                    setupWebView(redirectUrl, if (isOwnHost(redirectUrl)) headers else mapOf())
                } else {
                    hideProgress()
                    showSomethingWentWrong()
                }
            }
        } ?: run {
            hideProgress()
            showSomethingWentWrong()
            Timber.tag(tag).d("Evdera ecommerce token is null")
        }
    }

    private fun refreshTmTokenAndTryOpenWallet(uriDeeplink: Uri) {
        // The token arrives in a callback. A null token is treated as an expired session.
        TmWrapper.getAccessToken(this) { token ->
            if (token == null) {
                lifecycleScope.launch {
                    // The user is logged out before the session-expired dialog appears, and OK
                    // then closes the screen.
                    WidgetProvider.useCaseProvider.logoutUseCase(this@VzEcommerceBrowserActivity)

                    // The dialog and progress calls run on the main dispatcher.
                    withContext(Dispatchers.Main) {
                        hideProgress()
                        dialog = this@VzEcommerceBrowserActivity.showAlertDialog(
                            title = getString(R.string.vst_sorry),
                            message = getString(R.string.vst_session_expired_message),
                            positiveButtonText = getString(R.string.vst_ok),
                            positiveButtonFun = { this@VzEcommerceBrowserActivity.finishSafe() },
                            cancelable = false
                        )
                    }
                }
            } else {
                Timber.tag(tag).d("Vz ecommerce TM token received")
                uriDeeplink.toString().let {
                    if (deeplinkRegex.matches(it)) {
                        // Same extraction as the Evdera flow, but this flow uses a fixed
                        // X-Auth-Provider value.
                        val redirectUrl = uriDeeplink.toString().replace(deeplinkRegex, "$1").decode()

                        val headers = HashMap<String, String>().apply {
                            put("Authorization", "Bearer $token")
                            put("X-Auth-Provider", "TicketmasterTenant")
                        }
                        hideProgress()
                        setupWebView(redirectUrl, if (isOwnHost(redirectUrl)) headers else mapOf())
                    } else {
                        hideProgress()
                        showSomethingWentWrong()
                    }
                }
            }
        }
    }

    /**
     * Tag used for every Timber log line in this activity.
     */
    val tag = "#VzEcommerceBrowserActivity"
}
