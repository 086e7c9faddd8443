package com.dranotix.tickets.newarchitecture.assign

import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.EventUI
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.TicketUI

/** The assign tests' event: E1 with three available tickets T1-T3, as the stand-in server's assign data has it. */
fun standInAssignEvent() = EventUI(
    "E1", "Hawks vs Kings", isHost = true, isGroupAdmin = false,
    shouldUseAlternateDependentMessage = false, showAssignButton = true,
    tickets = mutableListOf("T1", "T2", "T3").map { id ->
        TicketUI(
            id, "Sec 101 Row A Seat $id", TicketUI.Status.AVAILABLE, TicketUI.Status.AVAILABLE,
            isAttended = false, isArchtics = false, groupAdmin = false,
            alternateDependentMessaging = false, assignToDependentEnabled = true
        )
    }.toMutableList(),
    hasTicketsWithAssignToDependentDisabled = false
)
