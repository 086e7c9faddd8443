package com.dranotix.tickets.newarchitecture.ticketdetails.domain.models

/**
 * Tabs shown on the ticket details screen.
 */
enum class TicketTabs {
    /** Tab displaying tickets. */
    Tickets,
    /** Tab displaying vouchers. */
    Vouchers
}
