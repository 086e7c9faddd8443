package com.dranotix.tickets.event_tickets

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.login.ConfigManager

/** The names the barcode page gives a ticket's section, row and seat when it shows their overrides. */
data class SeatSupressionLabels(val section: String, val row: String, val seat: String)

/**
 * A ticket whose section, row or seat is suppressed carries an override label for it; the barcode
 * page shows each suppressed one with its override value.
 */
class SeatSupressionManager(
    private val configManager: ConfigManager,
    private val eventTicket: EventTicket,
    private val labels: SeatSupressionLabels,
) {
    /** Label and override value of each suppressed element, in section, row, seat order. */
    val suppressedLabels: List<Pair<String, String>>
        get() = listOf(
            labels.section to eventTicket.mSectionLabelOverride,
            labels.row to eventTicket.mRowLabelOverride,
            labels.seat to eventTicket.mSeatLabelOverride,
        ).mapNotNull { (label, override) ->
            override?.takeIf { it.mSuppressed }?.getSuppressedLabelName()?.let { label to it }
        }
}
