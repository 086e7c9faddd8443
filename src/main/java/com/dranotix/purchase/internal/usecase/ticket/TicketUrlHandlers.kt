package com.dranotix.purchase.internal.usecase.ticket

import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.purchase.listener.TMPurchaseNavigationListener
import java.net.URI

/**
 * Decides which links of the purchase pages the app handles instead of the web view: a checkout
 * page starts checkout, a link that isn't a web page (tel:, mailto:…) opens outside the app.
 * Every other link stays in the web view.
 */
internal class TicketUrlHandlers {
    private var discoveryEvent: DiscoveryEvent? = null
    private var navigationListener: TMPurchaseNavigationListener? = null
    private var handlers: List<Pair<(URI) -> Boolean, (URI) -> Unit>> = emptyList()

    private var onCheckout: (URI) -> Unit = {}
    private var onExternalBrowser: (URI) -> Unit = {}
    private var onCustomTab: (URI) -> Unit = {}
    private var onLoadUrl: (URI) -> Unit = {}
    private var onUnsupportedUrl: (URI) -> Unit = {}

    fun setUpData(discoveryEvent: DiscoveryEvent?, navigationListener: TMPurchaseNavigationListener?) {
        this.discoveryEvent = discoveryEvent
        this.navigationListener = navigationListener
    }

    fun setUpListeners(
        onCheckout: (URI) -> Unit,
        onExternalBrowser: (URI) -> Unit,
        onCustomTab: (URI) -> Unit,
        onLoadUrl: (URI) -> Unit,
        onUnsupportedUrl: (URI) -> Unit
    ) {
        this.onCheckout = onCheckout
        this.onExternalBrowser = onExternalBrowser
        this.onCustomTab = onCustomTab
        this.onLoadUrl = onLoadUrl
        this.onUnsupportedUrl = onUnsupportedUrl
    }

    fun setupHandlers() {
        handlers = listOf(
            { uri: URI -> uri.scheme != "http" && uri.scheme != "https" } to { uri: URI -> onExternalBrowser(uri) },
            { uri: URI -> uri.path?.startsWith("/checkout") == true } to { uri: URI -> onCheckout(uri) }
        )
    }

    /** True when the app handled the link (the web view then doesn't load it). */
    fun shouldHandle(uri: URI): Boolean {
        val handler = handlers.firstOrNull { it.first(uri) } ?: return false
        handler.second(uri)
        return true
    }
}
