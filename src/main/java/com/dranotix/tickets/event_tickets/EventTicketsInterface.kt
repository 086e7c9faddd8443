package com.dranotix.tickets.event_tickets

/** An activity hosting the legacy ticket sheets, which knows the soft keyboard's height. */
interface EventTicketsInterface {
    fun calcSoftKeyboardSize(): Int
}
