/*
 * Converts domain ticket info into the list's UI model: general admission variants become the
 * general admission string with one format argument, labelled lists pass through, and localizeKeys
 * pairs a localized label with the untouched value.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.domain.TicketItemInfo

fun TicketItemInfo.toTicketInfoUIItem(): TicketUIItemInfo {
    return when (this) {
        is TicketItemInfo.GALabelledItemWithTitle -> TicketUIItemInfo.LabelledItemWithTitle(
            item = item.localizeKeys(),
            generalAdmissionTitle = LocalizedText(R.string.orders_screen_general_admission, listOf(""))
        )

        is TicketItemInfo.GAUnlabelledItemsWithTitle -> {
            // Non-empty items are passed as a ", "-terminated prefix for the general admission text
            var items = items.takeIf { it.isNotEmpty() }
            // Empty items give an empty argument, matching GATitle; items "A1" give "A1, ".
            items = if (items != null) "$items, " else ""
            TicketUIItemInfo.Title(
                LocalizedText(
                    R.string.orders_screen_general_admission,
                    listOf(items)
                )
            )
        }

        is TicketItemInfo.LabelledList -> {
            TicketUIItemInfo.LabelledList(items)
        }

        is TicketItemInfo.GATitle -> TicketUIItemInfo.Title(
            LocalizedText(R.string.orders_screen_general_admission, listOf(""))
        )
    }
}

fun Pair<String, String>.localizeKeys(): Pair<LocalizedText, String> {
    // Unknown keys fall back to the section label, so ("gate", "5") gets the section label with
    // "5".
    val key = when (this.first) {
        "section" -> LocalizedText(R.string.orders_screen_section_label)
        "row" -> LocalizedText(R.string.orders_screen_row_label)
        "seat" -> LocalizedText(R.string.orders_screen_seat_label)
        else -> LocalizedText(R.string.orders_screen_section_label)
    }

    return key to this.second
}
