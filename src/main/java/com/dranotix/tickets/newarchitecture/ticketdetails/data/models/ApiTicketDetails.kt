package com.dranotix.tickets.newarchitecture.ticketdetails.data.models

/**
 * Only eventImage may be null; every other field must be present.
 */
internal data class ApiTicketDetails(
    val eventName: String,
    val eventId: String,
    val eventDetails: String,
    val eventImage: String?,
    val ticketInfoList: List<ApiTicketInfo>,
    val disableAddToWalletAssignMessaging: Boolean,
    val isAssignEnabled: Boolean
)
