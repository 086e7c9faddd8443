/*
 * Shows a modal bottom sheet explaining that a sell, transfer or upgrade action on an order is
 * unavailable. The action picks a header and description string pair. If the client config carries
 * any support contact fields, a contact-support message built from them replaces the description.
 * Manage maps to no strings, so nothing is shown for it. The previews render the sheet inside the
 * SDK theme without a config, so they show only the default descriptions.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.clientsupport.domain.ClientConfig
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.OrderAction
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

@Composable
internal fun OrderActionUnavailableBottomSheet(
    action: OrderAction,
    config: ClientConfig? = null,
    onDismiss: () -> Unit
) {
    // Because this when is used as an expression with no else branch, every OrderAction value
    // needs a branch here, and each yields a nullable header and description pair.
    val (actionHeader, actionDescription) = when (action) {
        OrderAction.Sell ->
            stringResource(id = R.string.orders_screen_sell_unavailable_header) to
                stringResource(id = R.string.orders_screen_sell_unavailable_description)

        OrderAction.Transfer ->
            stringResource(id = R.string.orders_screen_transfer_unavailable_header) to
                stringResource(id = R.string.orders_screen_transfer_unavailable_description)

        OrderAction.Upgrade ->
            stringResource(id = R.string.orders_screen_upgrade_unavailable_header) to
                stringResource(id = R.string.orders_screen_upgrade_unavailable_description)

        // Manage has no unavailable sheet
        OrderAction.Manage -> null to null
    }

    // Only Manage produces null to null, so for Manage this composes nothing and no sheet or
    // dismiss request appears.
    if (actionHeader != null && actionDescription != null) {
        val clientSupportNameEntry = config?.clientSupport?.name
        val clientSupportEmailEntry = config?.clientSupport?.email
        val clientSupportPhoneEntry = config?.clientSupport?.phone
        // listOfNotNull drops missing fields before joining: a config with name "N", no email and
        // phone "P" gives "N, P". No config, or all three fields null, gives an empty string.
        val clientSupportEntries =
            listOfNotNull(clientSupportNameEntry, clientSupportEmailEntry, clientSupportPhoneEntry)
                .joinToString(", ")

        // Dismissal is only reported through onDismiss; hiding the sheet depends on the caller
        // reacting to it.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            containerColor = TicketsSDKTheme.colors.surfaceContainerVariant
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // align works here because this Text is a direct child of the Column, which
                // provides the horizontal alignment scope.
                Text(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    text = actionHeader,
                    style = TicketsSDKTheme.typography.titleMedium
                )

                HorizontalDivider(
                    modifier = Modifier.padding(top = TicketsSDKTheme.spacings.small),
                    thickness = 2.dp,
                    color = TicketsSDKTheme.colors.surfaceVariant
                )

                // Only the body text gets side padding; the header and dividers span the full
                // sheet width.
                Column(
                    modifier = Modifier.padding(
                        start = TicketsSDKTheme.spacings.medium,
                        end = TicketsSDKTheme.spacings.medium,
                        top = TicketsSDKTheme.spacings.medium
                    )
                ) {
                    // Use Client Support entry only if exists
                    // otherwise use default action description
                    val actionText = if (clientSupportEntries.isNotEmpty()) {
                        // The joined contact string is passed as the format argument of the
                        // contact-support resource, so the action-specific description is not
                        // shown in this case.
                        stringResource(
                            id = R.string.orders_screen_contact_client_support_text,
                            clientSupportEntries
                        )
                    } else {
                        actionDescription
                    }

                    Text(
                        text = actionText,
                        modifier = Modifier.padding(top = TicketsSDKTheme.spacings.medium)
                    )
                }

                // The xlarge top padding on this closing divider sets the gap below the message
                // text.
                HorizontalDivider(
                    modifier = Modifier.padding(top = TicketsSDKTheme.spacings.xlarge),
                    thickness = 2.dp,
                    color = TicketsSDKTheme.colors.surfaceVariant
                )

            }
        }
    }
}

/**
 * The background colour only affects the preview canvas, not the sheet's own container colour.
 */
@Preview(
    name = "Sell action unavailable bottom sheet",
    showBackground = true,
    backgroundColor = 0XFFA9D8EF,
    widthDp = 400,
    heightDp = 800
)
@Composable
private fun SellOrderActionUnavailableBottomSheetPreview() {
    // No config is passed, so clientSupportEntries is empty and the default description is
    // rendered.
    TicketsSDKTheme {
        OrderActionUnavailableBottomSheet(
            action = OrderAction.Sell,
            onDismiss = {}
        )
    }
}

@Preview(
    name = "Transfer action unavailable bottom sheet",
    showBackground = true,
    backgroundColor = 0XFFA9D8EF,
    widthDp = 400,
    heightDp = 800
)
@Composable
private fun TransferOrderActionUnavailableBottomSheetPreview() {
    TicketsSDKTheme {
        OrderActionUnavailableBottomSheet(
            action = OrderAction.Transfer,
            onDismiss = {}
        )
    }
}

@Preview(
    name = "Upgrade action unavailable bottom sheet",
    showBackground = true,
    backgroundColor = 0XFFA9D8EF,
    widthDp = 400,
    heightDp = 800
)
@Composable
private fun UpgradeOrderActionUnavailableBottomSheetPreview() {
    TicketsSDKTheme {
        OrderActionUnavailableBottomSheet(
            action = OrderAction.Upgrade,
            onDismiss = {}
        )
    }
}

/**
 * Renders the Sell action at a wider 600dp canvas, using the same theme call as the other
 * previews.
 */
@Preview(
    name = "Dark Mode Action unavailable bottom sheet",
    showBackground = true,
    backgroundColor = 0XFFA9D8EF,
    widthDp = 600,
    heightDp = 800
)
@Composable
private fun OrderActionUnavailableBottomSheetDarkModePreview() {
    TicketsSDKTheme {
        OrderActionUnavailableBottomSheet(
            action = OrderAction.Sell,
            onDismiss = {}
        )
    }
}
