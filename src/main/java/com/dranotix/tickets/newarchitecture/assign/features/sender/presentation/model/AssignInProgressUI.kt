package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An assignment already under way for an event: the member's own pending assign and ticket, the
 * tickets kept by the member, and the tickets assigned to each contact.
 */
@Parcelize
data class AssignInProgressUI(
    val ownPendingAssign: AssignOperationUI?,
    val ownPendingTicket: TicketUI?,
    val ownTickets: List<TicketUI>,
    val assignees: List<AssigneeUI>
) : Parcelable {

    @Parcelize
    data class AssignOperationUI(
        val id: String?,
        val message: String
    ) : Parcelable

    @Parcelize
    data class ContactUI(
        val firstName: String,
        val lastName: String,
        val info: String,
        val type: Type
    ) : Parcelable {
        enum class Type { PHONE, MAIL }
    }

    @Parcelize
    data class AssigneeUI(
        val contact: ContactUI?,
        val ticket: TicketUI,
        val status: Status,
        val dependantTickets: List<TicketUI>?,
        val assignTo: AssignOperationUI
    ) : Parcelable {
        enum class Status { PENDING, ACCEPTED }
    }
}
