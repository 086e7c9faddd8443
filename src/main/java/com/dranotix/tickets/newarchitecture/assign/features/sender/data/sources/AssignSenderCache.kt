/*
 * Declares the suspend storage contract for one sender-side assignment in progress: the event and
 * its tickets, the owner ticket with its dependants and assign operation, the assignee being
 * edited with its contact, selected ticket and dependants, saved contacts, and abort and reset of
 * the whole flow. Getters for the assignee in progress are nullable, whereas the owner's assign
 * operation and dependant list are declared non-null, so implementers must supply a value for
 * those even before anything has been saved.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.data.sources

import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.AssignInProgressEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.AssignOperationEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.AssigneeEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.ContactEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.EventEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.TicketEntity

interface AssignSenderCache {
    suspend fun getEventId(): String

    suspend fun getAllTickets(): List<TicketEntity>
    suspend fun storeEvent(event: EventEntity)
    /**
     * Null when no owner ticket was saved.
     */
    suspend fun getOwnerTicket(): TicketEntity?
    suspend fun saveOwnerTicket(ticket: TicketEntity)
    suspend fun resetOwnerTicket()

    /**
     * Takes the owner's assign operation and its dependant tickets in one call; the matching
     * getters are getOwnerAssignOperation and getOwnerDependantTickets.
     */
    suspend fun saveOwnerDependantTickets(assignOperation: AssignOperationEntity, dependantTickets: List<TicketEntity>)
    suspend fun getOwnerDependantTickets(): List<TicketEntity>
    suspend fun getOwnerAssignOperation(): AssignOperationEntity

    suspend fun getOwnerAssignees(): List<AssigneeEntity>

    suspend fun saveAssignee(
        assignOperation: AssignOperationEntity,
        dependantTickets: List<TicketEntity>
    )

    /**
     * Accepts null as well as an entity, unlike the other save methods here.
     */
    suspend fun setAssignInProgress(assignInProgress: AssignInProgressEntity?)

    suspend fun getAssigneeAssignOperation(ticketId: String): AssignOperationEntity?
    suspend fun saveContact(contact: ContactEntity)

    suspend fun saveAssigneeContact(contact: ContactEntity)
    suspend fun getAssigneeInProgressContact():ContactEntity?
    suspend fun saveAssigneeTicket(ticket: TicketEntity)

    suspend fun getAssigneeSelectedTicket(): TicketEntity?
    suspend fun getAssigneeDependantTickets(): List<TicketEntity>?

    suspend fun deleteAssigneeContact()
    suspend fun deleteAssigneeTicket()

    /**
     * The dependant list may be null here, matching the nullable result of
     * getAssigneeDependantTickets.
     */
    suspend fun releaseAssigneeDependants(
        assignOperation: AssignOperationEntity,
        dependantTickets: List<TicketEntity>?
    )

    suspend fun deleteAssignee(ticket: TicketEntity)

    suspend fun releaseTickets(newDependantTickets: List<TicketEntity>)
    suspend fun getContacts():List<ContactEntity>
    suspend fun editContact(editedContact: ContactEntity)
    suspend fun abort()
    suspend fun resetAssign()
    suspend fun getEvent(): EventEntity?
}
