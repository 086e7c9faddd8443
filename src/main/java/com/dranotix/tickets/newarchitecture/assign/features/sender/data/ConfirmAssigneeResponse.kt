/*
 * Assigns the selected ticket to a contact through remote.assignToAssignee. It sends the ticket's
 * id and isArchtics flag, the event id from cache, the given email and phone, and the contact's
 * first and last names, with the dependant ticket ids passed through unchanged.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.data

import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.AssignOperationEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.ContactEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.TicketEntity

internal suspend fun AssignSenderRepositoryImpl.confirmAssigneeResponse(
    selectedTicket: TicketEntity,
    inProgressContact: ContactEntity,
    email: String,
    phone: String,
    dependantTicketIds: List<String>
): AssignOperationEntity =
    remote.assignToAssignee(
        selectedTicket.isArchtics,
        cache.getEventId(),
        email,
        phone,
        inProgressContact.firstName,
        inProgressContact.lastName,
        selectedTicket.id,
        dependantTicketIds
    )
