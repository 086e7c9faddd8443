/*
 * Declares the remote calls behind assigning an event's tickets: creating an assign for the owner
 * or for an assignee, editing either one, changing a recipient, and cancelling one assign or all
 * of them. Every call takes isArchtics and the event id, and every call that acts on an existing
 * assign also takes its assignId. Most calls return an AssignOperationEntity. editRecipient wraps
 * its answer in a BaseResult with AssignSenderError, cancelAssigneeTickets returns the raw
 * retrofit Response, cancelOwnerTickets returns nothing, and bulkCancelTickets returns the assign
 * id with the ids that failed.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.data.sources

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.AssignOperationEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.BulkCancelOperationEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderError
import retrofit2.Response

/**
 * The assign endpoints as the repository calls them: assign to the owner or to an assignee, edit,
 * cancel and bulk cancel.
 */
interface AssignSenderNetwork {
    suspend fun assignToOwner(
        isArchtics: Boolean,
        eventId: String,
        ownerTicketId: String,
        dependantTicketIds: List<String>?
    ): AssignOperationEntity

    /**
     * Takes both the dependant ids the assign held and the ids it should hold after the edit, as
     * non-null lists.
     */
    suspend fun editOwnerAssign(
        isArchtics: Boolean,
        assignId: String,
        eventId: String,
        ownerTicketId: String,
        previousDependantTicketIds: List<String>,
        newDependantTicketIds: List<String>
    ): AssignOperationEntity

    /**
     * The recipient is described by email, phone, first and last name together; dependantTicketIds
     * may be null.
     */
    suspend fun assignToAssignee(
        isArchtics: Boolean,
        eventId: String,
        email: String,
        phone: String,
        firstName: String,
        lastName: String,
        assigneeTicketId: String,
        dependantTicketIds: List<String>?
    ): AssignOperationEntity

    suspend fun editAssignee(
        isArchtics: Boolean,
        assignId: String,
        eventId: String,
        email: String,
        phone: String,
        firstName: String,
        lastName: String,
        assigneeTicketId: String,
        previousDependantTicketIds: List<String>?,
        newDependantTicketIds: List<String>?
    ): AssignOperationEntity

    /**
     * Returns a BaseResult, so the caller must branch on its error case. sendOne is passed through
     * as given.
     */
    suspend fun editRecipient(
        isArchtics: Boolean,
        assignId: String,
        eventId: String,
        email: String,
        phone: String,
        firstName: String,
        lastName: String,
        assigneeTicketId: String,
        dependantTicketIds: List<String>?,
        sendOne: Boolean
    ): BaseResult<AssignOperationEntity, AssignSenderError>

    suspend fun cancelOwnerTickets(isArchtics: Boolean, eventId: String, assignId: String)

    suspend fun cancelAssigneeTickets(isArchtics: Boolean, eventId: String, assignId: String): Response<Unit>

    suspend fun bulkCancelTickets(isArchtics: Boolean, eventId: String, assignId: String): BulkCancelOperationEntity
}
