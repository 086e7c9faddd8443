/*
 * Renders InstallmentsPaymentBottomSheet with empty go-to-installments and dismiss lambdas, so
 * neither action has any effect.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable

@Composable
fun InstallmentsPaymentBottomSheetPreviewContent() {
    InstallmentsPaymentBottomSheet(
        onGoToInstallmentsClick = { },
        onDismiss = { }
    )
}
