/*
 * Provides the two button labels of the add-to-wallet sheet as composable lambdas stored in
 * properties, so each one is built once and reused across compositions. Both show a string
 * resource on one titleMedium line and end it with an ellipsis when it is too long. Only the first
 * sets a color, primaryContainer from AssignTheme, and the second uses the surrounding content
 * color.
 */
package com.dranotix.tickets.event_tickets.addtowalletsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignTheme

/**
 * The lambdas extend RowScope, so they fit a Row-based slot such as a button's content.
 */
object `ComposableSingletons$AddToWalletBottomSheetKt` {
    // Label of the "add all tickets" button.
    @Suppress("ktlint:standard:property-naming")
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.tickets_adding_to_wallet_add_all_tickets),
            color = AssignTheme.colors.primaryContainer,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium,
        )
    }

    // Label of the "add my tickets" button.
    @Suppress("ktlint:standard:property-naming")
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.tickets_adding_to_wallet_add_my_tickets),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
