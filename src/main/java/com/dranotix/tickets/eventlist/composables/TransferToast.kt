/*
 * Shows a snackbar with a message and one text action, "view", that calls the caller's
 * onViewClick. The colors follow the system theme. In dark mode the container is white and the
 * content is cosmos. In light mode the two are swapped.
 */
package com.dranotix.tickets.eventlist.composables

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.dranotix.tickets.R

@Composable
internal fun TransferToast(modifier: Modifier = Modifier, onViewClick: () -> Unit) {
    // The theme is read once, and this one value picks the container, content and action-label
    // colors, so all three always agree.
    val isDarkMode = isSystemInDarkTheme()
    val containerColor =
        if (isDarkMode) colorResource(id = R.color.white)
        else colorResource(id = R.color.tickets_cosmos)

    val contentColor =
        if (isDarkMode) colorResource(id = R.color.tickets_cosmos)
        else colorResource(id = R.color.white)
    Snackbar(
        modifier = modifier,
        action = {
            TextButton(onClick = onViewClick) {
                // The action label gets its own color instead of the snackbar's contentColor:
                // neptune on the white dark-mode container, and white in light mode.
                val textColor =
                    if (isDarkMode) colorResource(id = R.color.tickets_neptune)
                    else colorResource(id = R.color.white)

                Text(
                    text = stringResource(id = R.string.tickets_transfer_in_app_view),
                    color = textColor,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        },
        containerColor = containerColor,
        contentColor = contentColor
    ) {
        // No color is set here, so the message takes the contentColor passed to the Snackbar.
        Text(
            text = stringResource(id = R.string.tickets_transfer_in_app_availabe),
        )
    }
}
