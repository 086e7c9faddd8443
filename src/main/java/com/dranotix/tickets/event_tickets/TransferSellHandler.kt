package com.dranotix.tickets.event_tickets

import android.content.Intent

/** Builds the intents of an event's transfer and sell pages (the send/sell buttons start them). */
interface TransferSellHandler {
    fun transfer(eventId: String): Intent

    fun sell(eventId: String): Intent
}
