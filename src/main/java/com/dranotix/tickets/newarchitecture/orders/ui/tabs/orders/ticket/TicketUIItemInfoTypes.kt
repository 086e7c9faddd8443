package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

/**
 * The seat line of a ticket row: a general-admission title, a labelled item under that title, or
 * labelled columns (section, row, seat) in insertion order.
 */
sealed class TicketUIItemInfo {
    abstract val id: String

    data class Title(
        val text: LocalizedText,
        override val id: String = ""
    ) : TicketUIItemInfo()

    data class LabelledItemWithTitle(
        val item: Pair<LocalizedText, String>,
        val generalAdmissionTitle: LocalizedText,
        override val id: String = ""
    ) : TicketUIItemInfo()

    data class LabelledList(
        val items: Map<String, String>,
        override val id: String = ""
    ) : TicketUIItemInfo()
}
