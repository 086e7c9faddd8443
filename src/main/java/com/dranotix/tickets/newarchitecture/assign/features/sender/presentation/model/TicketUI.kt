package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A ticket as the assign flow receives it from the tickets screens: its seat description, whether
 * it can be transferred and assigned, and the flags that shape the dependant messaging.
 */
@Parcelize
data class TicketUI(
    val ticketId: String,
    val description: String,
    val ticketStatus: Status,
    val assignStatus: Status,
    val isAttended: Boolean,
    val isArchtics: Boolean,
    val groupAdmin: Boolean,
    val alternateDependentMessaging: Boolean,
    val assignToDependentEnabled: Boolean
) : Parcelable {
    enum class Status { AVAILABLE, INELIGIBLE }
}
