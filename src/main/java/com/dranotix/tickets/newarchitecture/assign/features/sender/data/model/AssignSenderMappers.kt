/*
 * Converts assign models between the cache's entity classes and the domain classes, field by
 * field, in both directions. Enums are matched by constant name, so each Status and Type pair must
 * share names, or valueOf throws IllegalArgumentException.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.data.model

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.AssignInProgress
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Assignee
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Event
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket

/**
 * Both status and transferStatus go through the same pair of enums.
 */
fun TicketEntity.toDomain(): Ticket = Ticket(
    id = id,
    title = title,
    status = Ticket.Status.valueOf(status.name),
    transferStatus = Ticket.Status.valueOf(transferStatus.name),
    isAttended = isAttended,
    isArchtics = isArchtics,
    accountId = accountId,
)

fun Ticket.toData(): TicketEntity = TicketEntity(
    id = id,
    title = title,
    status = TicketEntity.Status.valueOf(status.name),
    transferStatus = TicketEntity.Status.valueOf(transferStatus.name),
    isAttended = isAttended,
    isArchtics = isArchtics,
    accountId = accountId,
)

/**
 * Contact fields are passed by position, so both constructors must keep the same order.
 */
fun ContactEntity.toDomain(): Contact = Contact(firstName, lastName, info, Contact.Type.valueOf(type.name))

fun Contact.toData(): ContactEntity = ContactEntity(firstName, lastName, info, ContactEntity.Type.valueOf(type.name))

/**
 * A null event throws IllegalArgumentException, so callers must have stored the event first.
 */
fun EventEntity?.toDomain(): Event {
    val event = requireNotNull(this) { "No event stored for the assign flow" }
    return Event(
        id = event.id,
        name = event.name,
        isHost = event.isHost,
        isGroupAdmin = event.isGroupAdmin,
        shouldUseAlternateDependentMessage = event.shouldUseAlternateDependentMessage,
        showAssignButton = event.showAssignButton,
        assignToDependentEnabled = event.assignToDependentEnabled,
        isTransferEnabled = event.isTransferEnabled,
        isBulkCancelEnabled = event.isBulkCancelEnabled,
        tickets = event.tickets.map { it.toDomain() },
    )
}

fun Event.toData(): EventEntity = EventEntity(
    id = id,
    name = name,
    isHost = isHost,
    isGroupAdmin = isGroupAdmin,
    shouldUseAlternateDependentMessage = shouldUseAlternateDependentMessage,
    showAssignButton = showAssignButton,
    assignToDependentEnabled = assignToDependentEnabled,
    isTransferEnabled = isTransferEnabled,
    isBulkCancelEnabled = isBulkCancelEnabled,
    tickets = tickets.map { it.toData() },
)

/**
 * hasScannedTickets is derived rather than stored: it is true if the selected ticket or any
 * dependant is attended, and null dependants count as none. The operation is flattened into
 * assignId and assignUrl.
 */
fun AssigneeEntity.toDomain(): Assignee = Assignee(
    contact = contact?.toDomain(),
    selectedTicket = selectedTicket.toDomain(),
    status = Assignee.Status.valueOf(status.name),
    dependantTickets = dependantTickets?.map { it.toDomain() },
    assignId = assignOperation.id,
    assignUrl = assignOperation.url,
    hasScannedTickets = selectedTicket.isAttended || dependantTickets.orEmpty().any { it.isAttended },
)

fun Assignee.toData(): AssigneeEntity = AssigneeEntity(
    contact = contact?.toData(),
    selectedTicket = selectedTicket.toData(),
    status = AssigneeEntity.Status.valueOf(status.name),
    dependantTickets = dependantTickets?.map { it.toData() },
    assignOperation = AssignOperationEntity(id = assignId.orEmpty(), url = assignUrl),
)

/**
 * A null ownAssignId leaves ownerAssignOperation null, and getOwnerAssignOperation throws on that
 * after a restore.
 */
fun AssignInProgress.toData(): AssignInProgressEntity = AssignInProgressEntity(
    ownerAssignOperation = ownAssignId?.let { AssignOperationEntity(id = it, url = "") },
    ownerTicket = ownPendingTicket?.toData(),
    ownerDependantTickets = ownTickets.map { it.toData() },
    assignees = assignees.map { it.toData() },
)
