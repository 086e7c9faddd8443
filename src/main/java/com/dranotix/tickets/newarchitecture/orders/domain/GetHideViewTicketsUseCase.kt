/*
 * Decides whether the ticket view should be hidden for a list of orders. It flattens every order's
 * tickets and returns true unless at least one ticket passes all of the exclusion checks below.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

import org.koin.core.annotation.Factory

@Factory
class GetHideViewTicketsUseCase {

    fun invoke(orders: List<Order>): Boolean {
        val tickets = orders.flatMap { it.tickets }

        // Having no tickets counts as hidden, so an empty order list, or orders with no tickets,
        // yields true.
        if (tickets.isEmpty()) {
            return true
        }

        // A ticket keeps the view visible only if it is not third-party resale, not posted or
        // sold, not in a complete or pending transfer, not delivered by mail, print at home, box
        // office or credit card, and not voided. One such ticket is enough to return false.
        val ticketWithoutMobileShow = tickets.firstOrNull {
            !it.thirdPartyResale &&
                it.postingStatus != Ticket.PostingStatus.POSTED &&
                it.postingStatus != Ticket.PostingStatus.SOLD &&
                it.transferStatus != Ticket.TransferStatus.COMPLETE &&
                it.transferStatus != Ticket.TransferStatus.PENDING &&
                it.deliveryInfo.serviceType != Ticket.DeliveryInfo.DeliveryInfoServiceType.SENT_BY_MAIL &&
                it.deliveryInfo.serviceType != Ticket.DeliveryInfo.DeliveryInfoServiceType.PRINT_AT_HOME &&
                it.deliveryInfo.serviceType != Ticket.DeliveryInfo.DeliveryInfoServiceType.BOX_OFFICE &&
                it.deliveryInfo.serviceType != Ticket.DeliveryInfo.DeliveryInfoServiceType.CREDIT_CARD &&
                !it.isVoidedOrder
        }

        return ticketWithoutMobileShow == null
    }
}
