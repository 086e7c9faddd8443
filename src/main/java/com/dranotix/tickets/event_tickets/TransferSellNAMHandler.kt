/*
 * Builds intents for the account manager's transfer, sell and edit-listing pages. It puts the
 * event id and flow into one URL and passes it, with the settings' cookie and context, to
 * TransferSellOrdersWebView.
 */
package com.dranotix.tickets.event_tickets

import android.content.Intent

/**
 * Builds the intents of the account manager's (NAM) transfer and sell pages of an event.
 */
class TransferSellNAMHandler(private val settings: NAMWebPageSettings) : TransferSellHandler {

    override fun transfer(eventId: String): Intent = open(eventId, NAMWebPageSettings.NAMFlow.TRANSFER, "")

    override fun sell(eventId: String): Intent = open(eventId, NAMWebPageSettings.NAMFlow.SELL, "")

    fun editListing(eventId: String, postingId: String): Intent =
        open(eventId, NAMWebPageSettings.NAMFlow.EDIT_LISTING, "&postingid=$postingId")

    /**
     * Event 42 with EDIT_LISTING and posting 7 gives
     * basePath/my-events/42?flow=<action>&postingid=7&f_app=true, so extra parameters must start
     * with &.
     */
    private fun open(eventId: String, flow: NAMWebPageSettings.NAMFlow, parameters: String): Intent =
        TransferSellOrdersWebView.openWebWithCookie(
            settings.context,
            settings.cookie,
            "${settings.basePath}/my-events/$eventId?flow=${flow.action}$parameters&f_app=true",
            "SOTC",
            eventId,
            settings.eventSource
        )
}
