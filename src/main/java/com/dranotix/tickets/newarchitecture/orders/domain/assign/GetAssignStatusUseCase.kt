/*
 * Decides whether and how the orders screen's transfer button opens the assign flow for an event.
 * invoke checks the transfer setting, then finds the tickets that can be assigned and those
 * assigned to someone other than the signed-in user. From these it builds the EventUI shared by
 * both enabled results. When tickets are out with others, it also builds one AssigneeUI per such
 * ticket so the assignments can be edited. toTicketUI turns each ticket into the flow's TicketUI
 * with localized seat text.
 */
package com.dranotix.tickets.newarchitecture.orders.domain.assign

import android.content.Context
import com.dranotix.tickets.R
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.newarchitecture.assign.common.psdkbridge.PSDKBridge
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.AssignInProgressUI
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.EventUI
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.TicketUI
import com.dranotix.tickets.newarchitecture.eventdetails.EventDetails
import org.koin.core.annotation.Factory

/**
 * The assign flow is open when transfers are enabled and a ticket of the event can be assigned (New),
 * or a ticket is assigned to someone other than the member (InProgress, to edit it).
 */
@Factory
class GetAssignStatusUseCase(
    private val context: Context,
    private val configManager: ConfigManager,
    private val psdkBridge: PSDKBridge,
) {
    operator fun invoke(
        eventInfo: TmxEventListModel.EventInfo,
        orders: List<EventTicket>,
        eventDetails: EventDetails,
    ): AssignStatus {
        // With transfers off in the config, the flow is disabled before any ticket is looked at.
        if (!configManager.isTransferEnabled()) return AssignStatus.Disabled
        // The user's email and phone decide which assignments belong to someone else.
        val user = psdkBridge.currentUser
        // A ticket counts when its assign status isn't AVAILABLE and its recipient has a non-blank
        // email or phone. The recipient's email must also differ from the user's, and its phone
        // must be blank or differ. For example, recipient a@x with a blank phone and user b@y
        // counts; a recipient email equal to the user's never counts.
        val assignedToOthers = orders.filter { ticket ->
            val recipient = ticket.assign?.recipient
            ticket.assignStatus != EventTicket.AssignStatus.AVAILABLE &&
                (recipient?.email?.isNotBlank() == true || recipient?.phone?.isNotBlank() == true) &&
                recipient?.email != user.email && (recipient?.phone.isNullOrBlank() || recipient?.phone != user.phone)
        }
        val available = orders.any { it.assignStatus == EventTicket.AssignStatus.AVAILABLE }
        // Disabled only when no ticket can be assigned and none is out with others; either one is
        // enough to open the flow.
        if (!available && assignedToOthers.isEmpty()) return AssignStatus.Disabled

        val alternate = eventDetails.useAlternateDependentMessaging
        // Every ticket goes into the list, not only the assignable ones; the others get INELIGIBLE
        // statuses.
        val tickets = orders.map { it.toTicketUI(alternate, eventDetails.assignToDependentEnabled) }
        // The arguments are positional. Missing ids and names become "". The last flag is true
        // only when the event disables assigning to dependents and there is at least one ticket,
        // because every TicketUI gets the same assignToDependentEnabled.
        val eventData = EventUI(
            eventInfo.mEventId ?: "",
            eventInfo.mEventName ?: "",
            eventInfo.mSource == EventSource.HOST,
            tickets.any { it.groupAdmin },
            alternate,
            true,
            tickets.toMutableList(),
            tickets.any { !it.assignToDependentEnabled }
        )
        // With nothing out with others, the result is New, even when some tickets are assignable.
        if (assignedToOthers.isEmpty()) return AssignStatus.Enabled.New(eventData)

        val assignees = assignedToOthers.map { ticket ->
            val assign = ticket.assign!!
            val recipient = assign.recipient
            // info prefers a non-blank phone over the email, and type is PHONE exactly when the
            // phone is non-blank. For example, a blank phone with email a@x gives info a@x and
            // type MAIL. The status is ACCEPTED for "accepted" in any letter case, and PENDING
            // otherwise.
            AssignInProgressUI.AssigneeUI(
                contact = AssignInProgressUI.ContactUI(
                    firstName = recipient?.firstName ?: "",
                    lastName = recipient?.lastName ?: "",
                    info = recipient?.phone?.takeIf { it.isNotBlank() } ?: recipient?.email ?: "",
                    type = if (!recipient?.phone.isNullOrBlank()) AssignInProgressUI.ContactUI.Type.PHONE
                    else AssignInProgressUI.ContactUI.Type.MAIL
                ),
                ticket = ticket.toTicketUI(alternate, eventDetails.assignToDependentEnabled),
                status = if (assign.status.equals("accepted", true)) AssignInProgressUI.AssigneeUI.Status.ACCEPTED
                else AssignInProgressUI.AssigneeUI.Status.PENDING,
                dependantTickets = mutableListOf(),
                assignTo = AssignInProgressUI.AssignOperationUI(assign.id, "")
            )
        }
        // Only the assignee list is filled; the other three values are passed as nulls and an
        // empty list.
        return AssignStatus.Enabled.InProgress(eventData, AssignInProgressUI(null, null, emptyList(), assignees))
    }

    /**
     * An empty or null section, row or seat label shows as "-". For example, section 101, a null
     * row and seat 5 fill the seat string with 101, - and 5. isArchtics follows the ticket's own
     * source.
     */
    private fun EventTicket.toTicketUI(alternate: Boolean, assignToDependentEnabled: Boolean) = TicketUI(
        ticketId = mTicketId ?: "",
        description = context.getString(
            R.string.tickets_assign_seat_information,
            mSectionLabel.takeIf { !it.isNullOrEmpty() } ?: "-",
            mRowLabel.takeIf { !it.isNullOrEmpty() } ?: "-",
            mSeatLabel.takeIf { !it.isNullOrEmpty() } ?: "-"
        ),
        ticketStatus = if (transferStatus == EventTicket.TransferStatus.AVAILABLE) TicketUI.Status.AVAILABLE else TicketUI.Status.INELIGIBLE,
        assignStatus = if (assignStatus == EventTicket.AssignStatus.AVAILABLE) TicketUI.Status.AVAILABLE else TicketUI.Status.INELIGIBLE,
        isAttended = isAttended,
        isArchtics = source == EventSource.ARCHTICS,
        groupAdmin = groupAdmin,
        alternateDependentMessaging = alternate,
        assignToDependentEnabled = assignToDependentEnabled
    )
}
