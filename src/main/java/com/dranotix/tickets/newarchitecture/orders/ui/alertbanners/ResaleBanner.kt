/*
 * Shows an informational banner about resale, with an info icon beside a title and an indented
 * description below, all drawn in the theme's onInfo colour on its info background. Sizes, spacing
 * and typography all come from TicketsSDKTheme, so it must be rendered inside that theme.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.alertbanners

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

@Composable
fun ResaleBanner(modifier: Modifier = Modifier) {
    // The caller's modifier comes first and background is applied before padding, so the info
    // colour also fills the padded margin around the content.
    Column(
        modifier = modifier
            .background(color = TicketsSDKTheme.colors.info)
            .padding(TicketsSDKTheme.spacings.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Aligning to Top overrides the row's CenterVertically, keeping the icon beside the
            // first line if the title wraps. Its 24.dp size plus small end padding equals the
            // description's start indent below, so change both together.
            Image(
                painter = Icons.info,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Top)
                    .padding(end = TicketsSDKTheme.spacings.small)
                    .size(24.dp),
                colorFilter = ColorFilter.tint(TicketsSDKTheme.colors.onInfo)
            )

            Text(
                text = stringResource(R.string.orders_screen_banner_resale_title),
                color = TicketsSDKTheme.colors.onInfo,
                style = TicketsSDKTheme.typography.headingSmall
            )
        }

        // Only a xxsmall gap separates the title row from the description.
        Spacer(Modifier.height(TicketsSDKTheme.spacings.xxsmall))

        // Indent the description so it lines up with the title next to the icon
        Column(
            modifier = Modifier.padding(start = 24.dp + TicketsSDKTheme.spacings.small),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.orders_screen_banner_resale_description),
                color = TicketsSDKTheme.colors.onInfo,
                style = TicketsSDKTheme.typography.bodySmall
            )
        }
    }
}

@Composable
fun ResaleBannerPreview() {
    // Wrapping in TicketsSDKTheme supplies the colours, spacings and typography that ResaleBanner
    // reads.
    TicketsSDKTheme {
        ResaleBanner()
    }
}

@Composable
private fun ResaleBannerDarkModePreview() {
    // Same content and theme wrapper as the preview above.
    TicketsSDKTheme {
        ResaleBanner()
    }
}
