/*
 * Defines the two sides of one ticket's barcode page. The View only renders what it is told, and
 * its one query back is isAppSupportingColorization. The Presenter holds the ticket and decides
 * which display calls to make. TmxTicketBarcodeView implements View and forwards its two wallet
 * button clicks to saveToAndroidPayClicked and saveToGoogleWalletClicked. From its view lifecycle
 * scope it then calls start, and only after start returns, handleLiveNationColorization.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import com.dranotix.presence.RetVersion
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.Delivery
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.ui.TicketPreviewUI

/** The barcode page of one ticket (TmxTicketBarcodeView) and its presenter. */
interface TmxTicketBarcodeContract {

    /**
     * Display methods receive values the presenter has already chosen; in the fragment, a null or
     * empty text hides its view instead of showing a blank row.
     */
    interface View {
        fun showProgress(show: Boolean)
        fun displaySuperBowlTicket(section: String, row: String, seat: String?, delivery: Delivery?)
        fun displayTicketHeading(heading: String?)
        fun displayEntryGate(entryGate: String?)
        fun displaySeatSupressionViews(seatSupressionManager: SeatSupressionManager)
        fun displayCustomerReferenceNumber(referenceNumber: String)
        fun displayCustomerName(name: String)
        fun displaySeatRestrictions(seatRestrictions: List<TMXSeatData.SeatRestriction>)
        fun displayAssignTicket(ticketPreview: TicketPreviewUI, barcodeUrl: String?)
        fun displayDeliverableTicket(deliveryServiceType: String?, isThirdParty: Boolean)
        fun displayDelayedTicket()
        fun displaySecuredEntryView(barcode: String?, isThirdParty: Boolean, retVersion: RetVersion)
        fun displaySaveToPhoneButton(show: Boolean)
        fun displayGoogleWalletButton(show: Boolean)
        fun disableScreenCapture()
        fun displayAndroidPay(url: String, eventId: String?)
        fun displayGoogleWallet(url: String, eventTicket: EventTicket)
        fun presentAddingToWalletSheet()
        fun isAppSupportingColorization(): Boolean
        fun applyLiveNationColorization(background: String?, label: String?, foreground: String?)
        fun startAssign()
    }

    interface Presenter {
        /**
         * Suspends, so it must run in a coroutine; the caller samples connectivity once and passes
         * it in.
         */
        suspend fun start(isDeviceConnected: Boolean, context: Context)
        fun canDisplayGoogleWallet(): Boolean
        fun canDisplaySaveToPhone(): Boolean
        suspend fun updateTickets(eventTicket: EventTicket, context: Context)
        fun saveToAndroidPayClicked()
        fun saveToGoogleWalletClicked()
        fun getTicketId(): String?
        fun getEventId(): String?
        fun handleLiveNationColorization()
        /**
         * Runs from the wallet sheet's all-tickets choice; the my-tickets choice goes to the
         * View's displayGoogleWallet instead.
         */
        fun addAllTicketsToWallet()
        fun startAssignFlow()
    }
}
