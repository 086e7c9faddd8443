/*
 * Lazy list item content that renders the order at index i with OrderContent, passing its id,
 * tickets and display flags.
 */
package com.dranotix.tickets.newarchitecture.orders.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.OrderContent
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.OrderUIItem

internal class LoadedContentOrderItem(
    private val items: List<OrderUIItem>,
    private val onTicketActionClick: (Any?) -> Unit,
    private val onOrderMoreActionsClick: (OrderUIItem) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    public override fun invoke(scope: LazyItemScope, i: Int) {
        val order = items[i]
        // The more-actions lambda is remembered per callback and order, so a new lambda binding
        // this order is made only when either changes, while ticket clicks go straight to the
        // shared callback.
        OrderContent(
            id = order.id,
            tickets = order.tickets,
            showOrderId = order.showOrderId,
            hideOrderInfo = order.hideOrderInfo,
            onTicketActionClick = onTicketActionClick,
            onOrderMoreActionsClick = remember(onOrderMoreActionsClick, order) { { onOrderMoreActionsClick(order) } }
        )
    }
}
