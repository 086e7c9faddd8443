/*
 * Renders four info-styled AlertBanner calls in a Column, in the same order as the error and
 * warning samples. This file uses a longer subtitle than those samples do. Each later call leaves
 * out more optional arguments, which then take AlertBanner's defaults, and the last banner has
 * only a title. Nothing is remembered, so the output depends only on the literals and the theme
 * spacings.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.alertbanners

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

@Composable
fun AlertBannerSampleInfo() {
    // Start alignment keeps the banners flush left. spacedBy adds a medium gap only between
    // banners, and the xxsmall padding surrounds the whole column.
    Column (
        modifier = Modifier.padding(TicketsSDKTheme.spacings.xxsmall),
        verticalArrangement = Arrangement.spacedBy(TicketsSDKTheme.spacings.medium),
        horizontalAlignment = Alignment.Start
    ) {
        // With all parameters
        AlertBanner(
            style = BannerStyle.Info(),
            title = "Assignment needed",
            subtitle = "Everyone in your group must have their ticket on their own device. Transfer tickets to those attending with you before the game.",
            description = "APIError: /events/ securetickets/25005B821DA94A3A: 502",
            buttonText = "Retry",
            onButtonClick = {}
        )

        //Without action button
        AlertBanner(
            style = BannerStyle.Info(),
            title = "Assignment needed",
            subtitle = "Everyone in your group must have their ticket on their own device. Transfer tickets to those attending with you before the game.",
            description = "APIError: /events/ securetickets/25005B821DA94A3A: 502"
        )

        //Without error text
        AlertBanner(
            style = BannerStyle.Info(),
            title = "Assignment needed",
            subtitle = "Everyone in your group must have their ticket on their own device. Transfer tickets to those attending with you before the game."
        )

        //Without subtitle
        AlertBanner(
            style = BannerStyle.Info(),
            title = "Everyone in your group must have their ticket on their own device. Transfer tickets to those attending with you before the game."
        )

    }
}
