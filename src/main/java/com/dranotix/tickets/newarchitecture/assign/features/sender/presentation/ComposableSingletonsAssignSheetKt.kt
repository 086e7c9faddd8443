/*
 * Holds one shared composable RowScope lambda that shows the localized return-to-my-tickets label
 * as plain Text; as a stored val, it is built once.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dranotix.tickets.R

object `ComposableSingletons$AssignSheetKt` {
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.tickets_assign_return_to_my_tickets))
    }
}
