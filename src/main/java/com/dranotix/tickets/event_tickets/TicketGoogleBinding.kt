package com.dranotix.tickets.event_tickets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Hands the id of the ticket whose "save to Google Wallet" was tapped to the tickets screen. */
class TicketGoogleBinding {

    private val mutableTicketId = MutableLiveData<String>()
    val ticketId: LiveData<String> = mutableTicketId

    fun sendTicketId(ticketId: String) {
        mutableTicketId.postValue(ticketId)
    }

    companion object {
        val handler = TicketGoogleBinding()
    }
}
