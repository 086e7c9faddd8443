/*
 * Shows the ticket purchase page of one event, given by the event id extra. onCreate stacks a
 * title, a hidden message line and a WebView, gets the purchase view model from a factory, and
 * ties the view model's live data to those views: URLs load into the WebView, the title fills the
 * header, and errors replace the WebView with the message. On a fresh start only, a coroutine
 * first sets up the tickets SDK client through IgniteActivity.setUpTicketsClient, then hands the
 * authentication, the purchase and discovery objects and the WebView to the view model's onLoad.
 * The activity finishes when the event id is missing or empty, or when the SDK has no
 * authentication.
 */
package com.alnovex.ticketmaster.ignite

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alnovex.emkitmanager.R
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.enums.TMEnvironment
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.foundation.mapper.UALPageViewMapper
import com.dranotix.foundation.mapper.UALUserActionMapper
import com.dranotix.purchase.TMPurchase
import com.dranotix.purchase.TMPurchaseWebsiteConfiguration
import com.dranotix.purchase.entity.AnalyticsAppIDs
import com.dranotix.purchase.internal.ui.ticket.PurchaseViewModel
import com.dranotix.purchase.internal.ui.ticket.SubtitleDateFormatterImpl
import com.dranotix.purchase.internal.ui.ticket.delegate.MenuDelegateImpl
import com.dranotix.purchase.internal.ui.ticket.javascriptinterface.TicketJavaScriptInterfaceImpl
import com.dranotix.purchase.internal.ui.ticket.javascriptinterface.TicketWebViewListenerImpl
import com.dranotix.purchase.internal.ui.ticket.mapper.MenuVisibilityMapper
import com.dranotix.purchase.internal.usecase.cookie.SaveMFACookieUseCase
import com.dranotix.purchase.internal.usecase.ticket.GetTicketSelectionUrlUseCase
import com.dranotix.purchase.internal.usecase.ticket.TicketUrlHandlers
import com.dranotix.purchase.internal.util.TimeDuration
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The ticket purchase screen of an event: the purchase flow's view model looks the event up with the discovery
 * services (the retail key), and the WebView, with the view model's JavaScript bridge, loads the event's ticket
 * selection page under the event's name; an event that can't be looked up, or a page that doesn't answer, shows a
 * message instead.
 */
class IgnitePurchaseActivity : FragmentActivity() {

    /**
     * JavaScript stays on because the view model's bridge, added below with
     * addJavascriptInterface, only reaches the page through script.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val eventId = intent.getStringExtra(EXTRA_EVENT_ID)
        // Without an event id there is nothing to look up, so the screen closes before any view is
        // built.
        if (eventId.isNullOrEmpty()) {
            finish()
            return
        }
        // 16 dp turned into pixels for all paddings; at a density of 2.0 this gives 32 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val title = TextView(this).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            setPadding(padding, padding, padding, padding)
        }
        // The message line has no top padding, since it sits right under the padded title, and
        // stays hidden until show() reveals it.
        val message = TextView(this).apply {
            setPadding(padding, 0, padding, padding)
            visibility = View.GONE
        }
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Setting a plain WebViewClient makes links and redirects of the page load inside this
        // WebView instead of going to another app.
        webView.webViewClient = WebViewClient()
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // The app's window is black: the screen is drawn on white, as the page is.
            setBackgroundColor(Color.WHITE)
            addView(title)
            addView(message)
            // A height of 0 with weight 1 gives the WebView all the height the title and message
            // leave.
            addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        })

        // ViewModelProvider keeps the view model across configuration changes, so this factory
        // only runs when this activity has none yet. It returns a PurchaseViewModel whatever class
        // is asked for, which holds because it is only asked for PurchaseViewModel::class.java.
        val viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // One cookie manager instance goes both to the MFA cookie use case and to the view
                // model.
                val cookies = CookieManager.getInstance()
                @Suppress("UNCHECKED_CAST")
                return PurchaseViewModel(
                    GetTicketSelectionUrlUseCase(getString(R.string.discovery_custom_domain)), TimeDuration(),
                    TicketJavaScriptInterfaceImpl(TicketWebViewListenerImpl(UALPageViewMapper(), UALUserActionMapper())),
                    TicketUrlHandlers(), SaveMFACookieUseCase(cookies, Dispatchers.IO), SubtitleDateFormatterImpl(),
                    MenuDelegateImpl(MenuVisibilityMapper()), Dispatchers.IO, Dispatchers.Main, cookies
                ) as T
            }
        })[PurchaseViewModel::class.java]
        // The bridge is registered under the name the view model chooses, before any URL is
        // loaded, so the first page can already call it.
        webView.addJavascriptInterface(viewModel.javascriptInterface, viewModel.javascriptInterfaceName)
        // Once shown, the message keeps the WebView hidden: nothing in this activity makes the
        // WebView visible again.
        fun show(text: String?) {
            message.text = text
            message.visibility = View.VISIBLE
            webView.visibility = View.GONE
        }
        // These observers are registered on every create, recreations included, so a kept view
        // model redelivers its latest URL and title to the new views.
        viewModel.loadUrlLiveData.observe(this) { webView.loadUrl(it) }
        viewModel.titleLiveData.observe(this) { title.text = it }
        // A null error is ignored; otherwise its message is shown, and a null message leaves the
        // line visible but empty.
        viewModel.errorLiveData.observe(this) { error -> error?.let { show(it.message) } }
        // An HTTP error of the page shows the generic retrieving-data text, and only while its
        // wrapped content has not been consumed yet.
        viewModel.loadUrlHttpErrorLiveData.observe(this) { error ->
            error.contentIfNotConsumed?.let { show(getString(R.string.error_retrieving_data)) }
        }
        // After a recreation the view model already holds the loaded event, so onLoad is not
        // called again.
        if (savedInstanceState != null) return

        // The coroutine is tied to the activity's lifecycle, so closing the screen cancels the
        // client setup and the load.
        lifecycleScope.launch {
            // The tickets SDK's sign-in client, also when the tickets screen has not been opened yet.
            IgniteActivity.setUpTicketsClient(this@IgnitePurchaseActivity)
            // Without the SDK's authentication object the purchase can't start, so the screen
            // closes.
            val authentication = TicketsSDKSingleton.getTMAuthentication() ?: return@launch finish()
            // One retail key serves both the purchase object and the discovery API; a null key is
            // passed on as empty text.
            val key = VzTmConfig.retailApiKey.orEmpty()
            // The purchase environment comes from the purchase_environment string resource and
            // must spell a TMEnvironment constant, since valueOf throws otherwise. The host type
            // is fixed to the US market, the five nulls leave the optional arguments unset, and
            // the discovery API gets this activity as its context.
            viewModel.onLoad(
                authentication,
                TMPurchase(key, environment = TMEnvironment.valueOf(getString(R.string.purchase_environment))),
                TMPurchaseWebsiteConfiguration(eventId = eventId, hostType = TMMarketDomain.US),
                null, null, null, null, null,
                TMDiscoveryAPI(key).apply { setContext(this@IgnitePurchaseActivity) },
                AnalyticsAppIDs(),
                webView
            )
        }
    }

    companion object {
        private const val EXTRA_EVENT_ID = "eventId"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
         * activity, such as the application context.
         */
        fun getIntent(context: Context, eventId: String): Intent =
            Intent(context, IgnitePurchaseActivity::class.java)
                .putExtra(EXTRA_EVENT_ID, eventId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
