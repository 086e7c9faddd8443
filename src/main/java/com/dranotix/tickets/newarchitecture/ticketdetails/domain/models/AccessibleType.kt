package com.dranotix.tickets.newarchitecture.ticketdetails.domain.models

/**
 * Classification for special accessibility needs attached to a ticket.
 */
enum class AccessibleType {
    ESSENTIAL_COMPANION,
    WHEELCHAIR_ACCESSIBLE,
    AMBULANT_DISABLED,
    SIGHT_IMPAIRED,
    /**
     * The combined sight-and-hearing need has its own constant below, not both of these.
     */
    HEARING_IMPAIRED,
    /** Both sight and hearing impairments. */
    SIGHT_HEARING_IMPAIRED,
    /** No recognised accessibility need. */
    UNKNOWN
}
