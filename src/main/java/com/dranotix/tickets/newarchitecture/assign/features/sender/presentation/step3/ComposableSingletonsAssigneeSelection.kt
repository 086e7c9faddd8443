/*
 * Holds the label for the cancel button of the assignee selection step. Keeping it as a top-level
 * value means every caller reuses this one lambda object instead of building a new one.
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
 * As a RowScope extension, it can be passed straight to a Material button's content slot. The
 * explicit AssignTheme color overrides whatever content color the button provides.
 */
internal val assigneeSelectionCancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.tickets_assign_cancel),
        color = AssignTheme.colors.primaryContainer,
        style = MaterialTheme.typography.titleMedium
    )
}
