/*
 * Renders the second step of the sender's assign flow as one card, driven entirely by
 * AssignSenderState.Step2. Each user action goes back out through onEvent or the onSkip and
 * onCancel callbacks; the composable never changes state itself. The card shows one of two views:
 * a summary of the confirmed selection, or a selection list. The list holds either a single
 * dependant-selection panel for the chosen ticket or a tappable row for each available ticket. One
 * modal sheet state is shared by every warning sheet and the cancel dialog, and each of them is
 * shown only while its viewState flag is set, so the state holder must clear that flag when it
 * receives the dismiss event.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step2

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.common.ui.WarningSheet
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderEvents
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignTheme
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common.NoTicketsLeftToAssign
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common.TicketSelectable
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common.TicketsSelectionSummary
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step3.CancelTransferDialog

/**
 * isGroupAdmin chooses the title text, allows the Skip button, and is forwarded inside the Edit
 * and Reset events. hasScannedTickets only hides the edit and trash icons.
 * assignToDependentEnabled gates the edit icon and the dependant panel, and is also forwarded with
 * each ticket click. The four string parameters are passed through unchanged to the summary and
 * the dependant panel.
 */
@Composable
internal fun Step2Section(
    isGroupAdmin: Boolean,
    assignToDependentEnabled: Boolean,
    viewState: AssignSenderState.Step2,
    hasScannedTickets: Boolean,
    onEvent: (AssignSenderEvents) -> Unit,
    onSkip: () -> Unit,
    onCancel: () -> Unit,
    dependantSectionTitle: String,
    dependantSectionSubtitle: String,
    defaultMainTicketSubtitleSelectionSummary: String,
    defaultDependentSubtitleSelectionSummary: String
) {
    // A single sheet state is created once per composition and handed to all three WarningSheets
    // and the CancelTransferDialog below. skipPartiallyExpanded = false lets the sheet rest
    // half-open as well as fully open.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    // This sheet is drawn outside the card and does not depend on any confirmation. Both buttons
    // send the same dismiss event, so the sheet stays on screen until the state holder clears
    // showEditInProgressWarning.
    if (viewState.showEditInProgressWarning) {
        WarningSheet(
            state = bottomSheetState,
            title = stringResource(R.string.tickets_assign_edit_in_progress_warning_title),
            message = stringResource(R.string.tickets_assign_edit_in_progress_warning_message),
            positiveButtonLabel = stringResource(R.string.tickets_assign_ok),
            onNegative = {
                onEvent(AssignSenderEvents.OnOwner.TicketConfirmed.OnDismissEditInProgressWarning)
            },
            onPositive = {
                onEvent(AssignSenderEvents.OnOwner.TicketConfirmed.OnDismissEditInProgressWarning)
            }
        )
    }
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 10.dp
        ),
        shape = RoundedCornerShape(3.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column {
            // A thin coloured strip across the top of the card appears only once a selection has
            // been confirmed. It visually marks the step as done.
            if (viewState.confirmed != null) {
                Box(
                    modifier = Modifier
                        .height(6.dp)
                        .fillMaxWidth()
                        .background(Color(android.graphics.Color.parseColor("#19a469")))
                )
            }
            Column(modifier = Modifier.padding(16.dp)) {
                Text(
                    text = stringResource(id = R.string.tickets_assign_step2),
                    color = Color(android.graphics.Color.parseColor("#646464")),
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the title all the width left over in the row. This pushes
                    // the Skip button or the edit and trash icons to the end, and a long title
                    // wraps instead of pushing them off screen.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(
                            id = if (isGroupAdmin) R.string.tickets_group_assign_step2_select_your_ticket
                            else R.string.tickets_assign_step2_select_your_ticket
                        ),
                        color = Color(android.graphics.Color.parseColor("#121212")),
                        style = MaterialTheme.typography.titleMedium
                    )
                    // Skip is offered only to group admins, and only before anything is confirmed
                    // and outside edit mode. It calls onSkip directly rather than sending an
                    // event.
                    if (isGroupAdmin && viewState.confirmed == null && !viewState.editMode) {
                        OutlinedButton(
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                            onClick = onSkip,
                            shape = RoundedCornerShape(4.dp),
                            border = BorderStroke(1.dp, AssignTheme.colors.primaryContainer)
                        ) {
                            Text(
                                stringResource(R.string.tickets_assign_skip),
                                color = AssignTheme.colors.primary
                            )
                        }
                    }
                    // The edit and trash actions need three things: a confirmed selection, no edit
                    // already running through the dependant panel, and no scanned tickets. The !=
                    // true comparison treats a null dependantSelection as not editing, so a plain
                    // confirmation still shows the icons.
                    if (viewState.confirmed != null
                        && viewState.dependantSelection?.isEditOperation != true
                        && !hasScannedTickets
                    ) {
                        if (assignToDependentEnabled) {
                            Image(
                                painter = painterResource(R.drawable.edit),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(20.dp)
                                    .clickable {
                                        // The Edit event carries the confirmed main ticket exactly
                                        // as it stands. That ticket can be null, because the trash
                                        // check below tests for it. The isGroupAdmin flag is sent
                                        // along with it.
                                        onEvent(
                                            AssignSenderEvents.OnOwner.TicketConfirmed.Edit(
                                                isGroupAdmin,
                                                viewState.confirmed.ticket
                                            )
                                        )
                                    },
                                contentScale = ContentScale.FillHeight
                            )
                        }
                        // The trash icon appears only when the confirmation has a main ticket. A
                        // confirmation with only dependant tickets can be edited here but not
                        // reset. The 8.dp spacer sits inside this branch, so no gap is left when
                        // the icon is hidden.
                        if (viewState.confirmed.ticket != null) {
                            Spacer(Modifier.width(8.dp))
                            Image(
                                painter = painterResource(R.drawable.trash),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(24.dp)
                                    .clickable {
                                        onEvent(
                                            AssignSenderEvents.OnOwner.TicketConfirmed.Reset(
                                                isGroupAdmin
                                            )
                                        )
                                    },
                                contentScale = ContentScale.FillBounds
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                // This is the same edit-operation test as above. A confirmed selection that is
                // being re-edited through the dependant panel falls into the else branch. The
                // selection list is shown in place of the summary while the old confirmation stays
                // in state.
                if (viewState.confirmed != null && viewState.dependantSelection?.isEditOperation != true) {
                    // summary
                    with(viewState.confirmed) {
                        // Inside with(viewState.confirmed), the names ticket, tickets and the show
                        // flags refer to the confirmed object. The summary therefore shows the
                        // main ticket and its dependant tickets, with the default subtitles passed
                        // in by the caller.
                        TicketsSelectionSummary(
                            mainTicket = ticket,
                            dependantTickets = tickets,
                            defaultMainSubtitle = defaultMainTicketSubtitleSelectionSummary,
                            defaultDependentSubtitle = defaultDependentSubtitleSelectionSummary,
                        )
                        // This warning can only appear together with the summary, since it reads a
                        // flag on the confirmed object. Both buttons send
                        // DismissUnassignTicketWarning.
                        if (showUnableToUnassignWarning) {
                            WarningSheet(
                                state = bottomSheetState,
                                title = stringResource(id = R.string.tickets_assign_step2_unable_unassign),
                                message = stringResource(id = R.string.tickets_assign_step2_unable_unassign_msg),
                                positiveButtonLabel = stringResource(id = R.string.tickets_assign_ok_gotit),
                                onNegative = {
                                    onEvent(
                                        AssignSenderEvents.OnOwner.TicketConfirmed.DismissUnassignTicketWarning
                                    )
                                },
                                onPositive = {
                                    onEvent(
                                        AssignSenderEvents.OnOwner.TicketConfirmed.DismissUnassignTicketWarning
                                    )
                                }
                            )
                        }
                        // Of the WarningSheets here, only this one sends different events from its
                        // two buttons. Dismissing it sends DismissBulkCancelSheet, while Continue
                        // sends BulkCancel.
                        if (showBulkCancelAssignSheet) {
                            // The attention icon is loaded inside the branch, so the painter is
                            // requested only while the bulk-cancel sheet is shown.
                            val icon = painterResource(id = R.drawable.ic_attention)
                            WarningSheet(
                                state = bottomSheetState,
                                title = stringResource(id = R.string.tickets_assign_bulk_cancel_sheet_title),
                                message = stringResource(id = R.string.tickets_assign_bulk_cancel_sheet_message),
                                positiveButtonLabel = stringResource(id = R.string.tickets_assign_bulk_cancel_sheet_continue),
                                onNegative = {
                                    onEvent(
                                        AssignSenderEvents.OnOwner.TicketConfirmed.DismissBulkCancelSheet
                                    )
                                },
                                onPositive = {
                                    onEvent(
                                        AssignSenderEvents.OnOwner.TicketConfirmed.BulkCancel
                                    )
                                },
                                image = icon
                            )
                        }
                    }
                } else {
                    // select section
                    if (viewState.tickets.any { it.status == Ticket.Status.AVAILABLE }) {
                        // The check above this loop requires at least one AVAILABLE ticket in both
                        // modes. When dependantSelection is set, the loop draws only the ticket
                        // whose id matches selectedTicket. When it is null, the loop draws a row
                        // for each AVAILABLE ticket. For example, with tickets [A available, B
                        // unavailable, C available] and no dependant selection, rows A and C are
                        // drawn with one divider between them.
                        viewState.tickets.forEachIndexed { index, ticket ->
                            if (viewState.dependantSelection != null) {
                                // If assignToDependentEnabled is false while a dependantSelection
                                // exists, no branch matches for any ticket. The loop then draws
                                // nothing, and only the cancel and dialog logic below can render.
                                if (assignToDependentEnabled && ticket.id == viewState.dependantSelection.selectedTicket.id) {
                                    with(viewState.dependantSelection) {
                                        // The whole selection state is passed as the first
                                        // argument, along with its preselected tickets and its
                                        // confirm-button flag. Each callback from the panel is
                                        // turned into an event; none of them changes local state.
                                        DependantSelection(
                                            this,
                                            selectedTickets = preselectedTickets,
                                            confirmButtonEnabled = this.isConfirmButtonEnabled,
                                            onSelectedTicketsChanged = {
                                                onEvent(
                                                    AssignSenderEvents.OnOwner.TicketSelected.SelectedDependantTicketsChanged(
                                                        it
                                                    )
                                                )
                                            },
                                            onCancel = {
                                                onEvent(
                                                    AssignSenderEvents.OnOwner.TicketSelected.Cancel
                                                )
                                            },
                                            onConfirm = { mainTicket, dependantTickets ->
                                                if (viewState.dependantSelection.isEditOperation) {
                                                    // An edit sends the original preselected tickets
                                                    // next to the new choice, so the receiver can
                                                    // compare old and new dependants. mainTicket is
                                                    // passed here even when it is null.
                                                    onEvent(
                                                        AssignSenderEvents.OnOwner.TicketSelected.Edit(
                                                            selectedTicket = mainTicket,
                                                            originalPreselectedTickets = viewState.dependantSelection.preselectedTickets,
                                                            selectedDependantTickets = dependantTickets
                                                        )
                                                    )
                                                } else {
                                                    // A new confirmation needs a main ticket. When
                                                    // mainTicket is null, pressing confirm sends no
                                                    // event at all and the panel stays open.
                                                    mainTicket?.let {
                                                        onEvent(
                                                            AssignSenderEvents.OnOwner.TicketSelected.Confirm(
                                                                mainTicket = it,
                                                                dependantTickets = dependantTickets
                                                            )
                                                        )
                                                    }
                                                }
                                            },
                                            onTicketsListSwitchChange = {
                                                onEvent(
                                                    AssignSenderEvents.OnOwner.TicketSelected.SwitchTicketsVisibility(
                                                        it
                                                    )
                                                )
                                            },
                                            dependantSectionTitle = dependantSectionTitle,
                                            dependantSectionSubtitle = dependantSectionSubtitle
                                        )
                                    }
                                }
                            } else {
                                // In plain list mode, tickets that are not AVAILABLE are skipped
                                // without any placeholder.
                                if (ticket.status == Ticket.Status.AVAILABLE) {
                                    // Tapping a row sends the ticket together with
                                    // assignToDependentEnabled. The decision about what follows
                                    // the tap is left to whoever handles the Click event.
                                    TicketSelectable(
                                        ticket = ticket,
                                        my = stringResource(id = R.string.tickets_assign_step2_my_ticket),
                                        onClick = {
                                            onEvent(
                                                AssignSenderEvents.OnOwner.SelectTicket.Click(
                                                    it,
                                                    assignToDependentEnabled
                                                )
                                            )
                                        }
                                    )
                                    // The index counts all tickets, not only available ones. A
                                    // divider therefore appears only when another available ticket
                                    // follows later in the full list. For example, with [A available, B
                                    // unavailable], no divider is drawn under A because nothing
                                    // visible follows it.
                                    if (viewState.tickets.drop(index + 1).any { it.status == Ticket.Status.AVAILABLE }) {
                                        Divider(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(top = 8.dp, bottom = 8.dp),
                                            color = Color(android.graphics.Color.parseColor("#d6d6d6"))
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // This message replaces the whole list whenever no ticket is AVAILABLE,
                        // even if a dependantSelection is set or edit mode is on.
                        NoTicketsLeftToAssign()
                    }
                    // The Cancel button appears only in edit mode while no dependant panel is
                    // open, because the panel provides its own cancel that sends
                    // TicketSelected.Cancel. This button calls the onCancel callback rather than
                    // sending an event.
                    if (viewState.editMode && viewState.dependantSelection == null) {
                        Spacer(modifier = Modifier.height(8.dp))
                        TextButton(
                            modifier = Modifier.fillMaxWidth(),
                            onClick = onCancel
                        ) {
                            Text(stringResource(R.string.tickets_assign_cancel))
                        }
                    }
                }
                // The dialog sits outside the summary and selection branch, so it can appear in
                // either view. The main action, labelled close, sends OnCancelRemoveAssign. The
                // second action, labelled yes, sends OnConfirmRemoveAssign. onCancel is passed as
                // null.
                if (viewState.confirmationDialog) {
                    CancelTransferDialog(
                        sheetState = bottomSheetState,
                        title = stringResource(id = R.string.tickets_group_assign_step2_confirm_cancel_dialog_title),
                        description = stringResource(id = R.string.tickets_group_assign_step2_confirm_cancel_dialog_description),
                        btnMainActionText = stringResource(R.string.tickets_assign_close),
                        btnSecondActionText = stringResource(R.string.tickets_assign_step3_cancel_yes),
                        onMainAction = {
                            onEvent(AssignSenderEvents.OnOwner.TicketConfirmed.OnCancelRemoveAssign)
                        },
                        onCancel = null,
                        onSecondAction = {
                            onEvent(AssignSenderEvents.OnOwner.TicketConfirmed.OnConfirmRemoveAssign)
                        })
                }
            }
        }
    }
}
