/*
 * Splits the single-ticket pager into a passive View and a Presenter. The activity forwards its
 * lifecycle, page changes and back presses to the Presenter, and the Presenter answers by calling
 * the View's display methods.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket

/** The single-ticket pages of one event (TmxTicketAccessPagerView) and their presenter. */
interface TmxTicketAccessContract {

    interface View {
        fun displayEventTitle(eventName: String?, eventDate: String?, eventVenue: String?)
        fun displayPageNavigation(show: Boolean)
        /**
         * The tab titles are for screens that show added-value tabs, and position is the ticket to
         * open first.
         */
        fun displayTicketsWithAddedValue(tabTitles: List<String>, tickets: List<EventTicket>, position: Int)
        fun displayTickets(tickets: List<EventTicket>, position: Int)
        fun sendAnalytics(ticket: EventTicket?)
        /**
         * This is the Presenter's reply to onBackPressed, carrying the ticket position the screen
         * should report back.
         */
        fun handleBackPressed(ticketPosition: Int)
        fun refreshTickets(tickets: List<EventTicket>)
        fun displayVipColor(vipColor: Int)
        fun displayBackgroundImage(imageUrl: String)
        fun openHelp(ticket: EventTicket?)
        fun updateEventTitle(eventName: String?)
        fun displayVoucherTab(show: Boolean)
        fun setTicketsBrandingColor()
    }

    interface Presenter {
        fun start(context: Context)
        /**
         * The pager calls this on every page selection, before onPageChanged.
         */
        fun updateTicketPosition(currentItemPosition: Int)
        fun onBackPressed(currentPosition: Int)
        fun swapTickets(eventTickets: List<EventTicket>)
        fun onBackgroundChanged(imageUrl: String?, vipColor: Int?)
        fun onHelpPressed()
        fun onPageChanged()
        fun checkVoucher()
        fun setTicketsBrandingColor(context: Context)
    }
}
