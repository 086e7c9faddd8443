package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model

/**
 * A contact with the ticket assigned to them and its dependants; assignId is the assign operation, assignUrl its
 * link (where the assignee accepts it).
 */
data class Assignee(
    val contact: Contact?,
    val selectedTicket: Ticket,
    val status: Status,
    val dependantTickets: List<Ticket>?,
    val assignId: String? = null,
    val assignUrl: String = "",
    // Step 3's confirmed list offers edit and delete only while none of the tickets was scanned.
    val hasScannedTickets: Boolean = false,
    val canEdit: Boolean = true,
) {
    enum class Status { PENDING, ACCEPTED }
}
