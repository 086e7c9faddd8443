/*
 * Draws the SDK screens' snackbar. SnackbarHost shows whatever message its state currently holds,
 * and the lambda draws each one.
 */
package com.dranotix.tickets.newarchitecture.assign.common.ui

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/** The SDK screens' snackbar: the host state's current message in the SDK's colours. */
@Composable
fun CustomSnackbarHost(hostState: SnackbarHostState, modifier: Modifier = Modifier) {
    // The container takes onSurface and the text takes surface, which reverses the theme's usual
    // pairing so the bar stands out against the sheet.
    SnackbarHost(hostState = hostState, modifier = modifier) { data ->
        Snackbar(
            snackbarData = data,
            containerColor = TicketsSDKTheme.colors.onSurface,
            contentColor = TicketsSDKTheme.colors.surface,
        )
    }
}
