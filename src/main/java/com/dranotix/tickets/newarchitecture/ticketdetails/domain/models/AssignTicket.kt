package com.dranotix.tickets.newarchitecture.ticketdetails.domain.models

/**
 * A ticket's assignment: its status, the recipient and sender, whether it goes to a dependant, and
 * the assign type ("SELF" or another member).
 */
data class AssignTicket(
    val id: String?,
    val status: String?,
    val recipient: RecipientTicket?,
    val sender: SenderTicket?,
    val dependant: Boolean,
    val assignType: String?
)

data class RecipientTicket(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val phone: String?
)

data class SenderTicket(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val phone: String?
)
