/*
 * Fills the account manager bottom sheet with the members from uiState. When a member id is
 * selected, it is routed to fragment.onLinkedAccountsActions together with the current loginType.
 */
package com.dranotix.tickets.eventlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.dranotix.tickets.eventlist.composables.account_manager.AccountManagerSheet
import com.dranotix.tickets.eventlist.viewmodels.AccountManagerViewModel

@Composable
fun AccountManagerSheetContent(
    it: () -> Unit,
    fragment: EventsFragment,
    uiState: State<AccountManagerViewModel.State>
) {
    // uiState.value is read when the callback runs, so the loginType sent is the latest one rather
    // than the value seen at composition.
    AccountManagerSheet(
        members = uiState.value.membersMap,
        brandLogoHelper = fragment.brandLogoHelper
    ) { id ->
        fragment.onLinkedAccountsActions(id, uiState.value.loginType)
    }
}
