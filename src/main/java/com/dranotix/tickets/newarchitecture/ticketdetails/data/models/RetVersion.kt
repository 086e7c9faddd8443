package com.dranotix.tickets.newarchitecture.ticketdetails.data.models

/**
 * The secure-entry version a ticket's delivery carries.
 */
enum class RetVersion {
    DEFAULT, SIGNED, SUPPRESSED, UNKNOWN
}
