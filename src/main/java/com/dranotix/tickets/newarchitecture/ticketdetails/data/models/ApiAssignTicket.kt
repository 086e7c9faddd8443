package com.dranotix.tickets.newarchitecture.ticketdetails.data.models

/**
 * The assign block of a ticket as the ticket details data layer keeps it.
 */
internal data class ApiAssignTicket(
    val id: String?,
    val status: String?,
    val recipient: ApiRecipientTicket?,
    val sender: ApiSenderTicket?,
    val dependant: Boolean,
    val assignType: String?
)

internal data class ApiRecipientTicket(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val phone: String?
)

internal data class ApiSenderTicket(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val phone: String?
)
