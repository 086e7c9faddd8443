/*
 * Draws the orders screen's two-tab header, orders first and extras second, on Material 3's
 * PrimaryTabRow. Selection is hoisted: the row only reads selectedTabIndex and reports taps
 * through onTabClick, so the caller must pass the new index back before the highlight and
 * indicator move.
 */
package com.dranotix.tickets.newarchitecture.orders.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Tab
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dranotix.tickets.R
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * Tab indices are fixed at 0 and 1; any other selectedTabIndex marks neither tab as selected.
 */
@Composable
fun OrdersScreenTabRow(
    selectedTabIndex: Int,
    onTabClick: (Int) -> Unit,
    modifier: Modifier

) {
    // The indicator is a 4dp onSurface bar that tabIndicatorOffset places under the selected tab,
    // inset by xxsmall on each side. The empty divider removes the row's default line, so the gray
    // lines drawn by TabContent are the only baseline.
    PrimaryTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = TicketsSDKTheme.colors.surface,
        indicator = {
            Box(
                Modifier.tabIndicatorOffset(selectedTabIndex)
                    .padding(
                        horizontal = TicketsSDKTheme.spacings.xxsmall
                    )
                    .height(4.dp)
                    .background(
                        color = TicketsSDKTheme.colors.onSurface
                    )
            )
        },
        divider = {},

        ) {
        Tab(
            selected = selectedTabIndex == 0,
            onClick = { onTabClick(0) },
            content = {
                TabContent(
                    stringResource(R.string.orders_screen_orders_tab_text),
                    selectedTabIndex == 0
                )
            }
        )

        Tab(
            selected = selectedTabIndex == 1,
            onClick = { onTabClick(1) },
            content = {
                TabContent(
                    stringResource(R.string.orders_screen_extras_tab_text),
                    selectedTabIndex == 1
                )
            }
        )
    }
}


@Composable
private fun TabContent(title: String, isSelected: Boolean) {
    // The outer Box stacks its children, so the gray line lies over the bottom edge of the padded
    // label area rather than below it.
    Box {
        Box(
            Modifier.fillMaxSize().padding(TicketsSDKTheme.spacings.medium),
            contentAlignment = Alignment.Center
        ) {
            // Text color is the same in both states; only the typography switches, from bodySmall
            // to labelMedium when selected.
            Text(
                text = title,
                color = TicketsSDKTheme.colors.onSurface,
                style = if (isSelected) TicketsSDKTheme.typography.labelMedium else TicketsSDKTheme.typography.bodySmall
            )
        }
        // The line is inset by small on both sides, so adjacent tabs' lines leave a gap of twice
        // that between them.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = TicketsSDKTheme.spacings.small
                )
                .height(1.dp)
                .background(Color.Gray)
                .align(Alignment.BottomCenter)
        )
    }
}

/**
 * Shows the orders tab selected at 320dp wide with a no-op click handler, so the selection never
 * changes.
 */
@Preview(widthDp = 320, showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun PreviewOrdersScreenTabRow() {
    TicketsSDKTheme {
        OrdersScreenTabRow(
            selectedTabIndex = 0,
            onTabClick = {},
            modifier = Modifier,
        )
    }
}

@Preview(widthDp = 320, showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun PreviewOrdersScreenDarkModeTabRow() {
    TicketsSDKTheme {
        OrdersScreenTabRow(
            selectedTabIndex = 0,
            onTabClick = {},
            modifier = Modifier,
        )
    }
}
