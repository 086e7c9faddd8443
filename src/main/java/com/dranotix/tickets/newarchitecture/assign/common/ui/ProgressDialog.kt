package com.dranotix.tickets.newarchitecture.assign.common.ui

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog

/**
 * A spinner drawn over the sheet while a call runs; it can't be dismissed.
 */
@Composable
fun ProgressDialog() {
    Dialog(onDismissRequest = {}) {
        CircularProgressIndicator()
    }
}
