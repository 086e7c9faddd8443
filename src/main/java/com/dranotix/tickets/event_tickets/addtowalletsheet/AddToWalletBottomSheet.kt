/*
 * Draws a modal bottom sheet with two full-width buttons: the filled one calls the all-tickets
 * callback and the outlined one the my-tickets callback. The caller owns the sheet state and the
 * dismiss action, which runs on a swipe or an outside tap; the buttons only call their callbacks
 * and do not close the sheet.
 */
package com.dranotix.tickets.event_tickets.addtowalletsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R

/** Asks a sender whether all the order's tickets or only their own go to the wallet. */
@Composable
fun AddToWalletBottomSheet(
    sheetState: SheetState,
    onAddAllTicketsToWalletClick: () -> Unit,
    onAddMyTicketsToWalletClick: () -> Unit,
    dismissSheet: () -> Unit,
) {
    ModalBottomSheet(onDismissRequest = dismissSheet, sheetState = sheetState) {
        Column(Modifier.padding(16.dp)) {
            Button(onClick = onAddAllTicketsToWalletClick, modifier = Modifier.fillMaxWidth()) {
                // Labels stay on one line and end in an ellipsis, so long translations keep both
                // buttons the same height.
                Text(stringResource(R.string.tickets_adding_to_wallet_add_all_tickets), maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            OutlinedButton(onClick = onAddMyTicketsToWalletClick, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.tickets_adding_to_wallet_add_my_tickets), maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}
