package com.dranotix.tickets.newarchitecture.orders.ui.webview.rokt

/**
 * Receives values that page script passes through RoktWebViewJSInterface.
 */
interface RoktEventCallback {
    /**
     * Called with the purchase event ID from the appviewLogPageView event.
     */
    fun onPurchaseEventId(eventId: String)
}
