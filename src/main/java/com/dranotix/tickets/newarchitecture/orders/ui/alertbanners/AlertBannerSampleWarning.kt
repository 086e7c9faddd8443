/*
 * Renders four warning-styled AlertBanner calls in a Column, in the same order as the error and
 * info samples. The calls go from all arguments to title only, and each omitted argument takes
 * AlertBanner's default. All text is hard-coded and nothing is remembered, so only the theme
 * spacings change the layout.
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
fun AlertBannerSampleWarning() {
    // The padding is xxsmall on all sides of the stack. The medium gap from spacedBy appears only
    // between banners.
    Column(
        modifier = Modifier.padding(TicketsSDKTheme.spacings.xxsmall),
        verticalArrangement = Arrangement.spacedBy(TicketsSDKTheme.spacings.medium),
        horizontalAlignment = Alignment.Start
    ) {
        //With all parameters
        AlertBanner(
            style = BannerStyle.Warning(),
            title = "Something went wrong...",
            subtitle = "Unable to refresh all your tickets. Last updated at 16:31.",
            description = "APIError: /events/ securetickets/25005B821DA94A3A: 502",
            buttonText = "Retry",
            onButtonClick = {}
        )

        //Without action button
        AlertBanner(
            style = BannerStyle.Warning(),
            title = "Something went wrong...",
            subtitle = "Unable to refresh all your tickets. Last updated at 16:31.",
            description = "APIError: /events/ securetickets/25005B821DA94A3A: 502"
        )

        //Without error text
        AlertBanner(
            style = BannerStyle.Warning(),
            title = "Something went wrong...",
            subtitle = "Unable to refresh all your tickets. Last updated at 16:31."
        )

        //Without subtitle
        AlertBanner(
            style = BannerStyle.Warning(),
            title = "Everyone in your group must have their ticket on their own device. Transfer tickets to those attending with you before the game."
        )

    }
}
