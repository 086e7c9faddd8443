package com.dranotix.tickets.event_tickets

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton

import kotlinx.coroutines.launch

/**
 * To handle intercept the RoktSDK to add custom js script into it
 * To handle intercept the Checkout page and navigation to the end user make sure that after the purchase happen seamless
 */
class AddOnsWebViewClient(
	val activity: FragmentActivity,
	private val script: String?,
	private val archticsUrl: String?,
	private val launchSingleWebView: (url: String) -> Unit,
	private val hideProgress: () -> Unit,
) : WebViewClient() {

	/**
	 * Collection runs in the activity's lifecycleScope and stops when the activity is destroyed.
	 */
	init {
		activity.lifecycleScope.launch {
			EventTicketsAddOnsFlow.moreTicketActionsState.collect(
				MoreTicketActionsCollector(this@AddOnsWebViewClient)
			)
		}
	}

	// To check the user has redirected to Checkout
	private var isRedirected: Boolean = false

	// For Required to invoke sdk if user has redirected to Checkout
	var orderId: String? = null

	/**
	 * An order URL means the purchase finished: close this screen and, if an orderId is set, open
	 * that order.
	 */
	override fun onPageStarted(view: WebView?, url: String?, favIcon: Bitmap?) {
		super.onPageStarted(view, url, favIcon)
		if (url?.contains("/order/") == true || url?.contains("/orders/") == true) {
			activity.finish()
			orderId?.let {
				if (it.isNotEmpty()) {
					TicketsSDKSingleton.jumpToOrderOrEvent(activity.applicationContext, it)
				}
			}
		}
	}

	override fun onPageFinished(view: WebView?, url: String?) {
		super.onPageFinished(view, url)
		// The script is injected only on the Rokt integration page, and progress is hidden once
		// evaluation returns.
		if (url?.contains("/rokt-psdk-integration/") == true && script != null) {
			view?.evaluateJavascript(script) {
				hideProgress()
			}
		}
	}

	/**
	 * With a script, every navigation is reloaded here with the app query parameters.
	 */
	override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
		if (script != null) {
			val url = request.url?.buildUpon()
				?.appendQueryParameter("platform", "android-wv")
				?.appendQueryParameter("f_appview", "true")
				?.appendQueryParameter("f_app", "true")
			view.loadUrl(url.toString())
			return true
		}
		val url = request.url.toString()
		// Checkout opens in a separate web view while this one returns to archticsUrl.
		if (url.contains("/checkout") && archticsUrl != null) {
			launchSingleWebView(url)
			view.loadUrl(archticsUrl)
			return true
		}
		// After the first redirect, loads proceed normally. SSO URLs pass through, and any other
		// first URL is replaced by archticsUrl.
		return when {
			isRedirected -> false
			url.contains("sso") && archticsUrl != null && !url.contains(archticsUrl) -> false
			url == archticsUrl -> {
				isRedirected = true
				false
			}

			else -> {
				hideProgress()
				archticsUrl?.let { view.loadUrl(it) }
				isRedirected = true
				true
			}
		}
	}

}
