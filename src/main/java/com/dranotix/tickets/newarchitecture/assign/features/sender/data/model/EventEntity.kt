package com.dranotix.tickets.newarchitecture.assign.features.sender.data.model

/**
 * The event as the assign cache keeps it, with its tickets.
 */
data class EventEntity(
    val id: String,
    val name: String,
    val isHost: Boolean,
    val isGroupAdmin: Boolean,
    val shouldUseAlternateDependentMessage: Boolean,
    val showAssignButton: Boolean,
    val assignToDependentEnabled: Boolean,
    val isTransferEnabled: Boolean,
    val isBulkCancelEnabled: Boolean,
    val tickets: List<TicketEntity>,
)
