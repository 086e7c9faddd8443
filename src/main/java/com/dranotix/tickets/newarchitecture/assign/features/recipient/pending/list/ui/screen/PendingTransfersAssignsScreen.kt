/*
 * Shows a full-screen white list of pending transfers under a close button. It holds no state, so
 * the caller's list and callbacks decide what appears and what a tap or close does.
 */
package com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfer

/**
 * The member's pending transfers, one row each (event and ticket count); a row opens its details, back closes
 * the list.
 */
@Composable
fun PendingTransfersAssignsScreen(
    pendingTransfers: List<PendingTransfer>,
    onClickPendingTransfer: (PendingTransfer) -> Unit,
    onBackClicked: () -> Unit,
) {
    // The white background fills the whole screen and hides whatever lies beneath while the list
    // is showing.
    Column(Modifier.fillMaxSize().background(Color.White)) {
        TextButton(onClick = onBackClicked) { Text(stringResource(R.string.tickets_assign_close)) }
        // LazyColumn composes only the visible rows. An empty list shows just the close button.
        LazyColumn {
            // Each row passes its own transfer to onClickPendingTransfer. Clickable comes before
            // the padding, so the whole padded row takes the tap.
            items(pendingTransfers) { transfer ->
                Column(Modifier.fillMaxWidth().clickable { onClickPendingTransfer(transfer) }.padding(16.dp)) {
                    Text(text = transfer.eventName, style = MaterialTheme.typography.titleSmall)
                    // The count shows as an x followed by the number; for example, three tickets
                    // read "x3".
                    Text(text = "x${transfer.ticketCount}", style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
