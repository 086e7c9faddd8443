/*
 * Turns event-ticket responses into the models the assign screens use. toAssignInProgress splits a
 * ticket list into the user's own pending assign, the user's own tickets and assignments to other
 * people. It calls isRecipient to drop tickets that someone else assigned to the user, and mapToUI
 * to build each ticket's seat text and statuses. mapToTmxEventDate copies a pending-assign event
 * date into the event-list date type.
 */
package com.dranotix.tickets.assign

import android.content.res.Resources

import com.dranotix.tickets.R
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.newarchitecture.assign.common.psdkbridge.PSDKBridge
import com.dranotix.tickets.newarchitecture.assign.common.ui.isEqualsTo
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.AssignInProgressUI
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.TicketUI
import com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.assigns.ApiPendingAssignDetails

fun List<TmxEventTicketsResponseBody.EventTicket>.toAssignInProgress(
    psdkBridge: PSDKBridge, resources: Resources,
    alternateDependentMessaging: Boolean,
    assignToDependentEnabled: Boolean,
): AssignInProgressUI {
    val ownTickets: MutableList<TicketUI> = mutableListOf()
    val assignees: MutableList<AssignInProgressUI.AssigneeUI> = mutableListOf()
    // Holds only the first non-dependant assign made to the current user; any later one goes to
    // ownTickets instead.
    var ownPendingAssign: AssignInProgressUI.AssignOperationUI? = null
    var ownPendingTicket: TicketUI? = null

    val currentUser = psdkBridge.currentUser


    // Non-dependant assigns first, one entry per ticket
    val userTickets = filter { !it.isRecipient(currentUser.phone, currentUser.email) }
        .sortedByDescending { it.assign?.dependant == false }.distinctBy { it.mTicketId }
    // The sort is stable and puts tickets whose assign has dependant == false first; a null assign
    // sorts with the dependant ones. distinctBy then keeps the first entry per mTicketId, so a
    // non-dependant record wins over a dependant one. This order also means every parent assignee
    // is added before its dependant tickets look it up below.
    userTickets.forEach { ticket ->
        val assign = ticket.assign
        // Tickets without an assign or without a recipient are skipped entirely.
        assign?.recipient?.run {
            val uiTicket = ticket.mapToUI(resources, alternateDependentMessaging, assignToDependentEnabled)
            // A SELF assign counts as the user's own whatever the recipient fields hold.
            val toMe = assign.assignType == "SELF" || assign.recipient.email.isEqualsTo(
                psdkBridge.currentUser.email

            ) || assign.recipient.phone.isEqualsTo(
                psdkBridge.currentUser.phone
            )

            when {
                // Example: non-dependant SELF assigns A then B give A as ownPendingAssign and B in
                // ownTickets; a dependant assign to the user also goes to ownTickets.
                toMe && !assign?.dependant!! && ownPendingAssign == null -> {
                    ownPendingTicket = uiTicket
                    ownPendingAssign = AssignInProgressUI.AssignOperationUI(
                        assign.id, ""
                    )
                }
                toMe -> {
                    ownTickets.add(uiTicket)
                }
                else -> {
                    // Contact info prefers a non-blank phone, then email, then empty text, and the
                    // type follows the phone check; status is ACCEPTED only for "accepted" in any
                    // case, otherwise PENDING.
                    var assignee = AssignInProgressUI.AssigneeUI(
                        contact = AssignInProgressUI.ContactUI(
                            firstName = firstName ?: "",
                            lastName = lastName ?: "",
                            info = phone?.takeIf { it.isNotBlank() } ?: email ?: "",
                            type = if (!phone.isNullOrBlank()) AssignInProgressUI.ContactUI.Type.PHONE
                            else AssignInProgressUI.ContactUI.Type.MAIL
                        ),
                        ticket = uiTicket, status = if (assign.status.equals("accepted", true)) AssignInProgressUI.AssigneeUI.Status.ACCEPTED else AssignInProgressUI.AssigneeUI.Status.PENDING,
                        dependantTickets = mutableListOf(),
                        assignTo = AssignInProgressUI.AssignOperationUI(
                            assign.id, ""
                        )
                    )
                    // A dependant assign joins the already-added assignee whose contact info
                    // matches ignoring case; if there is none, the ticket appears in no list.
                    if (assign.dependant) {
                        val index = assignees.indexOfFirst {
                            it.contact!!.info.equals(assignee.contact!!.info, ignoreCase = true)
                        }

                        if (index != -1) {
                            // Replaces the stored assignee with a copy holding an extended list
                            // rather than changing the entry in place.
                            assignees[index] = assignees[index].copy(
                                dependantTickets = assignees[index].dependantTickets!!.toMutableList()
                                    .apply { add(uiTicket) })
                        }
                    } else {
                        assignees.add(assignee)
                    }
                }
            }
        }
    }

    return AssignInProgressUI(
        ownPendingAssign, ownPendingTicket, ownTickets, assignees
    )
}

