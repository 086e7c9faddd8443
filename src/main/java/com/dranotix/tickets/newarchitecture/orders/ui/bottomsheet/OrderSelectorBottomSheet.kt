/*
 * Shows a modal bottom sheet from which the user picks one order out of a list.
 * OrderSelectorBottomSheet stacks a plural order count, the title and an optional subtitle above
 * one OrderSelectorItem row per order, and reports the tapped order's id through onOrderClicked.
 * Dismissal is reported separately through onDismiss. The sheet keeps no state: it stays on screen
 * while it is composed, so the caller removes it in response to either callback. The preview
 * functions render the sheet with and without a subtitle, and render a single row on its own.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * The opt-in is needed because ModalBottomSheet is an experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun OrderSelectorBottomSheet(
    title: String,
    subtitle: String?,
    orders: List<OrderSelectorUIItem>,
    onOrderClicked: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // onDismissRequest fires when the user swipes the sheet down or taps the scrim; a row click
    // does not trigger it.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = TicketsSDKTheme.colors.surfaceContainerVariant
    ) {
        // The header and the rows share one LazyColumn, so the header scrolls away with long
        // lists. The 40dp bottom content padding keeps the last row off the sheet's bottom edge.
        LazyColumn(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = TicketsSDKTheme.spacings.medium),
            contentPadding = PaddingValues(bottom = 40.dp)
        ) {
            item {
                // orders.size is passed twice: first to pick the plural form, then as the format
                // argument. For two orders the quantity 2 selects the form for two and fills in
                // "2".
                Text(
                    text = pluralStringResource(
                        R.plurals.orders_screen_order_selector_sheet_title,
                        orders.size,
                        orders.size
                    ),
                    color = TicketsSDKTheme.colors.onSurface,
                    style = TicketsSDKTheme.typography.bodySmall
                )
            }

            item {
                Spacer(modifier = Modifier.height(TicketsSDKTheme.spacings.small))
            }

            item {
                Text(
                    text = title,
                    color = TicketsSDKTheme.colors.onSurface,
                    style = TicketsSDKTheme.typography.titleMedium
                )
            }

            // When subtitle is null, no item is emitted at all, so no empty Text takes up space
            // and the medium spacer follows the title directly.
            if (subtitle != null) {
                item {
                    Text(
                        text = subtitle,
                        color = TicketsSDKTheme.colors.onSurface,
                        style = TicketsSDKTheme.typography.bodySmall
                    )
                }
            }

            item {
                Spacer(modifier = Modifier.height(TicketsSDKTheme.spacings.medium))
            }

            // The key is order.id, so ids must be unique within orders; LazyColumn rejects
            // duplicate keys at runtime. The click passes the id rather than the list index, so
            // the result stays correct if the list is reordered.
            items(orders, key = { order -> order.id }) { order ->
                OrderSelectorItem(
                    item = order,
                    onClick = { onOrderClicked(order.id) }
                )
            }
        }
    }
}

@Preview
@Composable
internal fun OrderSelectorBottomSheetPreview() {
    // The same two sample orders feed each sheet preview, with one id per order to satisfy the
    // unique-key rule above.
    val orders = listOf(
        OrderSelectorUIItem("12345", 2, "Sec 101, Row 20, Seats 1-2", "July 12, 2023"),
        OrderSelectorUIItem("67890", 4, "GA Pit", "June 1, 2023")
    )
    TicketsSDKTheme {
        OrderSelectorBottomSheet(
            title = "P!NK: Summer Carnival 2023",
            subtitle = "Sun, Aug 13 - 7:30 PM • Citi Field",
            orders = orders,
            onOrderClicked = {},
            onDismiss = {}
        )
    }
}

@Preview
@Composable
internal fun OrderSelectorBottomSheetDarkModePreview() {
    val orders = listOf(
        OrderSelectorUIItem("12345", 2, "Sec 101, Row 20, Seats 1-2", "July 12, 2023"),
        OrderSelectorUIItem("67890", 4, "GA Pit", "June 1, 2023")
    )
    TicketsSDKTheme {
        OrderSelectorBottomSheet(
            title = "P!NK: Summer Carnival 2023",
            subtitle = "Sun, Aug 13 - 7:30 PM • Citi Field",
            orders = orders,
            onOrderClicked = {},
            onDismiss = {}
        )
    }
}

@Preview
@Composable
internal fun OrderSelectorBottomSheetNoSubtitlePreview() {
    val orders = listOf(
        OrderSelectorUIItem("12345", 2, "Sec 101, Row 20, Seats 1-2", "July 12, 2023"),
        OrderSelectorUIItem("67890", 4, "GA Pit", "June 1, 2023")
    )
    TicketsSDKTheme {
        OrderSelectorBottomSheet(
            title = "P!NK: Summer Carnival 2023",
            subtitle = null,
            orders = orders,
            onOrderClicked = {},
            onDismiss = {}
        )
    }
}

/**
 * Draws one tappable order row: a leading icon, a text column and a trailing chevron.
 */
@Composable
private fun OrderSelectorItem(
    item: OrderSelectorUIItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable comes before background and padding in the chain, so the touch target covers the
    // whole padded row. The caller's modifier is applied before all three.
    Row(
        modifier = modifier.clickable { onClick() }
            .background(TicketsSDKTheme.colors.surfaceVariant)
            .padding(all = TicketsSDKTheme.spacings.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This icon is decorative; a null contentDescription keeps accessibility services from
        // announcing it.
        Icon(
            painter = Icons.single,
            contentDescription = null
        )
        Column(
            modifier = Modifier.padding(start = TicketsSDKTheme.spacings.small),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // ticketAmount and id fill the resource's placeholders in that order, so the string's
            // format arguments must expect a number and then the id.
            Text(
                text = stringResource(R.string.orders_screen_order_selector_item_surtitle, item.ticketAmount, item.id),
                color = TicketsSDKTheme.colors.onSurface,
                style = TicketsSDKTheme.typography.bodySmall
            )
            Text(
                text = item.seatLocation,
                color = TicketsSDKTheme.colors.onSurface,
                style = TicketsSDKTheme.typography.titleMedium
            )
            // A null purchaseDate drops this line entirely, so the row shrinks to two lines of
            // text.
            item.purchaseDate?.let { purchaseDate ->
                Text(
                    text = stringResource(R.string.orders_screen_order_selector_item_subtitle, purchaseDate),
                    color = TicketsSDKTheme.colors.onSurface,
                    style = TicketsSDKTheme.typography.bodySmall
                )
            }
        }
        // The weighted spacer takes all remaining width in the Row, which pushes the chevron to
        // the trailing edge.
        Spacer(modifier = Modifier.weight(1f))
        // The chevron carries the row's only content description, so screen readers announce the
        // row's action from it.
        Icon(
            painter = Icons.chevronRight,
            contentDescription = stringResource(R.string.orders_screen_order_selector_sheet_item_onclick_content_description)
        )
    }
}

/**
 * Renders a single row outside the sheet to check its layout.
 */
@Preview
@Composable
private fun OrderSelectorListPreview() {
    val order = OrderSelectorUIItem(
        id = "12345",
        ticketAmount = 2,
        seatLocation = "Sec 101, Row 20, Seats 1-2",
        purchaseDate = "July 12, 2023"
    )
    TicketsSDKTheme {
        OrderSelectorItem(item = order, onClick = {})
    }
}
