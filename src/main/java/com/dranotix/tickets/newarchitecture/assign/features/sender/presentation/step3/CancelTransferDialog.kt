package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A bottom sheet that asks before an assign is cancelled or changed: the title, the description, the main
 * action (going back) and the second action (going ahead). Closing the sheet calls onCancel, or the main
 * action when there is none.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CancelTransferDialog(
    sheetState: SheetState,
    title: String,
    description: String,
    btnMainActionText: String,
    btnSecondActionText: String,
    onMainAction: () -> Unit,
    onSecondAction: () -> Unit,
    onCancel: (() -> Unit)?,
) {
    ModalBottomSheet(onDismissRequest = onCancel ?: onMainAction, sheetState = sheetState) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(text = title, style = MaterialTheme.typography.titleMedium)
            Text(text = description, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(vertical = 8.dp))
            Button(onClick = onMainAction, modifier = Modifier.fillMaxWidth()) { Text(btnMainActionText) }
            OutlinedButton(onClick = onSecondAction, modifier = Modifier.fillMaxWidth()) { Text(btnSecondActionText) }
        }
    }
}
