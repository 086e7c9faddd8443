/*
 * Closed set of ticket kinds: seven fixed singletons, plus Unspecified, which carries its own text
 * instead of naming a fixed kind.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

sealed class TicketType() {
    data object EventTicket : TicketType()
    data object AllocatedTicket : TicketType()
    data object SeasonTicket : TicketType()
    data object Membership : TicketType()
    data object Vip : TicketType()
    data object Upsell : TicketType()
    data object Unknown : TicketType()
    data class Unspecified(val text: String) : TicketType()
}
