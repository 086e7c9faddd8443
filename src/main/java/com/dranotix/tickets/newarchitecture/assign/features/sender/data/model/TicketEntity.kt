package com.dranotix.tickets.newarchitecture.assign.features.sender.data.model

/**
 * A ticket as the assign cache keeps it.
 */
data class TicketEntity(
    val id: String,
    val title: String,
    val status: Status,
    val transferStatus: Status,
    val isAttended: Boolean,
    val isArchtics: Boolean,
    val accountId: String?,
) {
    enum class Status { AVAILABLE, INELIGIBLE }
}
