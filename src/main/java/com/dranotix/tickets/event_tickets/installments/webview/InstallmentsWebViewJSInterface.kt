/*
 * Receives the page's close request as a JSON string, parses it with Gson, and forwards its two
 * fields to the onClose callback.
 */
package com.dranotix.tickets.event_tickets.installments.webview

import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.newarchitecture.webview.javascriptinterface.JavascriptInterfaceBridge

class InstallmentsWebViewJSInterface(
    private val onClose: (shouldUpdateTicketList: Boolean, toastMessage: String) -> Unit
) : JavascriptInterfaceBridge {
    override fun getName() = "Android"

    /**
     * The annotation lets script in the loaded page call this method through the bridge.
     */
    @JavascriptInterface
    fun appviewCloseWebview(json: String) {
        val gson = Gson()
        val data = gson.fromJson(json, CloseWebViewData::class.java)
        // Missing fields fall back to defaults: {"toastMessage":"Paid"} becomes onClose(true,
        // "Paid"), and {} becomes onClose(true, "").
        onClose(data.ticketStateUpdated ?: true, data.toastMessage ?: "")
    }

    data class CloseWebViewData(
        @SerializedName("ticketStateUpdated")
        val ticketStateUpdated: Boolean?,
        @SerializedName("toastMessage")
        val toastMessage: String?
    )
}
