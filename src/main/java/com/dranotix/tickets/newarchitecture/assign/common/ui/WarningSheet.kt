/*
 * Lays out a warning's content inside a modal bottom sheet. The caller owns the SheetState and
 * passes in the two outcomes as callbacks; nothing here hides the sheet itself.
 */
package com.dranotix.tickets.newarchitecture.assign.common.ui

import androidx.compose.foundation.Image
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
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/**
 * A bottom sheet that warns: an optional image, the title, the message and one button. The button calls
 * onPositive; dismissing the sheet calls onNegative.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WarningSheet(
    state: SheetState,
    title: String,
    message: String,
    positiveButtonLabel: String,
    onPositive: () -> Unit,
    onNegative: () -> Unit,
    image: Painter? = null,
) {
    // A swipe down or a tap outside reaches onNegative through onDismissRequest; the button never
    // triggers it.
    ModalBottomSheet(onDismissRequest = onNegative, sheetState = state) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            // Without an image the column starts at the title. The image has a null content
            // description, so screen readers skip it.
            image?.let { Image(painter = it, contentDescription = null) }
            Text(text = title, style = MaterialTheme.typography.titleMedium)
            // The 8dp vertical padding spaces the message from both the title and the button.
            Text(text = message, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(vertical = 8.dp))
            // Pressing the button only calls onPositive; it neither hides nor dismisses the sheet.
            Button(onClick = onPositive, modifier = Modifier.fillMaxWidth()) { Text(positiveButtonLabel) }
        }
    }
}
