/*
 * Renders one ticket info section in one of three layouts, picked by which TicketUIItemInfo
 * variant is passed in. TicketListItemInfoSection hands off to one of three layouts: a row of
 * labelled columns, a single localized title, or a labelled value beside a formatted title. All
 * text is uppercased and takes its colors and typography from TicketsSDKTheme, so callers must
 * compose inside TicketsSDKTheme, as every preview here does. Localized strings are resolved with
 * stringResource during composition, with their format args spread in.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.info

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.LocalizedText
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketUIItemInfo
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

@Composable
fun TicketListItemInfoSection(
    ticketInfo: TicketUIItemInfo,
    modifier: Modifier = Modifier,
) {
    // Each branch passes the caller's modifier through, so outer padding or sizing applies to
    // whichever layout is chosen.
    when (ticketInfo) {
        is TicketUIItemInfo.LabelledList -> {
            LabelledListContent(
                list = ticketInfo,
                modifier = modifier
            )
        }
        is TicketUIItemInfo.Title -> {
            TitleContent(
                title = ticketInfo,
                modifier = modifier
            )
        }
        is TicketUIItemInfo.LabelledItemWithTitle -> {
            LabelledListContentWithTitle(
                title = ticketInfo,
                modifier = modifier
            )
        }
    }
}

@Composable
internal fun LabelledListContent(
    list: TicketUIItemInfo.LabelledList,
    modifier: Modifier = Modifier
) {
    // The row fills the width, and each child column takes weight 1f, so the space is split evenly
    // among the entries. For example, with three entries each column gets a third of the width.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(TicketsSDKTheme.colors.surfaceContainer),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // Columns follow the map's iteration order; the previews build their maps with mapOf,
        // which keeps insertion order. An empty map draws an empty row that still has the
        // background color.
        list.items.entries.forEachIndexed{ index, (label, text) ->
            // First entry hugs the start, last one the end, the rest are centered
            val horizontalAlignment = when (index) {
                // Index 0 is checked first, so a single-entry map gets Start even though its last
                // index is also 0. For the Section, Row and Seat preview, indices 0, 1 and 2 give
                // Start, CenterHorizontally and End.
                0 -> {
                    Alignment.Start
                }
                list.items.entries.size - 1 -> {
                    Alignment.End
                }
                else -> {
                    Alignment.CenterHorizontally
                }
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = horizontalAlignment
            ) {
                Text(
                    text = label.uppercase(),
                    color = TicketsSDKTheme.colors.secondary,
                    style = TicketsSDKTheme.typography.labelMedium
                )

                Text(
                    text = text.uppercase(),
                    color = TicketsSDKTheme.colors.onSurface,
                    style = TicketsSDKTheme.typography.titleLarge
                )
            }
        }


    }
}

@Composable
private fun LabelledListContentWithTitle(
    title: TicketUIItemInfo.LabelledItemWithTitle,
    modifier: Modifier = Modifier
) {
    // SpaceBetween places the label column at the start and the title text at the end. Unlike the
    // other two layouts, this row sets no background color.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically

    ) {
        Column(
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = stringResource(title.item.first.resId).uppercase(),
                color = TicketsSDKTheme.colors.secondary,
                style = TicketsSDKTheme.typography.labelMedium
            )

            Text(
                text = title.item.second.uppercase(),
                color = TicketsSDKTheme.colors.onSurface,
                style = TicketsSDKTheme.typography.titleLarge
            )
        }
        Text(
            text = stringResource(
                title.generalAdmissionTitle.resId,
                *title.generalAdmissionTitle.formatArgs.toTypedArray()
            ).uppercase(),
            color = TicketsSDKTheme.colors.onSurface,
            style = TicketsSDKTheme.typography.titleLarge,
            textAlign = TextAlign.End,
        )
    }
}

@Composable
internal fun TitleContent(
    title: TicketUIItemInfo.Title,
    modifier: Modifier = Modifier
) {
    // This row has no fillMaxWidth, so it is only as wide as its text, and the background covers
    // just that width unless the caller's modifier widens it.
    Row(
        modifier = modifier.background(TicketsSDKTheme.colors.surfaceContainer),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(
                title.text.resId,
                *title.text.formatArgs.toTypedArray()
            ).uppercase(),
            color = TicketsSDKTheme.colors.onSurface,
            style = TicketsSDKTheme.typography.titleLarge
        )
    }
}


/**
 * The previews below wrap their content in TicketsSDKTheme because the composables read
 * TicketsSDKTheme.colors and typography, which must be provided first.
 */
