/*
 * Draws a full-width-style notice row on the theme's warning color, with a transfer icon beside a
 * localized message, plus a light and dark preview that wraps it in the SDK theme.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.alertbanners

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

@Composable
fun AttendeeBanner(
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, and background is set before padding, so the warning
    // color also fills the padded margin.
    Row(
        modifier = modifier
            .background(
                color = TicketsSDKTheme.colors.warning
            )
            .padding(TicketsSDKTheme.spacings.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            modifier = Modifier
                .padding(end = TicketsSDKTheme.spacings.xsmall),
            painter = Icons.transfer, contentDescription = null
        )
        Text(
            text = stringResource(R.string.orders_screen_venue_separate_tickets_notice),
            color = TicketsSDKTheme.colors.onWarning,
            style = TicketsSDKTheme.typography.bodySmall
        )
    }
}

@Composable
@PreviewLightDark
fun PreviewAttendeeBanner() {
    // Wrapping in the theme lets the preview pick up the SDK's colors, spacings and typography.
    TicketsSDKTheme {
        AttendeeBanner()
    }
}
