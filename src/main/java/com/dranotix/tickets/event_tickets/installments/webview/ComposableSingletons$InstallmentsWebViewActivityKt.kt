/*
 * Holds the installments screen's top bar title and back icon as fixed composable lambdas; each is
 * created once as an object property, so every use shares it.
 */
package com.dranotix.tickets.event_tickets.installments.webview

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

/**
 * The installments screen's top bar title and back icon.
 */
internal object `ComposableSingletons$InstallmentsWebViewActivityKt` {
    val titleContent: @Composable () -> Unit = {
        Text(stringResource(R.string.orders_screen_status_installment))
    }

    val backIconContent: @Composable () -> Unit = {
        Icon(Icons.chevronLeft, stringResource(R.string.orders_screen_webview_go_back))
    }
}
