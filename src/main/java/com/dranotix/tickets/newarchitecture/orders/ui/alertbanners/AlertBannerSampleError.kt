/*
 * Renders a fixed gallery of four error-styled AlertBanner calls stacked in a Column. Each call
 * leaves out more optional arguments than the one before, and those arguments take AlertBanner's
 * defaults. All text is literal and no state is kept, so only the theme spacings affect the
 * layout.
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
fun AlertBannerSampleError() {
    // The xxsmall padding wraps the whole stack, while spacedBy puts a medium gap only between
    // neighbouring banners, not before the first or after the last.
    Column (
        modifier = Modifier.padding(TicketsSDKTheme.spacings.xxsmall),
        verticalArrangement = Arrangement.spacedBy(TicketsSDKTheme.spacings.medium),
        horizontalAlignment = Alignment.Start
    ) {
        //With all parameters
        AlertBanner(
            style = BannerStyle.Error(),
            title = "Assignment needed",
            subtitle = "Unable to refresh all your tickets. Last updated at 16:31.",
            description = "APIError: /events/ securetickets/25005B821DA94A3A: 502",
            buttonText = "Retry",
            onButtonClick = {}
        )

        //Without action button
        AlertBanner(
            style = BannerStyle.Error(),
            title = "Assignment needed",
            subtitle = "Unable to refresh all your tickets. Last updated at 16:31.",
            description = "APIError: /events/ securetickets/25005B821DA94A3A: 502"
        )

        //Without error text
        AlertBanner(
            style = BannerStyle.Error(),
            title = "Assignment needed",
            subtitle = "Unable to refresh all your tickets. Last updated at 16:31.",
        )

        //Without subtitle
        AlertBanner(
            style = BannerStyle.Error(),
            title = "Everyone in your group must have their ticket on their own device. Transfer tickets to those attending with you before the game.",
        )
    }
}
