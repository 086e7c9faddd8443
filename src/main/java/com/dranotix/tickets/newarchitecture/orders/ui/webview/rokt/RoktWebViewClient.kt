/*
 * A WebViewClient that calls onClose as soon as navigation starts to any URL containing "/order/"
 * or "/orders/", such as a path ending in /orders/42. Other pages load without intervention.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.webview.rokt

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

class RoktWebViewClient(
    private val onClose: () -> Unit
) : WebViewClient() {

    override fun onPageStarted(
        view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Close once navigation reaches an order page
        if (url?.contains("/order/") == true || url?.contains("/orders/") == true) {
            onClose()
        }
    }
}
