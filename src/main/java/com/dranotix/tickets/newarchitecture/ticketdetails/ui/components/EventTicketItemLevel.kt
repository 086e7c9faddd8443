/*
 * Shows a "level" caption above the venue details text, both indented 16dp horizontally. When
 * showLevel is false, it shows nothing.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dranotix.tickets.R
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

@Composable
internal fun EventTicketItemLevel(venueDetails: String, showLevel: Boolean) {
    // When false, no composables are emitted, so the caller's layout reserves no space for either
    // line.
    if (showLevel) {
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(R.string.tickets_ticket_details_level),
            color = TicketsSDKTheme.colors.onSurfaceSecondary,
            style = TicketsSDKTheme.typography.labelSmall.copy(
                fontWeight = FontWeight.W700
            )
        )
        Text(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .semantics {
                    // The spoken description is the raw venueDetails string, the same text this
                    // line displays, in place of the default text semantics.
                    this.contentDescription = venueDetails
                },
            text = venueDetails,
            color = TicketsSDKTheme.colors.onSurface,
            style = TicketsSDKTheme.typography.headingSmall,
        )
    }
}
