package com.dranotix.tickets.newarchitecture.orders.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

// Loading skeleton screen, which shows shimmer placeholders in place of
// the order content.
@Composable
private fun LoadingSkeleton() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(TicketsSDKTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // The aspect ratio ties the image placeholder's height to the screen width.
            Shimmer(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
            )

            // Aligned bottom-start, this chip overlays the lower edge of the 16:9 image. The first
            // padding insets it from the image sides; the background comes before the inner
            // padding, so the fill also covers the inner spacing around the text.
            ShimmerText(
                "Tue, 26 Nov 2024 \u2022 19:30",
                TicketsSDKTheme.typography.bodyMedium,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(
                        horizontal = TicketsSDKTheme.spacings.medium,
                    )
                    .background(TicketsSDKTheme.colors.surfaceContainer)
                    .padding(
                        start = TicketsSDKTheme.spacings.medium,
                        end = TicketsSDKTheme.spacings.medium,
                        top = TicketsSDKTheme.spacings.xsmall,
                    ),
            )
        }
        Column(
            modifier = Modifier
                .padding(
                    horizontal = TicketsSDKTheme.spacings.medium,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(TicketsSDKTheme.colors.surfaceContainer),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .padding(TicketsSDKTheme.spacings.medium),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    ShimmerText(
                        "Travis Scott - One Night Only In Utopia",
                        TicketsSDKTheme.typography.displayXSmall,
                    )
                    ShimmerText(
                        "The O2 Arena - London",
                        TicketsSDKTheme.typography.bodyMedium,
                    )
                }
            }

            Box(
                contentAlignment = Alignment.Center,
            ) {
                // The text is transparent, so only the shimmer shows; the real button label still
                // sizes the block. Because shimmerEffect comes before the padding, the shimmer
                // also fills the small top and bottom padding, giving a button-sized full-width
                // bar.
                Text(
                    text = stringResource(R.string.view_tickets_button_text),
                    modifier = Modifier
                        .fillMaxWidth()
                        .shimmerEffect()
                        .padding(
                            top = TicketsSDKTheme.spacings.small,
                            bottom = TicketsSDKTheme.spacings.small
                        ),
                    color = Color.Transparent,
                    style = TicketsSDKTheme.typography.titleMedium,
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = TicketsSDKTheme.spacings.medium),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Three identical labels spaced evenly stand in for a tab row.
                repeat(3) {
                    // Same approach as the button: transparent text sets each label's size, and
                    // the shimmer is drawn under the horizontal padding too.
                    Text(
                        text = stringResource(R.string.orders_screen_orders_tab_content_title),
                        modifier = Modifier
                            .shimmerEffect()
                            .padding(horizontal = TicketsSDKTheme.spacings.medium),
                        color = Color.Transparent,
                        style = TicketsSDKTheme.typography.labelMedium
                    )
                }
            }
            // Clip comes after the top padding, so only the text area gets rounded corners, not
            // the gap above it.
            ShimmerText(stringResource(R.string.orders_screen_orders_tab_text),
                TicketsSDKTheme.typography.titleLarge,
                modifier = Modifier
                    .padding(top = TicketsSDKTheme.spacings.xlarge)
                    .clip(RoundedCornerShape(4.dp)))

            // List skeletons
            OrderItemSkeleton()
        }
    }
}
