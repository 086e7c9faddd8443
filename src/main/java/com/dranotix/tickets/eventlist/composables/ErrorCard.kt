/*
 * Draws the red error card over the events list: a bold message, an optional last-updated line,
 * and an end-aligned button row whose sign-out and retry buttons each appear only when their
 * callback is non-null.
 */
package com.dranotix.tickets.eventlist.composables

import android.text.format.DateUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R

/**
 * The events list's error card: the error (the offline message when there is none), when the events
 * last loaded (a time of 0 means never), and retry and sign-out actions where they are given.
 */
@Composable
fun ErrorCard(error: String?, lastUpdatedMillis: Long, onRetry: (() -> Unit)?, onLogout: (() -> Unit)?) {
    // Read here because the date formatting below needs a Context, not only resources.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.tickets_error_mars_red))
            .padding(16.dp)
    ) {
        Text(text = error ?: stringResource(R.string.tickets_tmx_error_view_offline_error), color = Color.White, fontWeight = FontWeight.Bold)
        // Any value that is not above zero hides the line, not just 0.
        if (lastUpdatedMillis > 0) {
            // Shows both date and time, formatted by the platform for the device's locale and
            // clock settings, then placed into the last-updated string.
            val time = DateUtils.formatDateTime(context, lastUpdatedMillis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
            Text(text = stringResource(R.string.tickets_events_last_updated, time), color = Color.White)
        }
        Row(horizontalArrangement = Arrangement.End, modifier = Modifier.fillMaxWidth()) {
            // Sign-out is added before retry, so retry sits at the far end; with both callbacks
            // null, the row is empty.
            onLogout?.let { TextButton(onClick = it) { Text(stringResource(R.string.tickets_logout), color = Color.White) } }
            onRetry?.let { TextButton(onClick = it) { Text(stringResource(R.string.tickets_transfer_initiate_retry), color = Color.White) } }
        }
    }
}
