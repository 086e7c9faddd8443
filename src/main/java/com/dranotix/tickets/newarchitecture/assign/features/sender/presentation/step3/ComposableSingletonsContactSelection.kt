/*
 * Supplies three fixed button labels for the contact selection step: "add from my contacts",
 * "enter manually" and cancel. Each is a stored RowScope lambda, so a button can take it directly
 * as its content.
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
 * No color is set here, so this text falls back to the content color of the enclosing button,
 * unlike the other two labels.
 */
internal val contactSelectionLambda1: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.tickets_assign_step3_add_from_my_contacts),
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * Shares the AssignTheme primaryContainer color and titleMedium style with the cancel label below.
 */
internal val contactSelectionLambda2: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.tickets_assign_step3_enter_manually),
        color = AssignTheme.colors.primaryContainer,
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * Duplicates the cancel labels of the other steps, so a change to one is not carried to the
 * others.
 */
internal val contactSelectionLambda3: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.tickets_assign_cancel),
        color = AssignTheme.colors.primaryContainer,
        style = MaterialTheme.typography.titleMedium
    )
}
