/*
 * Closed set of ticket item variants: a bare GA title, a GA title with one label–value pair or
 * with unlabelled text, or a labelled list.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

import java.util.LinkedHashMap

sealed class TicketItemInfo {
    data object GATitle : TicketItemInfo()
    data class GALabelledItemWithTitle(val item: Pair<String, String>) : TicketItemInfo()
    data class GAUnlabelledItemsWithTitle(val items: String) : TicketItemInfo()
    /**
     * A LinkedHashMap keeps insertion order, so labels are iterated in the order they were added.
     */
    data class LabelledList(val items: LinkedHashMap<String,String>) : TicketItemInfo()
}
