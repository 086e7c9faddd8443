package com.dranotix.tickets.ticketssdk

import android.content.Context

/**
 * UI settings the client makes on the tickets screens.
 */
object TicketsUiSingleton {

    data class NoEventButtonState(
        val noEventButtonText: String? = null,
        val noEventButtonDestination: ((Context) -> Unit)? = null
    )

    var noEventButtonState = NoEventButtonState()
        private set

    /**
     * The button the empty events screen shows, and where a tap leads.
     */
    fun setNoEventButton(text: String, destination: (Context) -> Unit) {
        noEventButtonState = NoEventButtonState(text, destination)
    }

    fun hasCustomNoEvent(): Boolean = noEventButtonState.noEventButtonDestination != null
}
