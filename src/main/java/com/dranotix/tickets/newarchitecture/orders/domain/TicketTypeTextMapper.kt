/*
 * Turns a TicketType into display text. Each fixed kind resolves to its own string resource
 * through the injected StringProvider. Unspecified skips the provider and returns its carried text
 * unchanged, so that text is shown exactly as it arrived.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.util.StringProvider

import org.koin.core.annotation.Factory

/**
 * Koin creates a new mapper for each injection; it keeps no state beyond the provider.
 */
@Factory
class TicketTypeTextMapper(
    private val stringProvider: StringProvider,
) {
    /**
     * The when is an expression over a sealed class with no else branch, so adding a TicketType
     * subtype stops compilation here until it gets a mapping.
     */
    fun map(type: TicketType): String =
        when (type) {
            is TicketType.Unknown -> stringProvider.getString(R.string.tickets_event_ticket_ticket_type_unknown)
            is TicketType.SeasonTicket -> stringProvider.getString(R.string.tickets_event_ticket_ticket_type_season_ticket)
            is TicketType.EventTicket -> stringProvider.getString(R.string.tickets_event_ticket_ticket_type_event_ticket)
            is TicketType.AllocatedTicket -> stringProvider.getString(R.string.tickets_event_ticket_ticket_type_allocated_ticket)
            is TicketType.Membership -> stringProvider.getString(R.string.tickets_event_ticket_ticket_type_membership)
            is TicketType.Upsell -> stringProvider.getString(R.string.tickets_event_ticket_ticket_type_upsell)
            is TicketType.Vip -> stringProvider.getString(R.string.tickets_event_ticket_ticket_type_vip)
            is TicketType.Unspecified -> type.text
        }
}
