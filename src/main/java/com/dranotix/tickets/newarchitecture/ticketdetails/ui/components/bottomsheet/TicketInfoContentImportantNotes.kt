/*
 * Draws the collapsible important notes section of the ticket info bottom sheet as a title row,
 * the notes shown with animation, and a divider. Whether it is open depends only on
 * expandedSection, which holds at most one InfoSection. When other sections share that same state,
 * opening this one collapses whichever was open.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components.bottomsheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.InfoSection
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUIItem
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * Important notes section content for ticket info bottom sheet.
 */
internal class TicketInfoContentImportantNotes(
    private val expandedSection: MutableState<InfoSection?>,
    private val importantNotes: List<String>,
    private val ticket: TicketUIItem
) {
    @Composable
    fun invoke(itemScope: LazyItemScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
        ) {
            val sectionTitle = stringResource(R.string.ticket_info_important_notes_title)
            // Reading the state here makes the title row recompose each time any section sharing
            // this state opens or closes, so its expanded indicator stays current.
            val isImportantNotesExpanded = expandedSection.value == InfoSection.IMPORTANT_NOTES
            SectionTitleRow(
                text = sectionTitle,
                isExpanded = isImportantNotesExpanded,
                onClick = remember {
                    {
                        // Toggle: collapse if already open, otherwise open this section
                        expandedSection.value =
                            if (expandedSection.value == InfoSection.IMPORTANT_NOTES) null else InfoSection.IMPORTANT_NOTES
                    }
                }
            )
            // Visible only while the shared state equals IMPORTANT_NOTES; setting it to null or to
            // another section animates the notes out, with bottom padding applied only here.
            AnimatedVisibility(
                visible = expandedSection.value == InfoSection.IMPORTANT_NOTES,
                modifier = Modifier.padding(
                    start = 16f.dp,
                    end = 16f.dp,
                    bottom = 24f.dp
                )
            ) {
                ImportantNotesSection(
                    importantNotes = importantNotes,
                    ticket = ticket
                )
            }
            // The divider sits outside AnimatedVisibility, so it stays visible under the title row
            // even when the section is collapsed.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 2f.dp,
                color = TicketsSDKTheme.colors.surfaceVariant
            )
        }
    }
}
