package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model

/**
 * The event the assign flow runs for, with all of its tickets.
 */
data class Event(
    val id: String,
    val name: String,
    val isHost: Boolean,
    val isGroupAdmin: Boolean,
    val shouldUseAlternateDependentMessage: Boolean,
    val showAssignButton: Boolean,
    val assignToDependentEnabled: Boolean,
    val isTransferEnabled: Boolean,
    val isBulkCancelEnabled: Boolean,
    val tickets: List<Ticket>,
)
