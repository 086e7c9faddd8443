/*
 * Draws the text panel under a ticket's barcode, choosing its lines from the ticket's
 * general-admission flag, type and type description. A fixed 308dp box holds a bottom-aligned
 * column whose background sits below a 24dp top gap. Face-value tickets get narrower text lines,
 * 228dp instead of 292dp, leaving room at the right of the 308dp panel. Each Text sets its own
 * contentDescription, and in some cases that differs from the visible text.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUIItem
import com.dranotix.tickets.newarchitecture.util.text.toTitleCase
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

@Composable
internal fun EventTicketItemBarcodeDetails(modifier: Modifier = Modifier, ticketUIItem: TicketUIItem) {
    Box(
        modifier = modifier.width(308.dp)
    ) {
        // The width applies to every Text below. The panel stays 308dp wide either way.
        val contentWidth = if (ticketUIItem.isFaceValue) {
            228.dp
        } else {
            292.dp
        }
        // Read once so that every branch tests the same nullable values.
        val type = ticketUIItem.type
        val typeDescription = ticketUIItem.typeDescription
        // The padding comes before background, so the 24dp top gap stays uncoloured. The 60dp
        // minimum applies to the coloured area, which keeps its height even when no line is drawn.
        Column(modifier = Modifier
            .align(Alignment.BottomStart)
            .width(308.dp)
            .padding(top = 24.dp)
            .defaultMinSize(minHeight = 60.dp)
            .background(TicketsSDKTheme.colors.surfaceContainerVariant),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start)
        {
            val generalAdmission =
                stringResource(R.string.tickets_ticket_details_general_admission)
            // A RESERVED seat type replaces the type text with a fixed string. The title is only
            // displayed in branches that first check type is non-null, so the empty fallback never
            // reaches the screen.
            val title = if (ticketUIItem.seatTypeString == "RESERVED") {
                stringResource(R.string.tickets_ticket_details_reserved_seat_ticket)
            } else {
                (type ?: "").toTitleCase()
            }
            // This case covers a general-admission ticket with neither type nor description. It
            // shows a single heading with no bottom padding.
            if (ticketUIItem.isGeneralAdmission && type == null && typeDescription == null) {
                Text(text = generalAdmission,
                    modifier = Modifier
                        .width(contentWidth)
                        .padding(start = 16.dp, top = 12.dp)
                        .semantics(mergeDescendants = false) {
                            contentDescription = generalAdmission
                        },
                    color = TicketsSDKTheme.colors.onSurface,
                    style = TicketsSDKTheme.typography.headingSmall
                )
            } else {
                // For general admission the heading is the title and the subtitle always starts
                // with the general-admission string.
                if (ticketUIItem.isGeneralAdmission) {
                    if (type != null) {
                        Text(text = title,
                            modifier = Modifier
                                .width(contentWidth)
                                .padding(start = 16.dp, top = 12.dp)
                                .semantics(mergeDescendants = false) {
                                    // Screen readers announce the title that is shown.
                                    contentDescription = title
                                },
                            color = TicketsSDKTheme.colors.onSurface,
                            style = TicketsSDKTheme.typography.headingSmall
                        )
                    }
                    if (typeDescription != null) {
                        // Example: a description "Floor" renders as the general-admission string,
                        // then " · Floor", on one line.
                        Text(text = generalAdmission + " · " + typeDescription,
                            modifier = Modifier
                                .width(contentWidth)
                                .padding(start = 16.dp, bottom = 12.dp)
                                .semantics(mergeDescendants = false) {
                                    // Screen readers hear only the description, not the
                                    // general-admission prefix shown on screen.
                                    contentDescription = typeDescription
                                },
                            color = TicketsSDKTheme.colors.onSurfaceSecondary,
                            maxLines = 1,
                            style = TicketsSDKTheme.typography.bodySmall
                        )
                    } else {
                        // Without a description the subtitle falls back to the plain
                        // general-admission string, so the panel keeps two lines when a title
                        // exists.
                        Text(text = generalAdmission,
                            modifier = Modifier
                                .width(contentWidth)
                                .padding(start = 16.dp, bottom = 12.dp)
                                .semantics(mergeDescendants = false) {
                                    contentDescription = generalAdmission
                                },
                            color = TicketsSDKTheme.colors.onSurfaceSecondary,
                            maxLines = 1,
                            style = TicketsSDKTheme.typography.bodySmall
                        )
                    }
                } else {
                    // On non-general-admission tickets the order flips: the description is the
                    // heading, allowed two lines, and the title becomes the smaller line below it.
                    if (typeDescription != null) {
                        Text(text = typeDescription,
                            modifier = Modifier
                                .width(contentWidth)
                                .padding(
                                    start = 16.dp, top = if (type == null) {
                                        20.dp
                                    } else {
                                        12.dp
                                    }
                                )
                                .semantics(mergeDescendants = false) {
                                    contentDescription = typeDescription
                                },
                            color = TicketsSDKTheme.colors.onSurface,
                            maxLines = 2,
                            style = TicketsSDKTheme.typography.headingSmall
                        )
                    }
                    // If both type and description are null here, nothing is drawn and only the
                    // 60dp minimum panel shows.
                    if (type != null) {
                        Text(
                            text = title,
                            modifier = Modifier
                                .width(contentWidth)
                                .padding(
                                    start = 16.dp, bottom = if (typeDescription == null) {
                                        20.dp
                                    } else {
                                        12.dp
                                    }
                                )
                                .semantics(mergeDescendants = false) {
                                    // The announced value is the raw type, not the title-cased or
                                    // reserved-seat title that is shown.
                                    contentDescription = type
                                },
                            color = TicketsSDKTheme.colors.onSurfaceSecondary,
                            maxLines = 1,
                            style = TicketsSDKTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
    }
}
