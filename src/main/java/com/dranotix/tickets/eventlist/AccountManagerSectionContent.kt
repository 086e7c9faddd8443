/*
 * Lays out the account manager entry and the pending-transfer toast in a centered, padded column,
 * and shows each one only under its own condition. Tapping the account manager opens the
 * fragment's bottom sheet with AccountManagerSheetContent, passing the same uiState object.
 * Tapping the toast sends ViewClicked to the pending tickets toast view model.
 */
package com.dranotix.tickets.eventlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dranotix.tickets.eventlist.composables.TransferToast
import com.dranotix.tickets.eventlist.composables.account_manager.AccountManager
import com.dranotix.tickets.eventlist.viewmodels.AccountManagerViewModel
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.banner.presentation.PendingTicketsToastEvents
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfer
import com.dranotix.tickets.util.extensions.show

@Composable
fun AccountManagerSectionContent(
    shouldShowAccountManager: Boolean,
    fragment: EventsFragment,
    uiState: State<AccountManagerViewModel.State>,
    pendingTransfers: List<PendingTransfer>
) {
    // spacedBy adds the 16 dp gap only between children that are actually composed. Bottom and
    // horizontal padding are applied as two separate modifiers.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (shouldShowAccountManager) {
            AccountManager(
                hostAccountData = uiState.value.hostAccountData,
                archticsAccountData = uiState.value.archticsAccountData,
            ) {
                // The sheet lambda's argument is forwarded unchanged into
                // AccountManagerSheetContent, and dismissing the sheet runs an empty callback.
                fragment.bottomSheetDialog.show(
                    onDismiss = {}
                ) {
                    AccountManagerSheetContent(it, fragment, uiState)
                }
            }
        }

        // An empty list hides the toast. The list is only checked for emptiness here, and its
        // items are not read.
        if (pendingTransfers.isNotEmpty()) {
            TransferToast {
                fragment.pendingTicketsToastViewModel.onEvent(PendingTicketsToastEvents.ViewClicked)
            }
        }
    }
}
