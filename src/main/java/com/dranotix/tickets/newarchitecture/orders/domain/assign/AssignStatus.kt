package com.dranotix.tickets.newarchitecture.orders.domain.assign

import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.AssignInProgressUI
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.EventUI

/**
 * Whether the transfer button of the orders screen opens the assign flow: not at all, for a new
 * assignment, or to edit one in progress.
 */
sealed interface AssignStatus {
    data object Disabled : AssignStatus

    sealed interface Enabled : AssignStatus {
        val eventData: EventUI

        data class New(override val eventData: EventUI) : Enabled

        data class InProgress(
            override val eventData: EventUI,
            val editAssignData: AssignInProgressUI
        ) : Enabled
    }
}
