/*
 * Decides whether the account manager appears and renders the section inside the SDK's Koin
 * context. It collects the account manager view model's UI state in a lifecycle-aware way, then
 * passes the computed flag and the state object down to AccountManagerSectionContent.
 */
package com.dranotix.tickets.eventlist

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfer

import org.koin.compose.KoinContext

@Composable
fun AccountManagerSection(
    fragment: EventsFragment,
    pendingTransfers: List<PendingTransfer>,
) { 
    val uiState = fragment.accountManagerViewModel.uiState.collectAsStateWithLifecycle()

    // The manager is shown only when the redesign flag is on and there are two or more members, or
    // exactly one member whose isArchtics() is true. For example, a single non-Archtics member
    // hides it.
    val shouldShowAccountManager =
        fragment.configManager.isEventsRedesignEnabled &&
            (
                (uiState.value.membersMap.size >= 2) ||
                    (uiState.value.membersMap.size == 1 && uiState.value.membersMap.values.any { it.isArchtics() })
            )
    KoinContext(context = TicketsSdkKoinContext.koin) {
        AccountManagerSectionContent(shouldShowAccountManager, fragment, uiState, pendingTransfers)
    }
}
