/*
 * Provides two reusable LazyItemScope composable lambdas for lazy-list items in the order selector
 * sheet. One is a divider and the other is a spacer. Each is wrapped once with
 * composableLambdaInstance under a fixed key and is not tracked, so every list item that uses one
 * gets the same instance.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

object `ComposableSingletons$OrderSelectorBottomSheetKt` {
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        -545360574,
        false,
        {
            // This draws a 2 dp line in the theme's surfaceVariant color, pushed down by the
            // theme's small spacing; theme values are read when the item composes.
            HorizontalDivider(
                modifier = Modifier.padding(top = TicketsSDKTheme.spacings.small),
                thickness = 2.dp,
                color = TicketsSDKTheme.colors.surfaceVariant,
            )
        } as @Composable LazyItemScope.() -> Unit,
    ) as @Composable LazyItemScope.() -> Unit

    internal val lambda_2: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        1739334596,
        false,
        {
            // This adds only vertical space equal to the theme's xsmall spacing and draws nothing.
            Spacer(
                modifier = Modifier.height(TicketsSDKTheme.spacings.xsmall),
            )
        } as @Composable LazyItemScope.() -> Unit,
    ) as @Composable LazyItemScope.() -> Unit
}
