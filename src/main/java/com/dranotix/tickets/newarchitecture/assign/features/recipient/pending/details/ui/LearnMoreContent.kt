/*
 * Draws the info text from resources, then below it a learn-more line in the assign theme's
 * primary container colour. Taps on that line are passed to the caller.
 */
package com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.details.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignTheme

/**
 * What an assignment is, with a link that calls onLearnMore.
 */
@Composable
internal fun LearnMoreContent(onLearnMore: () -> Unit) {
    // The padding sits outside the column, so both texts share the same 16dp inset.
    Column(Modifier.padding(16.dp)) {
        Text(text = stringResource(R.string.tickets_assign_details_info), style = MaterialTheme.typography.bodyMedium)
        // Clickable comes after the top padding, so the 8dp gap above the link does not take taps;
        // only the text itself does.
        Text(
            text = stringResource(R.string.tickets_assign_details_info_learn_more),
            color = AssignTheme.colors.primaryContainer,
            modifier = Modifier.padding(top = 8.dp).clickable { onLearnMore() }
        )
    }
}
