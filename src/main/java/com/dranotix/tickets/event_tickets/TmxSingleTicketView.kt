package com.dranotix.tickets.event_tickets

import androidx.fragment.app.Fragment

/** One ticket of the event tickets screen. */
class TmxSingleTicketView : Fragment() {

    /** Told when the member taps "save to phone" (Google Wallet) on a ticket. */
    interface AndroidPayCallback {
        fun onSaveToPhoneTapped(eventTicket: TmxEventTicketsResponseBody.EventTicket, url: String)
    }
}
