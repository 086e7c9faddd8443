/*
 * Shows a ticket's details in a modal bottom sheet as an accordion with three sections (important
 * notes, order details and event information), followed by an optional terms block.
 * TicketInformationBottomSheet puts TicketInfoContent inside the shared sheet. TicketInfoContent
 * first builds the list of note lines and decides whether the notes section exists at all. It then
 * keeps a single remembered selected section, so at most one section body is open at a time. Each
 * SectionTitleRow click writes that state, and AnimatedVisibility expands or shrinks the matching
 * body, while the terms block is not collapsible and appears only when terms text exists.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components.bottomsheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.AccessibleType
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.components.TicketDetailsAccessibilityContent
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.components.TicketDetailsBottomSheet
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.InfoSection
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUI
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUIItem
import com.dranotix.tickets.newarchitecture.util.text.LinkifyText
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme
import com.dranotix.tickets.util.TmxWebUriHelper
import com.dranotix.tickets.util.getFormattedPriceWithCurrencyByLocale
import java.util.Locale

@Composable
internal fun TicketInformationBottomSheet(
    modifier: Modifier = Modifier,
    ticket: TicketUIItem,
    onDismiss: () -> Unit
) {
    // Skipping the partially expanded state makes the sheet open straight to full height, with no
    // half-open stop between hidden and expanded.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    TicketDetailsBottomSheet(
        modifier = modifier,
        title = stringResource(R.string.ticket_info_title),
        state = sheetState,
        onDismiss = onDismiss
    ) {
        // The content lambda is the sheet's body, so all section state lives inside it and is
        // created when the sheet's content is composed.
        TicketInfoContent(ticket)
    }
}

@Composable
private fun TicketInfoContent(item: TicketUIItem) {
    // A null delivery makes every safe call yield null, and listOfNotNull drops those, so the
    // result is an empty list; for example, line1 "Will call" with the other two lines null gives
    // ["Will call"].
    val deliveryLines = item.delivery.let {
        listOfNotNull(
            it?.descriptionLine1,
            it?.descriptionLine2,
            it?.descriptionLine3
        )
    }

    // Notes keep this order: important notes, then ticket text lines, then delivery lines. Each
    // entry is stringified and trimmed, and blank results are removed, so [" Gate 3 ", "   ",
    // null] becomes ["Gate 3"].
    val notesList = (item.importantNotes + item.ticketTextLines + deliveryLines)
        .filterNotNull()
        .map { it.toString().trim() }
        .filter { it.isNotBlank() }

    // The notes section is shown when any of its three sources has content. An accessible type of
    // UNKNOWN counts as having nothing to show.
    val showImportantNotesSection = notesList.isNotEmpty() ||
            !item.seatAttributes.isNullOrEmpty() ||
            item.accessibleType != AccessibleType.UNKNOWN

    // remember has no keys, so the starting section is chosen only on first composition. A later
    // change in item that flips showImportantNotesSection does not move the selection.
    var selectedSection by remember {
        mutableStateOf(
            if (showImportantNotesSection) {
                InfoSection.IMPORTANT_NOTES
            } else {
                InfoSection.ORDER_DETAILS
            }
        )
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        // When this block is skipped, ORDER_DETAILS is the initial selection, so the sheet never
        // opens with nothing expanded.
        if (showImportantNotesSection) {
            // The header and its animated body share one lazy item, so they scroll as a unit and
            // the body's height change pushes later items down.
            item {
                SectionTitleRow(
                    title = stringResource(R.string.ticket_info_important_notes_title),
                    isExpanded = selectedSection == InfoSection.IMPORTANT_NOTES,
                    onClick = { selectedSection = InfoSection.IMPORTANT_NOTES }
                )

                // Tapping the header of the section that is already open assigns the same value
                // again, so the section stays open; a section closes only when another header is
                // chosen.
                AnimatedVisibility(
                    visible = selectedSection == InfoSection.IMPORTANT_NOTES,
                    enter = expandVertically(),
                    exit = shrinkVertically()
                ) {
                    ImportantNotesSection(notesList, item)
                }
            }
        }

        item {
            SectionTitleRow(
                title = stringResource(R.string.ticket_info_order_details_title),
                isExpanded = selectedSection == InfoSection.ORDER_DETAILS,
                onClick = { selectedSection = InfoSection.ORDER_DETAILS }
            )

            AnimatedVisibility(
                visible = selectedSection == InfoSection.ORDER_DETAILS,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                OrderDetailsSection(item)
            }
        }

        item {
            SectionTitleRow(
                title = stringResource(R.string.ticket_info_event_information_title),
                isExpanded = selectedSection == InfoSection.EVENT_INFORMATION,
                onClick = { selectedSection = InfoSection.EVENT_INFORMATION }
            )
            AnimatedVisibility(
                visible = selectedSection == InfoSection.EVENT_INFORMATION,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                EventInformationSection(item)
            }
        }

        // A null or empty terms string adds no item at all. orEmpty only turns the nullable value
        // into the non-null String the section expects.
        if (!item.terms.isNullOrEmpty()) {
            item {
                TermsAndConditionsSection(item.terms.orEmpty())
            }
        }
    }
}

@Composable
private fun ImportantNotesSection(
    notesList: List<String>,
    item: TicketUIItem
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(TicketsSDKTheme.colors.surfaceVariant)
            .padding(12.dp)
    ) {
        // All note lines go into a single Text, one per line, rather than one composable per note.
        if (notesList.isNotEmpty()) {
            Text(
                notesList.joinToString("\n"),
                color = TicketsSDKTheme.colors.onSurface,
                style = TicketsSDKTheme.typography.bodyMedium,
            )
        }

        // A null or empty attribute list renders nothing. The spacer before the attributes appears
        // only when note text sits above them.
        item.seatAttributes?.takeIf { it.isNotEmpty() }?.let { list ->
            if (notesList.isNotEmpty()) {
                Spacer(Modifier.height(12.dp))
            }
            // Each attribute renders as a label line followed by its value and a 12 dp gap. A null
            // label or value shows as an empty line, not as the text "null".
            list.forEach { attr ->
                Text(
                    text = attr.label?.toText(LocalContext.current.resources)?.toString().orEmpty(),
                    color = TicketsSDKTheme.colors.onSurface,
                    style = TicketsSDKTheme.typography.labelMedium,
                )
                Text(
                    attr.value ?: "",
                    color = TicketsSDKTheme.colors.onSurface,
                    style = TicketsSDKTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(12.dp))
            }
        }

        // The accessibility block is composed in every notes section, whatever the notes and
        // attributes hold, and sits 24 dp below the content above it.
        TicketDetailsAccessibilityContent(
            modifier = Modifier.padding(top = 24.dp),
            accessibleType = item.accessibleType,
        )
    }
}

@Composable
private fun OrderDetailsSection(item: TicketUIItem) {
    Column(modifier = Modifier.padding(bottom = 20.dp)) {
        // The order number label and value appear only when orderId has at least one character.
        if (!item.orderId.isNullOrEmpty()) {
            Text(
                text = stringResource(R.string.ticket_info_order_details_order_number),
                style = TicketsSDKTheme.typography.labelMedium
            )
            Text(
                text = item.orderId,
                style = TicketsSDKTheme.typography.bodyMedium
            )
        }

        if (!item.barcode.isNullOrEmpty()) {
            Column(modifier = Modifier.padding(top = 24.dp)) {
                Text(
                    text = stringResource(R.string.ticket_info_order_details_barcode),
                    style = TicketsSDKTheme.typography.labelMedium
                )
                Text(
                    text = item.barcode,
                    style = TicketsSDKTheme.typography.bodyMedium
                )
            }
        }

        // The price heading and the total row are always shown, even when the breakdown list is
        // empty.
        Column(modifier = Modifier.padding(top = 24.dp)) {
            Text(
                text = stringResource(R.string.ticket_info_order_details_ticket_price),
                style = TicketsSDKTheme.typography.labelMedium
            )
            item.ticketPriceBreakdown.forEach { price ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1 lets the description take all the width the amount leaves, which
                    // pushes each amount to the right edge.
                    Text(
                        text = price.descriptionString.toString(),
                        modifier = Modifier.weight(1f),
                        style = TicketsSDKTheme.typography.bodyMedium
                    )
                    // The amount is passed both raw and pre-formatted to two decimals in the
                    // device locale; for example, 12.5 becomes "12.50", or "12,50" in a locale
                    // that uses a decimal comma.
                    Text(
                        text = getFormattedPriceWithCurrencyByLocale(
                            currencyCode = price.currency,
                            monetaryUnit = price.amount.toString(),
                            formattedPrice = String.format(
                                Locale.getDefault(),
                                "%.2f",
                                price.amount
                            )
                        ),
                        modifier = Modifier,
                        style = TicketsSDKTheme.typography.bodyMedium
                    )
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.ticket_info_order_details_ticket_total),
                    modifier = Modifier.weight(1f),
                    style = TicketsSDKTheme.typography.bodyMedium
                )
                // The total borrows the currency of the first breakdown row. An empty breakdown
                // gives an empty currency code.
                val currency = item.ticketPriceBreakdown.firstOrNull()?.currency.orEmpty()
                Text(
                    text = getFormattedPriceWithCurrencyByLocale(
                        currencyCode = currency,
                        monetaryUnit = item.totalTicketPrice.toString(),
                        formattedPrice = String.format(
                            Locale.getDefault(),
                            "%.2f",
                            item.totalTicketPrice
                        )
                    ),
                    style = TicketsSDKTheme.typography.bodyMedium
                )
            }
        }

        // This check uses isNullOrBlank, unlike the order and barcode checks, so a date that is
        // only whitespace is hidden too.
        if (!item.purchaseDate.isNullOrBlank()) {
            Column(modifier = Modifier.padding(top = 24.dp)) {
                Text(
                    text = stringResource(
                        R.string.ticket_info_order_details_purchase_date
                    ),
                    style = TicketsSDKTheme.typography.labelMedium
                )
                Text(
                    text = item.purchaseDate,
                    style = TicketsSDKTheme.typography.bodyMedium
                )
            }
        }
    }
}

@Composable
private fun EventInformationSection(item :TicketUIItem) {
    // The venue label is always shown; a null venue leaves an empty value line, and the address
    // line appears only when address is non-null.
    Column(modifier = Modifier.padding(top = 8.dp, bottom = 16.dp)) {
        Text(
            stringResource(R.string.ticket_info_event_information_venue),
            style = TicketsSDKTheme.typography.labelMedium
        )
        Text(
            item.venue ?: "",
            style = TicketsSDKTheme.typography.bodyMedium
        )
        item.address?.let {
            Text(
                it,
                style = TicketsSDKTheme.typography.bodyMedium
            )
        }
    }
}

@Composable
private fun TermsAndConditionsSection(terms: String) {
    // The context is captured during composition so that the link-click lambda can start an
    // activity later.
    val context = LocalContext.current

    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.ticket_info_order_details_terms),
            style = TicketsSDKTheme.typography.labelSmall.copy(
                fontWeight = FontWeight.W700,
                lineHeight = 17.sp,
            )
        )

        // Each tapped link builds its launch intent through TmxWebUriHelper from the clicked url
        // and starts it with the captured context.
        LinkifyText(
            text = terms,
            onLinkClick = { url ->
                context.startActivity(
                    TmxWebUriHelper.openWebUriWebView(context, url)
                )
            }
        )
    }
}

@Composable
private fun SectionTitleRow(
    title: String,
    isExpanded: Boolean,
    onClick: () -> Unit
) {
    // Because clickable comes after padding, the 16 dp horizontal margins lie outside the tappable
    // area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(vertical = 20.dp),
            style = TicketsSDKTheme.typography.titleLarge
        )

        // The chevron points up when the section is open and down when it is closed. A null
        // contentDescription means accessibility services skip the icon and read only the title.
        Image(
            painter = painterResource(
                id = if (isExpanded) R.drawable.chevron_up else R.drawable.chevron_down
            ),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(
                color = TicketsSDKTheme.colors.outline
            )
        )
    }
}

/**
 * The preview always renders the first ticket item in the list, so it needs a TicketUI with at
 * least one entry; first() throws on an empty list.
 */
@Preview
@Composable
private fun TicketInfoBottomSheetPreview(
    ticket: TicketUI
) {
    TicketsSDKTheme {
        val ticketUIItem = ticket.ticketUIItems.first()
        TicketInformationBottomSheet(
            ticket = ticketUIItem,
            onDismiss = {}
        )
    }
}

/**
 * The body matches the light preview exactly, using the same theme call and the first ticket item.
 */
@Preview
@Composable
private fun TicketInfoBottomSheetDarkModePreview(
    ticket: TicketUI
) {
    TicketsSDKTheme {
        val ticketUIItem = ticket.ticketUIItems.first()
        TicketInformationBottomSheet(
            ticket = ticketUIItem,
            onDismiss = {}
        )
    }
}
