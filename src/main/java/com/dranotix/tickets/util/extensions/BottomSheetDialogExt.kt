package com.dranotix.tickets.util.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Shows the dialog with a Compose content; the content gets the dialog's dismiss, and onDismiss
 * runs whenever the dialog goes away.
 */
fun BottomSheetDialog.show(onDismiss: () -> Unit, content: @Composable (dismiss: () -> Unit) -> Unit) {
    setContentView(ComposeView(context).apply { setContent { content { dismiss() } } })
    setOnDismissListener { onDismiss() }
    show()
}