@Composable
@Preview(name = "Section - Title")
private fun TicketListItemInfoSectionTitlePreview() {
    TicketsSDKTheme {
        TicketListItemInfoSection(
            ticketInfo = TicketUIItemInfo.Title(
                id = "",
                text = LocalizedText(
                    resId = R.string.ts_unused,
                    formatArgs = listOf("Admit One")
                )
            )
        )
    }
}

/**
 * This sample has a single entry, so it shows the Start alignment from the index check.
 */
@Composable
@Preview(name = "Section - Labelled List")
private fun TicketListItemInfoSectionLabelledListPreview() {
    TicketsSDKTheme {
        TicketListItemInfoSection(
            ticketInfo = TicketUIItemInfo.LabelledList(
                id = "",
                items = mapOf("Section" to "102"),
            )
        )
    }
}

/**
 * Calls LabelledListContent directly, without the dispatcher, so it shows the three-column layout
 * with start, centered and end alignment.
 */
@Composable
@Preview(name = "Item - Labelled List")
private fun LabelledListContentPreview() {
    TicketsSDKTheme {
        LabelledListContent(
            list = TicketUIItemInfo.LabelledList(
                id = "1", items =
                mapOf(
                    "Section" to "102",
                    "Row" to "B",
                    "Seat" to "5"
                )
            )
        )
    }
}

@Composable
@Preview(name = "Item - Title")
private fun TitleContentPreview() {
    TicketsSDKTheme {
        TitleContent(
            title = TicketUIItemInfo.Title(
                id = "1", text = LocalizedText(
                    resId = R.string.ts_unused,
                    formatArgs = listOf("Admit One")
                )
            )
        )
    }
}

/**
 * The night uiMode makes the theme render its dark colors; the sample data matches the light-mode
 * preview above.
 */
@Composable
@Preview(name = "Section - Title DarkMode", uiMode = Configuration.UI_MODE_NIGHT_YES)
private fun TicketListItemInfoSectionTitleDarkModePreview() {
    TicketsSDKTheme {
        TicketListItemInfoSection(
            ticketInfo = TicketUIItemInfo.Title(
                id = "",
                text = LocalizedText(
                    resId = R.string.ts_unused,
                    formatArgs = listOf("Admit One")
                )
            )
        )
    }
}

/**
 * Same single-entry sample as the light preview, rendered with night mode on.
 */
@Composable
@Preview(name = "Section - Labelled List DarkMode", uiMode = Configuration.UI_MODE_NIGHT_YES)
private fun TicketListItemInfoSectionLabelledListDarkModePreview() {
    TicketsSDKTheme {
        TicketListItemInfoSection(
            ticketInfo = TicketUIItemInfo.LabelledList(
                id = "",
                items = mapOf("Section" to "102"),
            )
        )
    }
}

/**
 * Same three-entry sample as the light preview, shown in dark mode.
 */
@Composable
@Preview(name = "Item - Labelled List DarkMode", uiMode = Configuration.UI_MODE_NIGHT_YES)
private fun LabelledListContentDarkModePreview() {
    TicketsSDKTheme {
        LabelledListContent(
            list = TicketUIItemInfo.LabelledList(
                id = "1", items =
                mapOf(
                    "Section" to "102",
                    "Row" to "B",
                    "Seat" to "5"
                )
            )
        )
    }
}

/**
 * Same sample as the light TitleContentPreview, shown in dark mode.
 */
@Composable
@Preview(name = "Item - Title DarkMode", uiMode = Configuration.UI_MODE_NIGHT_YES)
private fun TitleContentDarkModePreview() {
    TicketsSDKTheme {
        TitleContent(
            title = TicketUIItemInfo.Title(
                id = "1", text = LocalizedText(
                    resId = R.string.ts_unused,
                    formatArgs = listOf("Admit One")
                )
            )
        )
    }
}
