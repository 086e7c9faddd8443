/*
 * Turns the parcelable models of the assign sender flow into domain models. TicketUI becomes
 * Ticket; EventUI becomes Event, which also maps its tickets; AssignInProgressUI becomes
 * AssignInProgress, which maps the member's own tickets, the pending ticket and every assignee
 * with its contact. Each enum is converted by name through valueOf, so a UI constant with no
 * domain constant of the same name throws IllegalArgumentException.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.AssignInProgress
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Assignee
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Event
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket

/**
 * The statuses cross over: the domain status comes from assignStatus and transferStatus from
 * ticketStatus. groupAdmin, alternateDependentMessaging and assignToDependentEnabled are not
 * carried into Ticket.
 */
fun TicketUI.toDomain(): Ticket = Ticket(
    id = ticketId,
    title = description,
    status = Ticket.Status.valueOf(assignStatus.name),
    transferStatus = Ticket.Status.valueOf(ticketStatus.name),
    isAttended = isAttended,
    isArchtics = isArchtics,
)

/**
 * Transfer is enabled when at least one ticket can be transferred; bulk cancel is offered to group
 * admins.
 */
fun EventUI.toDomain(): Event = Event(
    id = eventId,
    name = eventName,
    isHost = isHost,
    isGroupAdmin = isGroupAdmin,
    shouldUseAlternateDependentMessage = shouldUseAlternateDependentMessage,
    showAssignButton = showAssignButton,
    assignToDependentEnabled = !hasTicketsWithAssignToDependentDisabled,
    isTransferEnabled = tickets.any { it.ticketStatus == TicketUI.Status.AVAILABLE },
    isBulkCancelEnabled = isGroupAdmin,
    tickets = tickets.map { it.toDomain() },
)

/**
 * The arguments are positional, in the order first name, last name, info and type; the type's name
 * must also be a Contact.Type constant.
 */
fun AssignInProgressUI.ContactUI.toDomain(): Contact =
    Contact(firstName, lastName, info, Contact.Type.valueOf(type.name))

/**
 * ownAssignId is null when there is no pending assign; a null contact or null dependantTickets
 * stays null rather than becoming empty.
 */
fun AssignInProgressUI.toDomain(): AssignInProgress = AssignInProgress(
    ownAssignId = ownPendingAssign?.id,
    ownPendingTicket = ownPendingTicket?.toDomain(),
    ownTickets = ownTickets.map { it.toDomain() },
    assignees = assignees.map { assignee ->
        Assignee(
            contact = assignee.contact?.toDomain(),
            selectedTicket = assignee.ticket.toDomain(),
            status = Assignee.Status.valueOf(assignee.status.name),
            dependantTickets = assignee.dependantTickets?.map { it.toDomain() },
            assignId = assignee.assignTo.id,
        )
    },
)
