/*
 * Renders InstallmentsPaymentBottomSheet with no-op handlers, passing the same arguments as the
 * non-dark-mode preview content.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable

@Composable
fun InstallmentsPaymentBottomSheetDarkModePreviewContent() {
    InstallmentsPaymentBottomSheet(
        onGoToInstallmentsClick = { },
        onDismiss = { }
    )
}
