/*
 * Stored ticket details; they reuse ApiTicketInfo but carry no assign or wallet-messaging flags.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.data.models

internal data class LocalTicketDetails(
    val eventName: String,
    val eventId: String,
    val eventDetails: String,
    val eventImage: String?,
    val ticketInfoList: List<ApiTicketInfo>
)
