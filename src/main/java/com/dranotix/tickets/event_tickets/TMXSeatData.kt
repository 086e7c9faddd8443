package com.dranotix.tickets.event_tickets

/** A ticket's seat restrictions (its seat attributes as label and value), as the barcode page lists them. */
data class TMXSeatData(val seatRestrictions: List<SeatRestriction>?) {
    data class SeatRestriction(val label: String, val value: String)
}
