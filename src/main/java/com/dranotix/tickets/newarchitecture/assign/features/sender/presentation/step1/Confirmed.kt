/*
 * Shows step 1 once it is answered. The answer text depends on isGroupAdmin, and an edit icon
 * calls onReset so the caller can bring the options back.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step1

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R

/**
 * Step 1 once answered: the member's answer (attending) in place of the options, and the edit icon that takes it back.
 */
@Composable
fun Confirmed(isGroupAdmin: Boolean, onReset: () -> Unit) {
    // The text has weight 1f, so it takes all the width the icon leaves and keeps the 20dp icon at
    // the end of the row.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Group admins get the group wording of the answer, and every other member gets the
        // single-assign wording.
        Text(
            text = stringResource(if (isGroupAdmin) R.string.tickets_group_assign_step1_yes else R.string.tickets_assign_step1_yes),
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.weight(1f)
        )
        // Only this 20dp icon is tappable; tapping the text does nothing.
        Image(
            painter = painterResource(R.drawable.edit),
            contentDescription = "",
            modifier = Modifier.size(20.dp).clickable(onClick = onReset)
        )
    }
}
