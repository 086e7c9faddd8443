/*
 * Declares the domain contract of the sender assign flow in domain models such as Ticket, Contact,
 * Event and Assignee rather than cache entities; editRecipient is the one exception, returning an
 * AssignOperationEntity. Calls that change assignments return BaseResult with AssignSenderError,
 * while selection and lookup calls return plain values or Unit. The use cases in this package
 * treat an empty getUntakenTickets as every ticket being assigned, and they treat a null or empty
 * getAssignees the same way, as no assignees.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain

import android.net.Uri
import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.AssignOperationEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.AssignInProgress
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Assignee
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.ContactDetails
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Event
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.EditStep3

interface AssignSenderRepository {
    suspend fun getUntakenTickets(): List<Ticket>
    suspend fun getAvailableTickets(): List<Ticket>
    suspend fun storeEvent(event: Event)
    /**
     * Non-null, unlike the cache's nullable getEvent, so an implementation must always produce an
     * Event; CanLaunchTransferFlowFromStep1UseCase reads isTransferEnabled from it without a null
     * check.
     */
    suspend fun getEvent(): Event
    suspend fun selectOwnerTicket(ticket: Ticket)
    suspend fun selectContact(contact: Contact)
    suspend fun getContactDetails(contactUri: Uri): ContactDetails?
    suspend fun getOwnerTicket(): Ticket?
    suspend fun unselectOwner()
    suspend fun unselectContact()
    suspend fun confirmOwnerTickets(dependantTickets: List<Ticket>): BaseResult<Unit, AssignSenderError>
    /**
     * CanLaunchTransferFlowFromStep1UseCase reads both null and empty as the owner having no
     * dependants.
     */
    suspend fun getOwnerDependants(): List<Ticket>?
    suspend fun getTicketsForOwnerDependants(): List<Ticket>
    suspend fun getAssignees(): List<Assignee>?
    suspend fun editOwnerTickets(previousDependantTickets: List<Ticket>, newDependantTickets: List<Ticket>): BaseResult<Unit, AssignSenderError>
    suspend fun confirmAssignee(dependantTickets: List<Ticket>): BaseResult<Unit, AssignSenderError>
    suspend fun selectAssigneeTicket(ticket: Ticket)
    suspend fun unselectAssigneeTicket()
    suspend fun getTicketsForAssignee(): List<Ticket>
    suspend fun getTicketsForAssigneeDependants(): List<Ticket>
    suspend fun hasAssigneeNeverBeenSelected(): Boolean
    suspend fun getAssigneeInProgressContact(): Contact?
    suspend fun saveContact(contact: Contact)
    suspend fun getRecentContacts(): List<Contact>
    suspend fun getAvailableAndConfirmedTicketsForAssignee(): List<Ticket>
    /**
     * Three-valued result, so callers must handle null apart from true and false.
     */
    suspend fun isAssigneeTicketAccepted(ticket: Ticket): Boolean?
    suspend fun editAssignee(isGroupAdmin:Boolean, previousDependantTickets: List<Ticket>, newDependantTickets: List<Ticket>): BaseResult<Unit, AssignSenderError>
    suspend fun deleteAssignee(ticket: Ticket):BaseResult<Unit, AssignSenderError>
    suspend fun abortAssign()
    suspend fun resetOwner(isGroupAdmin:Boolean):BaseResult<Unit, AssignSenderError>
    /**
     * Both the delete and transfer use cases call this only after finding existing assignees or
     * dependants, using it to pick the bulk-cancel status.
     */
    suspend fun isAssignBulkCancelEnabled():Boolean
    suspend fun bulkCancelTickets():BaseResult<Unit, AssignSenderError>
    suspend fun editRecipient(dependantTickets:List<Ticket>, sendOne:Boolean):BaseResult<AssignOperationEntity?, AssignSenderError>
    suspend fun setAssignInProgress(assignInProgress: AssignInProgress)
    suspend fun getTicketsForAsigneeEditByContact(contact: Contact): EditStep3?
    suspend fun editContact(editedContact: Contact)
}
