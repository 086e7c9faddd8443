/*
 * Shows the add-to-wallet modal sheet inside a ComposeView that it adds to this layout, and opens
 * the sheet once after the first composition. Each add button runs the caller's action and then
 * closes the sheet, while dismissing only closes it. Closing waits for the hide animation to
 * finish before it removes the host view, so the sheet never vanishes mid-animation.
 */
package com.dranotix.tickets.event_tickets.addtowalletsheet

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.launch

internal fun ConstraintLayout.showAddToWalletBottomSheet(
    onAddAllTickets: () -> Unit,
    onAddMyTickets: () -> Unit
) {
    val composeView = ComposeView(context)
    // Every call adds a new host view, and closeBottomSheet is the only place that removes it.
    addView(composeView)
    composeView.run {
        setContent {
            val oStateScope = rememberCoroutineScope()
            val oSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
            // Hides the sheet, then detaches its host view from this layout.
            val closeBottomSheet: () -> Unit = {
                oStateScope.launch {
                    oSheetState.hide()
                    this@showAddToWalletBottomSheet.removeView(this@run)
                }
            }
            AddToWalletBottomSheet(
                sheetState = oSheetState,
                onAddAllTicketsToWalletClick = {
                    onAddAllTickets()
                    closeBottomSheet()
                },
                onAddMyTicketsToWalletClick = {
                    onAddMyTickets()
                    closeBottomSheet()
                },
                dismissSheet = closeBottomSheet,
            )
            // The Unit key makes the show run once, not again on each recomposition.
            LaunchedEffect(Unit) {
                oStateScope.launch {
                    oSheetState.show()
                }
            }
        }
    }
}
