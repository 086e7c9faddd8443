/*
 * Renders the delete-account screen from the view model's state. A loading box hosts a
 * confirmation dialog while the state asks for one, and a result dialog once a delete result
 * exists. Every button press goes back to the model as an event through handleEvent, so only the
 * state decides which dialog shows. The AlertDialog wrapper below themes the Material3 dialog from
 * the foundation manager's app configuration.
 */
package com.lanmefen.widgetFramework.ui.deleteAccount

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.ui.shared.BoxWithLoading
import com.lanmefen.widgetFoundationFramework.R

@Composable
internal fun DeleteAccountContent(model: WidgetDeleteAccountViewModel) {
    // The spinner color comes from the state's own app configuration. The dialogs instead read
    // their colors from WidgetFoundationManager.
    BoxWithLoading(
        modifier = Modifier
            .background(Color.Transparent)
            .statusBarsPadding(),
        state = model.state,
        progressColor = model.state.appConfiguration.colorConfig.clientPrimaryColor
    ) {
        if (model.state.showDeleteAccountDialog) {
            // Each callback is wrapped in remember keyed on model. The same lambda instance is
            // then reused across recompositions until the model changes.
            AlertDialog(
                title = stringResource(R.string.vst_delete_account_title),
                message = stringResource(R.string.vst_delete_account_message),
                positiveButtonText = stringResource(R.string.vst_delete),
                negativeButtonText = stringResource(R.string.vst_cancel),
                positiveButtonColor = Color.Red,
                onDismiss = remember(model) {
                    { model.handleEvent(WidgetDeleteAccountEvent.OnDeleteRequestDismiss) }
                },
                onConfirm = remember(model) {
                    { model.handleEvent(WidgetDeleteAccountEvent.OnDeleteRequestConfirmed) }
                }
            )
        }

        // The delete result is a Kotlin Result. Only one of onFailure or onSuccess runs its block,
        // so at most one result dialog appears.
        model.state.resultOfDelete?.let { result ->
            result.onFailure {
                // The failure text is the localized message, then a space, then the exception's
                // message.
                AlertDialog(
                    title = stringResource(R.string.vst_delete_account_details),
                    message = stringResource(R.string.vst_delete_account_failed) + " ${it.message}",
                    positiveButtonText = stringResource(R.string.vst_ok),
                    onConfirm = remember(model) {
                        { model.handleEvent(WidgetDeleteAccountEvent.InfoDialogDismiss()) }
                    }
                )
            }

            // On success, true is passed to InfoDialogDismiss. The failure path uses the event's
            // default argument.
            result.onSuccess {
                AlertDialog(
                    title = stringResource(R.string.vst_delete_account_details),
                    message = stringResource(R.string.vst_delete_account_success),
                    positiveButtonText = stringResource(R.string.vst_ok),
                    onConfirm = remember(model) {
                        { model.handleEvent(WidgetDeleteAccountEvent.InfoDialogDismiss(true)) }
                    }
                )

            }
        }
    }
}

/**
 * This is a wrapper with the same name as the Material3 dialog. The call inside it resolves to the
 * library overload because it passes onDismissRequest and confirmButton.
 */
@Composable
fun AlertDialog(
    modifier: Modifier = Modifier,
    title: String,
    message: String,
    positiveButtonText: String,
    negativeButtonText: String? = null,
    positiveButtonColor: Color? = null,
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit,
) {

    val textColor = WidgetFoundationManager.appConfiguration.colorConfig.mainTextColor
    val config = WidgetFoundationManager.appConfiguration
    // Uses the dark scheme unless useLightTheme is true.
    val scheme =
        if (!config.colorConfig.useLightTheme) darkColorScheme() else lightColorScheme()
    MaterialTheme(
        colorScheme = scheme
    ) {
        AlertDialog(
            modifier = modifier,
            onDismissRequest = { onDismiss() },
            confirmButton = {
                TextButton(onClick = { onConfirm() }) {
                    // Falls back to the main text color when no button color is given. For
                    // example, the delete confirmation passes red.
                    Text(positiveButtonText, color = positiveButtonColor ?: textColor)
                }
            },
            // The dismiss button is only shown when a negative button text is given
            dismissButton = negativeButtonText?.let {
                {
                    // The negative button calls the same onDismiss as tapping outside the dialog,
                    // so both ways of closing share one handler.
                    TextButton(onClick = { onDismiss() }) {
                        Text(it, color = textColor)
                    }
                }
            },
            title = { Text(title, color = textColor) },
            text = { Text(text = message, color = textColor) }
        )
    }
}
