/*
 * Holds eight composable lambdas, each created once as a field, that render the ticket info
 * composables with fixed sample data. They cover the whole section composable and its title and
 * labelled-list parts, using a general admission title with an empty argument and a
 * section/row/seat list.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.info

import androidx.compose.runtime.Composable
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.LocalizedText
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketUIItemInfo

object `ComposableSingletons$TicketListItemInfoSectionKt` {
    internal val lambda_1: @Composable () -> Unit = {
        TicketListItemInfoSection(
            TicketUIItemInfo.Title(LocalizedText(R.string.orders_screen_general_admission,
                listOf("")))
        )
    }

    /**
     * linkedMapOf keeps insertion order, so the entries stay in the order SEC, ROW, SEAT.
     */
    internal val lambda_2: @Composable () -> Unit = {
        TicketListItemInfoSection(
            TicketUIItemInfo.LabelledList(linkedMapOf("SEC" to "101",
                "ROW" to "20", "SEAT" to "1"))
        )
    }

    /**
     * Uses a long section value instead of "101", giving the labelled list wider text to lay out.
     */
    internal val lambda_3: @Composable () -> Unit = {
        LabelledListContent(
            TicketUIItemInfo.LabelledList(linkedMapOf("SEC" to "SEKTION 340 VANSTER",
                "ROW" to "20", "SEAT" to "1"))
        )
    }

    internal val lambda_4: @Composable () -> Unit = {
        TitleContent(
            TicketUIItemInfo.Title(LocalizedText(R.string.orders_screen_general_admission,
                listOf("")))
        )
    }

    /**
     * The remaining four lambdas repeat the data of the first four, except that lambda_7 uses the
     * short "101" section value.
     */
    internal val lambda_5: @Composable () -> Unit = {
        TicketListItemInfoSection(
            TicketUIItemInfo.Title(LocalizedText(R.string.orders_screen_general_admission,
                listOf("")))
        )
    }

    internal val lambda_6: @Composable () -> Unit = {
        TicketListItemInfoSection(
            TicketUIItemInfo.LabelledList(linkedMapOf("SEC" to "101",
                "ROW" to "20", "SEAT" to "1"))
        )
    }

    internal val lambda_7: @Composable () -> Unit = {
        LabelledListContent(
            TicketUIItemInfo.LabelledList(linkedMapOf("SEC" to "101", "ROW" to "20",
                "SEAT" to "1"))
        )
    }

    internal val lambda_8: @Composable () -> Unit = {
        TitleContent(
            TicketUIItemInfo.Title(LocalizedText(R.string.orders_screen_general_admission,
                listOf("")))
        )
    }
}