/**
 * True only when the assign type text, upper-cased, contains OTHER and the recipient email or
 * phone exactly equals the given one; a null or blank value on either side never matches.
 */
fun TmxEventTicketsResponseBody.EventTicket.isRecipient(
    phone: String?, email: String?,
): Boolean {
    val assign = assign
    if (assign?.assignType != null && "${assign.assignType}".uppercase()
            .contains("OTHER")
    ) {
        val container = assign.recipient?.email
        val containerPhone = assign.recipient?.phone
        if (!email.isNullOrBlank() && !container.isNullOrBlank() && container == email) {
            return true
        } else if (!phone.isNullOrBlank() && !containerPhone.isNullOrBlank() && containerPhone == phone) {
            return true
        }
    }
    return false
}

/**
 * Seat text fills the string resource with section, row and seat, using "-" for any null or empty
 * label.
 */
fun TmxEventTicketsResponseBody.EventTicket.mapToUI(
    resources: Resources, alternateDependentMessaging: Boolean, assignToDependentEnabled: Boolean,
): TicketUI {
    return TicketUI(
        ticketId = mTicketId ?: "", description = resources.getString(
            R.string.tickets_assign_seat_information,
            mSectionLabel.takeIf { !it.isNullOrEmpty() } ?: "-",
            mRowLabel.takeIf { !it.isNullOrEmpty() } ?: "-",
            mSeatLabel.takeIf { !it.isNullOrEmpty() } ?: "-"
        ), ticketStatus = when (transferStatus) {
            // Only AVAILABLE stays available; every other transfer state, and a missing one, shows
            // as ineligible.
            EventTicket.TransferStatus.AVAILABLE -> TicketUI.Status.AVAILABLE
            EventTicket.TransferStatus.NOT_AVAILABLE -> TicketUI.Status.INELIGIBLE
            EventTicket.TransferStatus.INELIGIBLE -> TicketUI.Status.INELIGIBLE
            EventTicket.TransferStatus.PENDING -> TicketUI.Status.INELIGIBLE
            EventTicket.TransferStatus.COMPLETE -> TicketUI.Status.INELIGIBLE
            null -> TicketUI.Status.INELIGIBLE
        }, assignStatus = when (assignStatus) {
            // The assign status follows the same rule.
            EventTicket.AssignStatus.AVAILABLE -> TicketUI.Status.AVAILABLE
            EventTicket.AssignStatus.NOT_AVAILABLE -> TicketUI.Status.INELIGIBLE
            null -> TicketUI.Status.INELIGIBLE
        }, isAttended = isAttended, isArchtics = source == EventSource.ARCHTICS, groupAdmin = groupAdmin, alternateDependentMessaging = alternateDependentMessaging, assignToDependentEnabled = assignToDependentEnabled
    )
}

/**
 * Plain field-by-field copy; no value is converted or defaulted.
 */
fun ApiPendingAssignDetails.EventDate.mapToTmxEventDate(): TmxEventListResponseBody.EventDate {
    return TmxEventListResponseBody.EventDate(
        mIsMultiDayEvent = multiDay,
        mDateTime = datetime,
        mDate = date,
        mTime = time,
        mHasDateOverride = hasDateOverride,
        mHasTimeOverride = hasTimeOverride,
        mDuration = duration,
        mTimeZone = timezone,
        mDateTimeUtc = datetimeUtc ,
        mDateTimeOffset = datetimeOffset,
        endApproximate = endApproximate
    )
}
