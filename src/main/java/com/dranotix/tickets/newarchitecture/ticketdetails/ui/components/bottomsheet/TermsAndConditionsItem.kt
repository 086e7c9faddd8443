/*
 * Renders the terms-and-conditions entry of the ticket information bottom sheet's lazy list by
 * passing the ticket's terms to TermsAndConditionsSection.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components.bottomsheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt

import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUIItem

/**
 * Holds only the ticket, so the item's content depends only on that ticket's terms.
 */
internal class TermsAndConditionsItem(ticket: TicketUIItem) :
    Function3<LazyItemScope, Composer, Int, Unit> {

    private val ticket: TicketUIItem = ticket

    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        ComposerKt.sourceInformation(
            composer,
            "C190@7816L39:TicketInformationBottomSheet.kt#mo5ggn"
        )
        // Returns early, with the group reused, when no inputs changed and the composer allows
        // skipping.
        if (changed and 17 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                35699122,
                changed,
                -1,
                "com.dranotix.tickets.newarchitecture.ticketdetails.ui.components.bottomsheet.TicketInfoContent.<anonymous>.<anonymous>.<anonymous> (TicketInformationBottomSheet.kt:190)"
            )
        }
        // The section gets the terms value as it is, with no check for null or empty here.
        TermsAndConditionsSection(
            terms = this.ticket.terms,
            composer = composer,
            changed = 0
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
