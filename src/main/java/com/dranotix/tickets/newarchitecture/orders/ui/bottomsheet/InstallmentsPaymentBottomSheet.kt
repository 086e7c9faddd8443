/*
 * Shows the installments warning as a MoreInfoBottomSheet, forwarding both callbacks unchanged so
 * the caller decides what happens on click or dismiss. Two previews render it inside
 * TicketsSDKTheme.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.dranotix.tickets.R
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

@Composable
fun InstallmentsPaymentBottomSheet(
    onGoToInstallmentsClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // Title and primary button read the same string resource, so editing that one resource changes
    // both texts.
    MoreInfoBottomSheet(
        title = stringResource(id = R.string.orders_screen_bottom_sheet_go_to_installments),
        subTitle = stringResource(id = R.string.orders_screen_bottom_sheet_installments_warning),
        primaryButtonText = stringResource(id = R.string.orders_screen_bottom_sheet_go_to_installments),
        onPrimaryButtonClick = onGoToInstallmentsClick,
        onDismiss = onDismiss
    )
}

/**
 * Uses the Spanish locale so the localized strings can be checked in the preview.
 */
@Composable
@Preview(locale = "es")
fun InstallmentsPaymentBottomSheetPreview() {
    TicketsSDKTheme {
        InstallmentsPaymentBottomSheet(
            onGoToInstallmentsClick = {},
            onDismiss = {},
        )
    }
}


@Composable
@Preview
@PreviewLightDark
fun InstallmentsPaymentBottomSheetDarkModePreview() {
    TicketsSDKTheme {
        InstallmentsPaymentBottomSheet(
            onGoToInstallmentsClick = {},
            onDismiss = {},
        )
    }
}
