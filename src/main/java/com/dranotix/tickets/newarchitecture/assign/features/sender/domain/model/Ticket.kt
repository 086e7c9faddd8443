package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model

/**
 * A ticket of the event in the assign flow: status says whether it can be assigned,
 * transferStatus whether it can be transferred.
 */
data class Ticket(
    val id: String,
    val title: String,
    val status: Status,
    val transferStatus: Status,
    val isAttended: Boolean = false,
    val isArchtics: Boolean = false,
    val accountId: String? = null,
) {
    enum class Status { AVAILABLE, INELIGIBLE }
}
