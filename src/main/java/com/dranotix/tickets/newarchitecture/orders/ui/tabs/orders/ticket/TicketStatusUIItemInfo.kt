package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import com.dranotix.tickets.newarchitecture.orders.ui.util.IconData
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.OrdersViewModel

/**
 * The icon and tint are lambdas, resolved only when invoked.
 */
private fun assignStatusIcon(
) = IconData(
    main = { TicketStatusUIItemInfoAssignStatusIcon1() },
    tint = { TicketStatusUIItemInfoAssignStatusIcon2() }
)

/**
 * Returns null unless isSender, so only the sender gets the EditAssign action.
 */
private fun assignActionIcon(
    isSender: Boolean
) = if (isSender) IconData(
    main = { TicketStatusUIItemInfoAssignActionIcon1() },
    intent = OrdersViewModel.Intent.EditAssign
) else null
