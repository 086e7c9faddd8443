/*
 * Declares the tickets SDK's analytics calls: setup through setApiKey and setBatchSize, a track or
 * report call per kind of event, and clearCache and forceSend for the pending events.
 */
package com.dranotix.tickets.eventanalytic

import com.dranotix.tickets.eventanalytic.AnalyticsConstants.AccountDetails
import com.dranotix.tickets.eventanalytic.AnalyticsConstants.EventDetails
import com.dranotix.tickets.eventanalytic.AnalyticsConstants.PostingDetails
import com.dranotix.tickets.login.TMLoginApi

/**
 * What the tickets SDK reports about its use (TmxProxyAnalyticsApi sends it in batches).
 */
interface AnalyticsApi {
    fun setApiKey(consumerKey: String)
    fun trackDevice()
    fun trackWallet(eventId: String)
    fun trackEventDetails(eventDetails: EventDetails)
    fun trackDatetimeChanged()
    /**
     * serverPool names the NTP servers queried; syncSucceeded and hasNetworkAccess together tell a
     * failed sync apart from a missing network.
     */
    fun trackNtpTimeSync(serverPool: String, syncSucceeded: Boolean, hasNetworkAccess: Boolean, offset: Long)
    fun trackSecureViewNotRefreshed()
    fun trackEntryMethod(eventId: String, entryType: AnalyticsConstants.EntryType)
    fun trackAccountDetails(accountDetails: AccountDetails)
    fun trackLogin(type: TMLoginApi.BackendName, teamClientId: String, success: Boolean)
    fun trackLogout(email: String, backendName: TMLoginApi.BackendName)
    /**
     * isFirstTime separates a ticket's first barcode render from later ones; either id may be
     * null.
     */
    fun renderBarcode(isFirstTime: Boolean, ticketId: String?, eventId: String?)
    fun trackTicketDetails(eventId: String)
    fun trackPostingInitiated(postingDetails: PostingDetails)
    fun trackPostingEdit(postingDetails: PostingDetails)
    fun trackPostingCancelled(ticketsNumber: Int, postingId: String)
    fun trackTransferInit(ticketsNumber: Int)
    fun trackTransferCancel(ticketsNumber: Int)
    fun screenshotTaken()
    fun clearCache()
    fun setBatchSize(batchSize: Int)
    fun forceSend()
}
