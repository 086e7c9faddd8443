/*
 * Wraps MoreInfoBottomSheet twice for mobile transfers: once for a transfer still in progress,
 * once for a notification. Each wrapper only maps string resources onto the sheet and forwards its
 * two callbacks. Each has a private preview rendered in Spanish and French.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * Leaves primaryButtonPainter at the sheet's default, unlike the notification variant below.
 */
@Composable
fun MobileTransferBottomSheetInProgress(
    onPrimaryButtonClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    MoreInfoBottomSheet(
        title = stringResource(id = R.string.orders_screen_bottom_sheet_whats_next),
        subTitle = stringResource(id = R.string.orders_screen_bottom_sheet_mobile_transfer_description_in_progress),
        primaryButtonText = stringResource(id = R.string.orders_screen_bottom_sheet_visit_help_center),
        onPrimaryButtonClick = onPrimaryButtonClick,
        onDismiss = onDismiss,
    )
}

@Composable
@Preview(locale = "es")
@Preview(locale = "fr")
private fun MobileTransferBottomSheetInProgressPreview() {
    TicketsSDKTheme {
        MobileTransferBottomSheetInProgress(
            onPrimaryButtonClick = {},
            onDismiss = {},
        )
    }
}

@Composable
fun MobileTransferBottomSheetNotification(
    onPrimaryButtonClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Sets Icons.external as the painter on the primary button, next to the fan-support label.
    MoreInfoBottomSheet(
        title = stringResource(id = R.string.orders_screen_bottom_sheet_mobile_transfer_notification),
        subTitle = stringResource(id = R.string.orders_screen_bottom_sheet_mobile_transfer_description_notification),
        primaryButtonText = stringResource(id = R.string.orders_screen_bottom_sheet_contact_fan_support),
        primaryButtonPainter = Icons.external,
        onPrimaryButtonClick = onPrimaryButtonClick,
        onDismiss = onDismiss,
    )
}

/**
 * Private, so it only shows up in this file's previews.
 */
@Composable
@Preview(locale = "es")
@Preview(locale = "fr")
private fun MobileTransferBottomSheetNotificationPreview() {
    TicketsSDKTheme {
        MobileTransferBottomSheetNotification(
            onPrimaryButtonClick = {},
            onDismiss = {},
        )
    }
}
