package com.dranotix.tickets.newarchitecture.ticketdetails.ui.models

/**
 * The expandable sections of the ticket information sheet; at most one is open at a time.
 */
enum class InfoSection {
    IMPORTANT_NOTES, ORDER_DETAILS, EVENT_INFORMATION
}
