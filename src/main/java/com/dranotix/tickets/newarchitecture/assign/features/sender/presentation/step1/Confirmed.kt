package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step1

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dranotix.tickets.R

/**
 * Step 1 once answered: the member's answer (attending) in place of the options.
 */
@Composable
fun Confirmed(isGroupAdmin: Boolean) {
    Text(
        text = stringResource(if (isGroupAdmin) R.string.tickets_group_assign_step1_yes else R.string.tickets_assign_step1_yes),
        style = MaterialTheme.typography.titleSmall
    )
}
