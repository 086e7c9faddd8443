package com.dranotix.purchase.internal.ui.ticket.javascriptinterface

/**
 * Receives the purchase page's analytics: actions and page views, flattened to string maps.
 */
internal interface TicketWebViewListener {
    fun didPerformActionWith(action: Map<String, String>)
    fun didViewPage(page: Map<String, String>)
}
