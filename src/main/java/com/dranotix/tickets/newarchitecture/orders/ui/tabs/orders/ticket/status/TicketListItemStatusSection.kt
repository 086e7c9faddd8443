/*
 * Draws one status row for a ticket list item. From left to right it shows an optional circular
 * status icon, the status text resolved from a string resource, and a group of optional action
 * icons separated by thin dividers. The row keeps no state of its own: each action icon's click
 * sends that icon's OrdersViewModel intent to the caller through onActionClick. The preview
 * functions below render the row for several TicketStatusUIItemInfo cases inside TicketsSDKTheme.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.status

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket.TicketStatusUIItemInfo
import com.dranotix.tickets.newarchitecture.orders.ui.util.IconWithData
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.OrdersViewModel
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * status supplies the icon, text, background color and action icons. The caller's modifier comes
 * first in the chain, so the surface background and start padding are added after anything the
 * caller passes in.
 */
@Composable
fun TicketListItemStatusSection(
    status: TicketStatusUIItemInfo,
    onActionClick: (OrdersViewModel.Intent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the start edge is padded, so the last action icon sits flush against the row's end
    // edge.
    Row(
        modifier = modifier
            .background(TicketsSDKTheme.colors.surface)
            .padding(start = TicketsSDKTheme.spacings.medium, end = 0.dp, bottom = 0.dp, top = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically

    ) {
        status.statusIcon?.let {
            // When the status has no background color, the circle falls back to the secondary
            // color from TicketsSDKTheme.colors.forceLight().
            val color = status.backgroundColor?.invoke() ?: TicketsSDKTheme.colors.forceLight().secondary
            // Modifier order matters here. The end padding spaces the circle from the text, size
            // fixes the circle at 24dp, the background fills that circle, and the final xxsmall
            // padding insets the icon inside it.
            IconWithData(
                iconData = it,
                modifier = Modifier
                    .padding(end = TicketsSDKTheme.spacings.xsmall)
                    .size(24.dp)
                    .background(color, CircleShape)
                    .padding(TicketsSDKTheme.spacings.xxsmall)
            )
        }
        // formatArgs is spread into vararg form so stringResource fills the resource's
        // placeholders. weight(1f) lets the text take all remaining width, which pushes the action
        // icons to the end. The vertical medium padding sets the row's height.
        Text(
            text = stringResource(status.text.resId, *status.text.formatArgs.toTypedArray()),
            color = TicketsSDKTheme.colors.onSurface,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = TicketsSDKTheme.spacings.medium),
            style = TicketsSDKTheme.typography.bodySmall
        )
        // Entries in the list may be null. A null entry draws no icon but still counts toward the
        // divider check below. For example, [A, null, B] gives A, a divider, a second divider,
        // then B.
        status.actionIcon?.let { icons ->
            icons.forEachIndexed { index, icon ->
                icon?.let {
                    // The copy replaces two properties. onClick forwards the icon's own intent,
                    // and does nothing when that intent is null. tint is always onSurface,
                    // whatever the original tint was.
                    IconWithData(
                        iconData = it.copy(
                            onClick = {
                                it.intent?.let { intent ->
                                    onActionClick.invoke(intent)
                                }
                            },
                            tint = {
                                TicketsSDKTheme.colors.onSurface
                            }
                        ),
                        modifier = Modifier.size(18.dp)
                    )
                }
                // A divider is placed after every entry except the last. With two icons, lastIndex
                // is 1, so only index 0 gets a divider.
                if (index < icons.lastIndex) {
                    VerticalDivider(
                        modifier = Modifier.padding(0.dp).width(1.dp).height(TicketsSDKTheme.spacings.medium),
                        thickness = 1.dp,
                        color = TicketsSDKTheme.colors.info
                    )
                }
            }
        }
    }
}

/**
 * Each preview wraps the row in TicketsSDKTheme so theme colors, spacings and typography resolve.
 * Each one passes a no-op onActionClick, so clicking an icon does nothing.
 */
@Preview
@Composable
fun TicketListItemStatusSectionPreview() {
    TicketsSDKTheme {
        TicketListItemStatusSection(
            status = TicketStatusUIItemInfo.TransferAcceptedTo("John Doe"),
            onActionClick = {}
        )
    }
}

/**
 * Uses the UPS third-party status, built from a link and a tracking-style number.
 */
@Preview
@Composable
fun TicketListItemStatusSectionWithActionPreview() {
    TicketsSDKTheme {
        TicketListItemStatusSection(
            status = TicketStatusUIItemInfo.ThirdPartyInfo.UPS("https://example.com", "123456789"),
            onActionClick = {}
        )
    }
}

/**
 * Uses the delayed UPS status, which takes only a link.
 */
@Preview
@Composable
fun TicketListItemStatusSectionErrorPreview() {
    TicketsSDKTheme {
        TicketListItemStatusSection(
            status = TicketStatusUIItemInfo.ThirdPartyInfo.UPSDelayed("https://example.com"),
            onActionClick = {}
        )
    }
}

/**
 * Calls the row with the same status and arguments as the first TransferAcceptedTo preview.
 */
@Preview
@Composable
fun TicketListItemStatusSectionDarkModePreview() {
    TicketsSDKTheme {
        TicketListItemStatusSection(
            status = TicketStatusUIItemInfo.TransferAcceptedTo("John Doe"),
            onActionClick = {}
        )
    }
}

@Preview
@Composable
fun TicketListItemStatusSectionWithActionDarkModePreview() {
    TicketsSDKTheme {
        TicketListItemStatusSection(
            status = TicketStatusUIItemInfo.ThirdPartyInfo.UPS("https://example.com", "123456789"),
            onActionClick = {}
        )
    }
}

@Preview
@Composable
fun TicketListItemStatusSectionErrorDarkModePreview() {
    TicketsSDKTheme {
        TicketListItemStatusSection(
            status = TicketStatusUIItemInfo.ThirdPartyInfo.UPSDelayed("https://example.com"),
            onActionClick = {}
        )
    }
}

/**
 * Uses the Voided status object, which takes no arguments.
 */
@Preview
@Composable
fun TicketListItemStatusSectionVoidedPreview() {
    TicketsSDKTheme {
        TicketListItemStatusSection(
            status = TicketStatusUIItemInfo.Voided,
            onActionClick = {}
        )
    }
}

@Preview
@Composable
fun TicketListItemStatusSectionVoidedDarkModePreview() {
    TicketsSDKTheme {
        TicketListItemStatusSection(
            status = TicketStatusUIItemInfo.Voided,
            onActionClick = {}
        )
    }
}

/**
 * Uses the Listed status, built from a string and two boolean flags.
 */
@Preview
@Composable
fun TicketListItemStatusSectionListedPreview() {
    TicketsSDKTheme {
        TicketListItemStatusSection(
            status = TicketStatusUIItemInfo.Listed("", true, true),
            onActionClick = {}
        )
    }
}

@Preview
@Composable
fun TicketListItemStatusSectionListedDarkModePreview() {
    TicketsSDKTheme {
        TicketListItemStatusSection(
            status = TicketStatusUIItemInfo.Listed("", true, true),
            onActionClick = {}
        )
    }
}
