/*
 * Changes an existing owner assignment through remote.editOwnerAssign. It sends the id of the
 * owner-assign operation and the event id, both read from cache, along with the owner ticket and
 * the previous and new dependant tickets as id lists.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.data

import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.AssignOperationEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.TicketEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket

/**
 * The operation id comes from cache, so an owner-assign operation has to be cached before this is
 * called.
 */
internal suspend fun AssignSenderRepositoryImpl.editOwnerTicketsResponse(
    ownerTicket: TicketEntity,
    previousDependantTickets: List<Ticket>,
    newDependantTickets: List<Ticket>
): AssignOperationEntity = remote.editOwnerAssign(
    ownerTicket.isArchtics,
    cache.getOwnerAssignOperation().id,
    cache.getEventId(),
    ownerTicket.id,
    previousDependantTickets.map { it.id },
    newDependantTickets.map { it.id }
)
