/*
 * Returns the owner's ticket through remote.assignToOwner. It sends the ticket's id and isArchtics
 * flag, the cached event id and the dependant tickets reduced to their ids.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.data

import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.AssignOperationEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.TicketEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket

/**
 * An empty dependantTickets list is sent as an empty id list.
 */
internal suspend fun AssignSenderRepositoryImpl.confirmOwnerTicketsResponse(
    ownerTicket: TicketEntity,
    dependantTickets: List<Ticket>
): AssignOperationEntity =
    remote.assignToOwner(
        ownerTicket.isArchtics,
        cache.getEventId(),
        ownerTicket.id,
        dependantTickets.map { it.id }
    )
