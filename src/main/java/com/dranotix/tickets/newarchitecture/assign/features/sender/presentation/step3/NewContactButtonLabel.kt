/*
 * Picks a button's text from the step 3 contact source fixed at construction. A Mail source shows
 * the confirm string, a Phone source shows the send string, and any other source shows a dash.
 * Label is a RowScope extension, so it can only be called inside Row-scoped content such as a
 * button's.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState

class NewContactButtonLabel(private val viewState: AssignSenderState.Step3.AssigneeSelection.SelectContact.Source) {

    @Composable
    fun RowScope.Label() {
        Text(
            text = when (viewState) {
                is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail -> {
                    stringResource(R.string.tickets_assign_confirm)
                }
                is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Phone ->
                    stringResource(R.string.tickets_assign_send)
                else -> "-"

            },
            style = MaterialTheme.typography.titleMedium
        )
    }

}
