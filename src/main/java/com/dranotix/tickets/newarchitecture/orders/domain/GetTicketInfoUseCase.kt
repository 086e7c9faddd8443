/*
 * Turns a ticket's section, row and seat labels into a TicketItemInfo display model, choosing the
 * shape by event source. HOST tickets differ only for general admission, where the market decides
 * between a labelled section and one unlabelled joined line. ARCHTICS tickets honour per-field
 * suppression overrides, and every other source gets the plain section, row and seat list. Null or
 * empty values show as a dash.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.newarchitecture.orders.domain.TicketItemInfo.GALabelledItemWithTitle
import com.dranotix.tickets.newarchitecture.orders.domain.TicketItemInfo.GATitle
import com.dranotix.tickets.newarchitecture.orders.domain.TicketItemInfo.GAUnlabelledItemsWithTitle
import com.dranotix.tickets.newarchitecture.orders.domain.TicketItemInfo.LabelledList
import org.koin.core.annotation.Factory

@Factory
class GetTicketInfoUseCase(
    private val configManager: ConfigManager
) {
    /**
     * Sources other than HOST and ARCHTICS, such as MICROFLEX, SPORTXR and UNKNOWN, fall through
     * to defaultTicketInfo.
     */
    operator fun invoke(ticket: Ticket, source: EventSourceType): TicketItemInfo =
        when (source) {
            EventSourceType.HOST -> handleHost(
                isGeneralAdmission = ticket.isGeneralAdmission,
                seatLabel = ticket.seatLabel,
                rowLabel = ticket.rowLabel,
                sectionLabel = ticket.sectionLabel
            )

            EventSourceType.ARCHTICS -> handleArchtics(
                isGeneralAdmission = ticket.isGeneralAdmission,
                sectionLabel = ticket.sectionLabel,
                sectionOverride = ticket.sectionLabelOverride,
                rowLabel = ticket.rowLabel,
                rowOverride = ticket.rowLabelOverride,
                seatLabel = ticket.seatLabel,
                seatOverride = ticket.seatLabelOverride
            )

            else -> defaultTicketInfo(
                section = ticket.sectionLabel,
                row = ticket.rowLabel,
                seat = ticket.seatLabel
            )
        }

    private fun handleHost(
        isGeneralAdmission: Boolean,
        seatLabel: String?,
        rowLabel: String?,
        sectionLabel: String?
    ): TicketItemInfo {
        if (isGeneralAdmission) {
            return if (configManager.isUS() || configManager.isCanada()) {
                // US and Canada show only the section, using '-' when it is null or empty.
                val value = sectionLabel?.takeIf { it.isNotEmpty() } ?: "-"
                GALabelledItemWithTitle(SECTION_KEY to value)
            } else {
                // Other markets join the non-blank section and row with ', ', so 'GA' and 'Floor'
                // give 'GA, Floor'. If both are null or blank, the text is an empty string.
                val text = listOf(sectionLabel, rowLabel)
                    .filterNot { it.isNullOrBlank() }
                    .joinToString(", ")
                GAUnlabelledItemsWithTitle(text)
            }
        }
        // Seated HOST tickets use the plain labelled list.
        return defaultTicketInfo(sectionLabel, rowLabel, seatLabel)
    }

    private fun handleArchtics(
        isGeneralAdmission: Boolean,
        sectionLabel: String?,
        sectionOverride: Ticket.SuppressedLabel?,
        rowLabel: String?,
        rowOverride: Ticket.SuppressedLabel?,
        seatLabel: String?,
        seatOverride: Ticket.SuppressedLabel?
    ): TicketItemInfo {
        // A missing override counts as not suppressed.
        val secSuppressed = sectionOverride?.suppressed == true
        val rowSuppressed = rowOverride?.suppressed == true
        val seatSuppressed = seatOverride?.suppressed == true

        val section = if (secSuppressed) sectionOverride?.value else sectionLabel
        val row = if (rowSuppressed) rowOverride?.value else rowLabel
        val seat = if (seatSuppressed) seatOverride?.value else seatLabel

        // For general admission only the section matters. A suppressed section collapses to the
        // bare GATitle; otherwise the section is shown, or '-' if it is null or empty.
        if (isGeneralAdmission) {
            return if (secSuppressed) {
                GATitle
            } else {
                val value = section?.takeIf { it.isNotEmpty() } ?: "-"
                GALabelledItemWithTitle(SECTION_KEY to value)
            }
        }

        // A seated ticket collapses to GATitle only when all three fields are suppressed. With one
        // or two suppressed, the list is kept with dashes in those places.
        if (secSuppressed && rowSuppressed && seatSuppressed) {
            return GATitle
        }

        // Suppression is checked before the value, so a suppressed field always displays '-', just
        // as a null or empty one does.
        val secDisplay = when {
            secSuppressed -> "-"
            section.isNullOrEmpty() -> "-"
            else -> section
        }
        val rowDisplay = when {
            rowSuppressed -> "-"
            row.isNullOrEmpty() -> "-"
            else -> row
        }
        val seatDisplay = when {
            seatSuppressed -> "-"
            seat.isNullOrEmpty() -> "-"
            else -> seat
        }

        // linkedMapOf keeps the section, row, seat order for display.
        return LabelledList(
            linkedMapOf(
                SECTION_KEY to secDisplay,
                ROW_KEY to rowDisplay,
                SEAT_KEY to seatDisplay
            )
        )
    }

    /**
     * Each null or empty label becomes '-', so section '101', row null and seat '' give
     * section=101, row=-, seat=-. Strings made only of spaces are kept as they are.
     */
    private fun defaultTicketInfo(
        section: String?,
        row: String?,
        seat: String?
    ): LabelledList {
        return LabelledList(
            linkedMapOf(
                SECTION_KEY to (section?.takeIf { it.isNotEmpty() } ?: "-"),
                ROW_KEY to (row?.takeIf { it.isNotEmpty() } ?: "-"),
                SEAT_KEY to (seat?.takeIf { it.isNotEmpty() } ?: "-")
            )
        )
    }

    /**
     * Keys for the entries of every labelled map built in this class.
     */
    companion object {
        const val SECTION_KEY = "section"
        const val ROW_KEY = "row"
        const val SEAT_KEY = "seat"
    }
}
