package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The event the assign flow starts for, with its tickets. The last flag is set when at least one
 * ticket does not allow assigning to a dependant.
 */
@Parcelize
data class EventUI(
    val eventId: String,
    val eventName: String,
    val isHost: Boolean,
    val isGroupAdmin: Boolean,
    val shouldUseAlternateDependentMessage: Boolean,
    val showAssignButton: Boolean,
    val tickets: MutableList<TicketUI>,
    val hasTicketsWithAssignToDependentDisabled: Boolean
) : Parcelable
