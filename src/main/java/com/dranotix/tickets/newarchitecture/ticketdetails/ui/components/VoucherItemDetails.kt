/*
 * Renders a fixed-width voucher detail card. It shows a heading from a string resource above a
 * one-line, title-cased description from the optional VoucherUI, on the theme's surface container
 * variant colour.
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
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.VoucherUI
import com.dranotix.tickets.newarchitecture.util.text.toTitleCase
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

@Composable
internal fun VoucherItemDetails(
    modifier: Modifier = Modifier,
    ui: VoucherUI? = null
) {
    // The caller's modifier is applied first, then a 308 dp width.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier.width(308.dp)
    ) {
        // Padding comes before background, so the top 24 dp stays uncoloured and the coloured area
        // starts below it. The 60 dp minimum height applies to that coloured area.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .width(308.dp)
                .padding(top = 24.dp)
                .defaultMinSize(minHeight = 60.dp)
                .background(TicketsSDKTheme.colors.surfaceContainerVariant),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The 292 dp width includes the 16 dp start padding, which leaves 276 dp for the
            // heading text.
            Text(
                modifier = Modifier
                    .width(292.dp)
                    .padding(start = 16.dp, top = 12.dp),
                text = stringResource(R.string.tickets_detail_voucher_barcode_detail_title),
                color = TicketsSDKTheme.colors.onSurface,
                style = TicketsSDKTheme.typography.headingSmall,
            )

            // A null ui or null description falls back to an empty string, so the line is still
            // laid out. maxLines = 1 stops long descriptions from growing the card.
            Text(
                modifier = Modifier
                    .width(292.dp)
                    .padding(start = 16.dp, bottom = 12.dp),
                text = (ui?.description ?: "").toTitleCase(),
                color = TicketsSDKTheme.colors.onSurfaceSecondary,
                maxLines = 1,
                style = TicketsSDKTheme.typography.bodySmall
            )
        }
    }
}
