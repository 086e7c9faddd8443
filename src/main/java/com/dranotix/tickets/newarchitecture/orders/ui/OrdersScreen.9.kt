package com.dranotix.tickets.newarchitecture.orders.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * Placeholder layout for one order item. Every string is a fixed sample, so it takes no parameters
 * and always renders the same shape.
 */
@Composable
private fun OrderItemSkeleton() {
    Column(
        modifier = Modifier
            .padding(top = TicketsSDKTheme.spacings.xlarge),
    ) {
        ShimmerText(
            text = "Order #99-32487/UK1",
            style = TicketsSDKTheme.typography.titleLarge
        )
        ShimmerText(
            text = "x1 Ticket",
            style = TicketsSDKTheme.typography.bodySmall,
            modifier = Modifier.padding(top = TicketsSDKTheme.spacings.xxsmall)
        )

        Column(
            modifier = Modifier
                .padding(top = TicketsSDKTheme.spacings.medium)
                .fillMaxWidth()
                .background(TicketsSDKTheme.colors.surfaceContainer)
        ) {
            // Shared by the label and the three-column row so both keep the same horizontal inset.
            // Changing only one would misalign them.
            val sectionPadding = TicketsSDKTheme.spacings.medium
            ShimmerText(
                text = "Standard Reserved Seat",
                style = TicketsSDKTheme.typography.labelMedium,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = sectionPadding, vertical = TicketsSDKTheme.spacings.small)
            )

            // Drawn in the surface colour over the surfaceContainer background, so it shows as a
            // 2.dp gap between the label and the columns.
            HorizontalDivider(
                thickness = 2.dp,
                color = TicketsSDKTheme.colors.surface
            )

            // SpaceBetween, with start, centre and end alignment in the three columns, pins the
            // blocks to the left edge, the middle and the right edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(all = sectionPadding),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Column {
                    ShimmerText(
                        text = "Section",
                        style = TicketsSDKTheme.typography.labelMedium
                    )
                    // The 2.dp gap under each label is the same in all three columns so their
                    // values line up.
                    ShimmerText(
                        text = "254",
                        style = TicketsSDKTheme.typography.titleLarge,
                        modifier = Modifier.padding(top = 2.dp)
                    )
                }

                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    ShimmerText(
                        text = "Section",
                        style = TicketsSDKTheme.typography.labelMedium
                    )
                    ShimmerText(
                        text = "254",
                        style = TicketsSDKTheme.typography.titleLarge,
                        modifier = Modifier.padding(top = 2.dp)
                    )
                }

                Column(horizontalAlignment = Alignment.End) {
                    ShimmerText(
                        text = "Section",
                        style = TicketsSDKTheme.typography.labelMedium
                    )
                    ShimmerText(
                        text = "254",
                        style = TicketsSDKTheme.typography.titleLarge,
                        modifier = Modifier.padding(top = 2.dp)
                    )
                }
            }
        }
    }
}
