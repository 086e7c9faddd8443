/*
 * Chooses the bottom sheet for a pending transfer's details: AssignDetailsSheet for Assign and
 * PendingTransferDetailsBottomSheet for Invite. Both branches dismiss the same way: they close the
 * fragment's bottom sheet, then tell the events view model and the pending tickets toast view
 * model to consume the details state. On accept, both send OnAcceptPendingTransfer with the
 * details.
 */
package com.dranotix.tickets.eventlist

import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.Composable

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.banner.presentation.PendingTicketsToastEvents
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.details.ui.AssignDetailsSheet
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.ui.screen.PendingTransferDetailsBottomSheet
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details.PendingTransferDetails

@Composable
fun PendingTransferDetailsSheetContent(
    pendingTransferDetails: PendingTransferDetails,
    fragment: EventsFragment,
    it: () -> Unit
) {
    when (pendingTransferDetails) {
        is PendingTransferDetails.Assign -> {
            // Cancel clears the details state in both view models after dismissing the sheet.
            // Confirm only sends the accept intent, leaving the sheet open and the state in place.
            AssignDetailsSheet(
                assignDetails = pendingTransferDetails,
                onCancel = {
                    fragment.bottomSheetDialog.dismiss()
                    fragment.eventsViewModel(EventsViewModel.Intent.ConsumePendingTransferDetailsState)
                    fragment.pendingTicketsToastViewModel.onEvent(
                        PendingTicketsToastEvents.ConsumePendingTransferDetailsState
                    )
                },
                onConfirm = {
                    fragment.eventsViewModel(
                        EventsViewModel.Intent.OnAcceptPendingTransfer(
                            pendingTransferDetails
                        )
                    )
                },
                onLearnMore = {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        // The link comes from the tickets_assign_learn_more_link_prod string
                        // resource and is parsed as a URI for an ACTION_VIEW intent.
                        data = Uri.parse(
                            fragment.getString(
                                R.string.tickets_assign_learn_more_link_prod
                            )
                        )
                    }
                    if (intent.resolveActivity(fragment.requireContext().packageManager) != null) {
                        // This is reached only when some activity can handle the intent, which
                        // avoids ActivityNotFoundException. Otherwise the tap does nothing.
                        fragment.startActivity(intent)
                    }
                }
            )
        }

        is PendingTransferDetails.Invite -> {
            // Unlike the Assign branch, this one passes the events view model itself to the sheet
            // and offers no learn-more action.
            PendingTransferDetailsBottomSheet(
                eventsViewModel = fragment.eventsViewModel,
                pendingTransferDetails = pendingTransferDetails,
                onDismiss = {
                    fragment.bottomSheetDialog.dismiss()
                    fragment.eventsViewModel(EventsViewModel.Intent.ConsumePendingTransferDetailsState)
                    fragment.pendingTicketsToastViewModel.onEvent(
                        PendingTicketsToastEvents.ConsumePendingTransferDetailsState
                    )
                },
                onAcceptPendingTransfer = {
                    fragment.eventsViewModel(
                        EventsViewModel.Intent.OnAcceptPendingTransfer(
                            pendingTransferDetails
                        )
                    )
                }
            )
        }
    }
}
