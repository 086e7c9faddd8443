/*
 * Defines the cancel button label for the new-contact step as a single shared composable value.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignTheme

/**
 * Reads the cancel string resource and draws it in the titleMedium typography with AssignTheme's
 * primaryContainer color, the same as the assignee selection cancel label.
 */
internal val newContactCancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.tickets_assign_cancel),
        color = AssignTheme.colors.primaryContainer,
        style = MaterialTheme.typography.titleMedium
    )
}
