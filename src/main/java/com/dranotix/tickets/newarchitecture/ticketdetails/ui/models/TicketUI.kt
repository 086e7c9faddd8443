/*
 * Gathers a ticket header, an optional image, the item list and counts, and a set of mutable
 * display flags.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.models

data class TicketUI(
    val title: String,
    val eventId: String,
    val subtitle: String,
    val image: String? = null,
    val ticketUIItems: List<TicketUIItem>,
    val ticketCount: Int,
    val voucherCount: Int,
    var showWayFindingOverlay: Boolean = false,
    var shouldShowTmLogo: Boolean = true,
    var shouldShowAlternateDependentMessage: Boolean = false,
    var selectedWayFindingTicket: TicketUIItem? = null,
    var disableAddToWalletAssignMessaging: Boolean = false,
    var isAssignEnabled: Boolean = false
)
