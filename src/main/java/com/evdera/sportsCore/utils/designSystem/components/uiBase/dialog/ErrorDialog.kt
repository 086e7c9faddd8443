/*
 * Shows a Material 3 error alert with Retry and Cancel buttons, driven by an ErrorDialogState
 * whose show flag decides whether the dialog is composed and whose resource id supplies the body
 * text.
 */
package com.evdera.sportsCore.utils.designSystem.components.uiBase.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.evdera.designSystem.DesignSystem
import com.lanmefen.widgetFoundationFramework.R

@Composable
fun ErrorDialog(
    onDismissRequest: () -> Unit,
    onRetryRequest: () -> Unit,
    state: ErrorDialogState
) {
    val colors = DesignSystem.config.colors

    // The Material scheme follows the design system's light-mode flag, but button labels take the
    // design system's primary font color instead.
    MaterialTheme(
        colorScheme = if (colors.isLightMode) {
            lightColorScheme()
        } else {
            darkColorScheme()
        }
    ) {
        // When show is false nothing is composed, and because show is snapshot state, changing it
        // recomposes this block.
        if (state.show) {
            AlertDialog(
                onDismissRequest = onDismissRequest,
                confirmButton = {
                    TextButton(
                        onClick = onRetryRequest
                    ) {
                        Text(text = stringResource(R.string.vst_retry), color = colors.fontPrimary)
                    }
                },
                dismissButton = {
                    TextButton(
                        onClick = onDismissRequest
                    ) {
                        // Cancel and outside dismissal share onDismissRequest; nothing here clears
                        // show, so callers must reset it.
                        Text(text = stringResource(R.string.vst_cancel), color = colors.fontPrimary)
                    }
                },
                title = { Text(text = stringResource(R.string.core_error)) },
                text = {
                    Text(text = stringResource(state.errorMessageRes))
                }
            )
        }
    }
}
