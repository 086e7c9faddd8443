package com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.data

import com.dranotix.tickets.newarchitecture.assign.common.psdkbridge.CurrentUser
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.network.model.AssignSecureTicket

/** An assigned ticket as its preview shows it: its ids and the assignment seen from the member. */
data class AssignTicketsDataEntity(val ticketId: String, val eventId: String, val type: AssignEntity.Type)

/**
 * The member sent the ticket (isSender): the assignee is its recipient, with the assign status
 * (NOT_AVAILABLE when unknown); otherwise the member received it from its sender.
 */
fun mapToData(assign: AssignSecureTicket, ticketId: String, eventId: String, currentUser: CurrentUser): AssignTicketsDataEntity {
    val type = if (assign.isSender) {
        val recipient = assign.recipient
        AssignEntity.Type.Sender(
            status = AssignEntity.STATUS.entries.firstOrNull { it.name.equals(assign.status, true) } ?: AssignEntity.STATUS.NOT_AVAILABLE,
            assignee = AssignEntity.Person(recipient?.firstName, recipient?.lastName, recipient?.email, recipient?.phone),
            isDependant = assign.dependant,
            assignType = assign.assignType,
        )
    } else {
        val sender = assign.sender
        AssignEntity.Type.Receiver(AssignEntity.Person(sender?.firstName, sender?.lastName, sender?.email, sender?.phone), assign.dependant)
    }
    return AssignTicketsDataEntity(ticketId, eventId, type)
}
