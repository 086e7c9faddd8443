package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.dranotix.tickets.event_tickets.addtowalletsheet.AddToWalletBottomSheet
import kotlinx.coroutines.launch

/**
 * Wrapper composable that hosts AddToWalletBottomSheet and manages its state
 */
@Composable
fun AddToWalletBottomSheetHost(
    showSheet: Boolean,
    onDismiss: () -> Unit,
    onAddAllTickets: () -> Unit,
    onAddMyTickets: () -> Unit
) {
    // All remembered state lives inside this branch, so setting showSheet false discards it and
    // the next true starts with a fresh sheet and isDismissed false.
    if (showSheet) {
        val coroutineScope = rememberCoroutineScope()
        // Create a sheet state for this instance
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

        // State to prevent re-appearing after dismissal
        val isDismissed = remember { mutableStateOf(false) }

        // Handle dismissal
        val handleDismiss: () -> Unit = {
            coroutineScope.launch {
                // Hide runs first so the sheet finishes its exit animation before onDismiss lets
                // the parent clear showSheet, which would remove this whole block mid-animation.
                sheetState.hide()
                isDismissed.value = true
                onDismiss()
            }
        }

        // Wrap action callbacks to also dismiss the sheet when clicked
        val handleAddAllTickets = remember(onAddAllTickets, handleDismiss) {
            {
                // The action runs immediately, but onDismiss is called only after the hide
                // completes.
                onAddAllTickets()
                handleDismiss()
            }
        }

        val handleAddMyTickets = remember(handleDismiss, onAddMyTickets) {
            {
                onAddMyTickets()
                handleDismiss()
            }
        }

        AddToWalletBottomSheet(
            sheetState = sheetState,
            onAddAllTicketsToWalletClick = handleAddAllTickets,
            onAddMyTicketsToWalletClick = handleAddMyTickets,
            dismissSheet = handleDismiss
        )

        // Show the sheet if not dismissed
        LaunchedEffect(sheetState, showSheet) {
            // isDismissed keeps a relaunched effect from showing the sheet again after a dismissal
            // while showSheet stays true.
            if (showSheet && !isDismissed.value) {
                sheetState.show()
            }
        }
    }
}
