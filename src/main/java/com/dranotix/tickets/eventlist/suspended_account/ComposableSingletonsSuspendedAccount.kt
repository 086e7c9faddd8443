package com.dranotix.tickets.eventlist.suspended_account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dranotix.tickets.R

/**
 * Composable lambdas used by the suspended account screen.
 */
internal object `ComposableSingletons$SuspendedAccountKt` {
    // Content of the sign-out button
    internal val signOutButtonContent: @Composable (RowScope.() -> Unit) =
        @Composable { Text(text = stringResource(id = R.string.suspended_account_sign_out_btn)) }
}
