/*
 * Shows a modal Material 3 bottom sheet with a title, a description and a full-width button, using
 * a SheetState the caller holds. A tap on the button and a dismiss run the same callback, so the
 * caller must stop showing the sheet inside onDone or it stays on screen.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R

/**
 * A bottom sheet that tells something: the title, the description and a Done button; Done and a dismiss
 * both call onDone.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationSheet(sheetState: SheetState, title: String, description: String, onDone: () -> Unit) {
    // Passing onDone as onDismissRequest makes a swipe down or an outside tap report exactly like
    // the button.
    ModalBottomSheet(onDismissRequest = onDone, sheetState = sheetState) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(text = title, style = MaterialTheme.typography.titleMedium)
            Text(text = description, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(vertical = 8.dp))
            // The button label comes from a string resource, so only the title and description
            // vary per call.
            Button(onClick = onDone, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.tickets_assign_done)) }
        }
    }
}
