/*
 * Picks the title line for a ticket from a fixed priority chain and resolves it through
 * StringProvider. A non-voided third-party resale comes first, as a plural count. Then come the
 * VIP text, the ticket type description or the mapped ticket type, a voided label, and finally an
 * empty string.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.util.StringProvider
import org.koin.core.annotation.Factory

@Factory
class GetTicketTitleUseCase(
    private val stringProvider: StringProvider,
    private val ticketTypeTextMapper: TicketTypeTextMapper
) {

    operator fun invoke(ticket: Ticket): String {
        // VIP text is used only when both the posting and the transfer status are AVAILABLE or
        // NOT_AVAILABLE.
        val isPostingAvailable = ticket.postingStatus ==
            Ticket.PostingStatus.AVAILABLE ||
            ticket.postingStatus == Ticket.PostingStatus.NOT_AVAILABLE
        val isTransferAvailable = ticket.transferStatus ==
            Ticket.TransferStatus.AVAILABLE ||
            ticket.transferStatus == Ticket.TransferStatus.NOT_AVAILABLE

        // Voided resale tickets skip the count and fall through to the later branches. The seat
        // quantity is passed twice: once to choose the plural form and once as the format
        // argument.
        return if (ticket.thirdPartyResale && !ticket.isVoidedOrder) {
            stringProvider.getQuantityString(
                R.plurals.tickets_third_part_ticket_count,
                ticket.thirdPartySeatQty,
                ticket.thirdPartySeatQty
            )
        } else if (ticket.vipText.isNotEmpty() && isPostingAvailable && isTransferAvailable) {
            ticket.vipText
        } else if (ticket.ticketTypeDescription.isNotEmpty()) {
            stringProvider.getString(R.string.tickets_ticket_type, ticket.ticketTypeDescription)
        } else if (ticket.ticketType != null) {
            stringProvider.getString(
                R.string.tickets_ticket_type,
                ticketTypeTextMapper.map(ticket.ticketType)
            )
        } else if (ticket.isVoidedOrder) {
            stringProvider.getString(
                R.string.orders_screen_status_tickets_voided,
                ticket.ticketTypeDescription
            )
        } else {
            ""
        }
    }
}
