package com.dranotix.tickets.newarchitecture.ticketdetails.domain.models

/**
 * Domain-layer entity holding the ticket details of an event.
 */
data class TicketDetails(
    /** Display name of the event. */
    val eventName: String,
    /** Identifier of the event. */
    val eventId: String,
    val eventDetails: String,
    /** Event image, may be null. */
    val eventImage: String?,
    /** Ticket records of this event. */
    val ticketInfoList: List<TicketInfo>,
    /** When true, wallet/assignment messaging is suppressed. */
    val disableAddToWalletAssignMessaging: Boolean = false,
    /** When true, ticket assignment is enabled. */
    val isAssignEnabled: Boolean = false
)
