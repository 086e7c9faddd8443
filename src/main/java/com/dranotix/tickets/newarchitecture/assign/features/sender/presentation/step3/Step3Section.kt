/*
 * Draws step 3 of the assign-sender flow as a Compose card, along with the sheets and dialogs that
 * sit on top of it. Which ticket list appears, and which overlays show, depends only on flags and
 * nullable fields in AssignSenderState.Step3. Every tap goes out as an AssignSenderEvents value
 * through onEvent, and the new state comes back in through viewState. Apart from sheet states and
 * activity-result launchers, the composable holds no state of its own. Contact picking runs in a
 * chain: a permission check, then the system contacts picker, then an event carrying the contact
 * URI. Navigation calls on the navigator are each followed by OnResetNavigations.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step3

import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.PermissionChecker
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.common.ui.WarningSheet
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.ui.CountriesSelectorParams
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.AssignUpdateIncomplete
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetAcceptTicketsMessageUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetTransferSentMessageUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.navigation.AssignSenderNavigator
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderEvents
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common.NoTicketsAvailable
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common.NotificationSheet
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common.TicketNonSelectable
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common.TicketSelectable

/**
 * The text parameters arrive already resolved and are used as given. isGroupAdmin is only
 * forwarded to AssigneeSelection. assignToDependentEnabled is forwarded to AssigneeSelection and
 * is also copied into the SelectContact and Confirm events that this section builds.
 */
@Composable
internal fun Step3Section(
    isGroupAdmin: Boolean,
    assignToDependentEnabled: Boolean,
    viewState: AssignSenderState.Step3,
    onEvent: (AssignSenderEvents) -> Unit,
    navigator: AssignSenderNavigator,
    step3MessageTitleCancelAssign: String,
    step3MessageCancelAssign: String,
    step3MessageReassign: String,
    dependantSectionTitle: String,
    dependantSectionSubtitle: String,
    defaultSubtitleSelectionSummary: String,
) {
    // The context is read during composition. It is used for the READ_CONTACTS check and for the
    // locale country sent with UsePhone.
    val context = LocalContext.current

    // RESULT_OK with a non-null contact URI asks for the contact's details; a result without data
    // sends no event. A cancelled pick clears the request, so the picker is not launched again.
    val pickContactLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Both the returned Intent and its data Uri may be null. The RequestContactDetails
            // event is sent only when both are present.
            result.data?.data?.let { contactUri ->
                onEvent(
                    AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.AddFromMyContacts
                        .RequestContactDetails(contactUri)
                )
            }
        } else {
            // This branch takes every result code other than RESULT_OK, not just RESULT_CANCELED.
            onEvent(AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.AddFromMyContacts.Dismiss)
        }
    }

    // Opens the contacts picker straight away when READ_CONTACTS is granted. When it is denied,
    // the request is cleared, so the permission is not asked for again until the member taps again.
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            // This is the same ACTION_PICK Intent on Contacts.CONTENT_URI that the composition
            // launches when permission is already granted. Its result goes back to
            // pickContactLauncher above.
            pickContactLauncher.launch(
                Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI
                )
            )
        } else {
            onEvent(AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.AddFromMyContacts.Dismiss)
        }
    }

    // The result code and data are ignored. However the composer app returns,
    // MessageComposerClosed is sent. This launcher is handed to the MessageComposer for the
    // transfer-sent notification.
    val notificationAppLauncherForTransferSent = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            onEvent(
                AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected
                    .MessageComposerClosed
            )
        }
    )

    // This mirrors the transfer-sent launcher. Any return from the app sends
    // MessageComposerClosedForTransferCancelled, and the launcher is used only by the
    // transfer-cancelled MessageComposer.
    val notificationAppLauncherForTransferCancelled = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            onEvent(
                AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected
                    .MessageComposerClosedForTransferCancelled
            )
        }
    )

    // One sheet state is shared by the three WarningSheets and the confirmed cancel-transfer
    // dialog. All four therefore read and change the same expanded or hidden state.
    val manageTicketsSheetState = rememberModalBottomSheetState()
    // This state is used only by the NotificationSheet for a contact that already has tickets
    // assigned.
    val contactAlreadyAssignedSheetState = rememberModalBottomSheetState()
    // skipPartiallyExpanded = true makes the sheet open straight to full height. It is passed to
    // NewContact for manual phone or mail entry.
    val newContactSheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // This fully expanding sheet state is shared by the reassign confirmation dialog and the
    // assign-update-incomplete dialog.
    val cancelTransferDialogSheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Navigation runs once in an effect while the flag is set, and OnResetNavigations follows it
    // so the flag is cleared.
    if (viewState.startTransferFlow) {
        // The Unit key means recompositions do not restart the effect while the flag stays true.
        // If the flag is set again after being cleared, the branch enters composition anew and the
        // effect runs again.
        LaunchedEffect(Unit) {
            navigator.toTransfer()
            onEvent(AssignSenderEvents.OnResetNavigations)
        }
    }

    // Both buttons send the same dismiss event, so the error is cleared the same way however the
    // sheet is closed.
    if (viewState.showNoTransferrableTicketsError) {
        WarningSheet(
            state = manageTicketsSheetState,
            title = stringResource(id = R.string.tickets_assign_transfer_disabled_title),
            message = stringResource(id = R.string.tickets_assign_transfer_disabled_msg),
            positiveButtonLabel = stringResource(id = R.string.tickets_assign_ok),
            onPositive = remember(onEvent) {
                {
                    onEvent(AssignSenderEvents.OnAssignee.DismissNoTransferrableTicketsError)
                }
            },
            onNegative = remember(onEvent) {
                {
                    onEvent(AssignSenderEvents.OnAssignee.DismissNoTransferrableTicketsError)
                }
            }
        )
    }

    // Each of the three warning flags is checked on its own, in this order. Any that are true
    // compose their own WarningSheet.
    if (viewState.showTransferWarning) {
        WarningSheet(
            state = manageTicketsSheetState,
            title = stringResource(id = R.string.tickets_assign_step3_no_tickets_transferrable),
            message = stringResource(id = R.string.tickets_assign_step3_no_tickets_transferrable_msg),
            positiveButtonLabel = stringResource(id = R.string.tickets_assign_ok_got_it),
            onPositive = remember(onEvent) {
                {
                    // The positive and negative actions both send
                    // DismissNoTicketsAvailableForTransferWarning, so either way out clears the
                    // warning.
                    onEvent(AssignSenderEvents.OnAssignee.DismissNoTicketsAvailableForTransferWarning)
                }
            },
            onNegative = remember(onEvent) {
                {
                    onEvent(AssignSenderEvents.OnAssignee.DismissNoTicketsAvailableForTransferWarning)
                }
            }
        )
    }

    // The dismiss event belongs to the Confirmed event group, even though the flag is read from
    // the top level of Step3.
    if (viewState.showEditInProgressWarning) {
        WarningSheet(
            state = manageTicketsSheetState,
            title = stringResource(id = R.string.tickets_assign_edit_in_progress_warning_title),
            message = stringResource(id = R.string.tickets_assign_edit_in_progress_warning_message),
            positiveButtonLabel = stringResource(id = R.string.tickets_assign_ok),
            onPositive = remember(onEvent) {
                {
                    onEvent(AssignSenderEvents.OnAssignee.Confirmed.OnDismissEditInProgressWarning)
                }
            },
            onNegative = remember(onEvent) {
                {
                    onEvent(AssignSenderEvents.OnAssignee.Confirmed.OnDismissEditInProgressWarning)
                }
            }
        )
    }

    // The dialog is shown only while the confirmed state carries a showCancelTransferDialog value.
    // No cancel action is passed (onCancel = null).
    viewState.confirmed?.showCancelTransferDialog?.let { cancelTransferDialog ->
        CancelTransferDialog(
            sheetState = manageTicketsSheetState,
            title = step3MessageTitleCancelAssign,
            description = step3MessageCancelAssign,
            btnMainActionText = stringResource(id = R.string.tickets_assign_step3_assign_update_incomplete_go_back),
            btnSecondActionText = stringResource(id = R.string.tickets_assign_step3_cancel_yes),
            onMainAction = remember(onEvent) {
                {
                    // The main action, labelled go back, only dismisses the dialog. The
                    // cancellation goes through only from the second action.
                    onEvent(AssignSenderEvents.OnAssignee.Confirmed.CancelTransferDialog.Dismiss)
                }
            },
            onSecondAction = remember(onEvent, cancelTransferDialog) {
                {
                    // The contact and ticket come from the dialog value captured here. Because
                    // cancelTransferDialog is a remember key, a new dialog value rebuilds the
                    // lambda instead of confirming an older pair.
                    onEvent(
                        AssignSenderEvents.OnAssignee.Confirmed.CancelTransferDialog.Confirm(
                            cancelTransferDialog.contact,
                            cancelTransferDialog.ticket
                        )
                    )
                }
            },
            onCancel = null
        )
    }

    // The sheet appears while contactAlreadyAssignedError is set. The contact's first name and
    // last name, in that order, are the format arguments of the description.
    viewState.assigneeSelection?.contactAlreadyAssignedError?.let { contactError ->
        NotificationSheet(
            sheetState = contactAlreadyAssignedSheetState,
            title = stringResource(id = R.string.tickets_assign_step3_no_tickets_assignable),
            description = stringResource(
                id = R.string.tickets_assign_step3_ticket_assigned_message,
                contactError.contact.firstName,
                contactError.contact.lastName
            ),
            onDone = remember(onEvent) {
                {
                    onEvent(AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.DismissUnableToAssignSeatWarning)
                }
            }
        )
    }

    // Both buttons send EditContact with the same updatedContact and preselectedTickets. Only
    // needsToAcceptAssignment differs: true for the main action labelled cancel, and false for the
    // send-all action. Closing the dialog any other way sends DismissConfirmContactEditDialog.
    viewState.assigneeSelection?.contactSelected?.showConfirmContactEditDialog?.let { showConfirmContactEditDialog ->
        CancelTransferDialog(
            sheetState = cancelTransferDialogSheetState,
            title = stringResource(id = R.string.tickets_assign_step3_reassign_tickets_title),
            description = step3MessageReassign,
            btnMainActionText = stringResource(id = R.string.tickets_assign_step3_reassign_cancel),
            btnSecondActionText = stringResource(id = R.string.tickets_assign_step3_reassign_send_all),
            onMainAction = remember(onEvent, showConfirmContactEditDialog, viewState) {
                {
                    // preselectedTickets is read when the button is clicked, from the viewState
                    // captured when the lambda was remembered. Because viewState is a remember
                    // key, that capture is always the latest state.
                    onEvent(
                        AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.EditContact(
                            newContact = showConfirmContactEditDialog.updatedContact,
                            selectedTickets = viewState.assigneeSelection.contactSelected.preselectedTickets,
                            needsToAcceptAssignment = true
                        )
                    )
                }
            },
            onSecondAction = remember(onEvent, showConfirmContactEditDialog, viewState) {
                {
                    onEvent(
                        AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.EditContact(
                            newContact = showConfirmContactEditDialog.updatedContact,
                            selectedTickets = viewState.assigneeSelection.contactSelected.preselectedTickets,
                            needsToAcceptAssignment = false
                        )
                    )
                }
            },
            onCancel = remember(onEvent) {
                {
                    // This is the only path that closes the reassign dialog without sending
                    // EditContact.
                    onEvent(AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.DismissConfirmContactEditDialog)
                }
            }
        )
    }

    // The dialog branches on the two AssignUpdateIncomplete subtypes.
    // ReassignToOriginalRecipientSuccess shows the contact's names and offers both go back and
    // edit. ReassignToOriginalRecipientFailed shows the unassigned message and has only the main
    // action.
    viewState.assigneeSelection?.contactSelected?.assignUpdateIncompleteDialog?.let { assignUpdateIncompleteResult ->
        CancelTransferDialog(
            sheetState = cancelTransferDialogSheetState,
            title = stringResource(id = R.string.tickets_assign_step3_assign_update_incomplete_title),
            description = when (assignUpdateIncompleteResult) {
                is AssignUpdateIncomplete.ReassignToOriginalRecipientFailed -> stringResource(
                    id = R.string.tickets_assign_step3_assign_update_incomplete_unassigned_message
                )
                is AssignUpdateIncomplete.ReassignToOriginalRecipientSuccess -> stringResource(
                    id = R.string.tickets_assign_step3_assign_update_incomplete_message,
                    assignUpdateIncompleteResult.contact.firstName,
                    assignUpdateIncompleteResult.contact.lastName
                )
            },
            btnMainActionText = stringResource(id = R.string.tickets_assign_step3_assign_update_incomplete_go_back),
            btnSecondActionText = stringResource(id = R.string.tickets_assign_step3_assign_update_incomplete_edit),
            onMainAction = remember(onEvent, assignUpdateIncompleteResult) {
                {
                    // With the result as a remember key, a change from one subtype to the other
                    // rebuilds this lambda, so the main action sends GoBack or CloseEdit to match.
                    when (assignUpdateIncompleteResult) {
                        is AssignUpdateIncomplete.ReassignToOriginalRecipientSuccess -> {
                            // In the success case the main action sends GoBack.
                            onEvent(AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.AssignUpdateIncomplete.GoBack)
                        }
                        is AssignUpdateIncomplete.ReassignToOriginalRecipientFailed -> {
                            // In the failed case the same main button sends CloseEdit instead of
                            // GoBack.
                            onEvent(AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.AssignUpdateIncomplete.CloseEdit)
                        }
                    }
                }
            },
            onSecondAction = when (assignUpdateIncompleteResult) {
                is AssignUpdateIncomplete.ReassignToOriginalRecipientSuccess -> {
                    // The remember call sits inside one when branch, so it is composed only while
                    // the success subtype is shown.
                    remember(onEvent) {
                        {
                            onEvent(AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.AssignUpdateIncomplete.Edit)
                        }
                    }
                }
                is AssignUpdateIncomplete.ReassignToOriginalRecipientFailed -> {
                    // For the failed subtype the second action is null, so the Edit event can only
                    // be sent in the success case.
                    null
                }
            },
            onCancel = null
        )
    }

    // The card holds the step header, the transfer row, one of three ticket lists and the
    // manage-tickets navigation check.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(3.dp),
        colors = CardDefaults.cardColors(Color.White),
        elevation = CardDefaults.cardElevation(10.dp)
    ) {
        Column {
            // The 6 dp full-width strip at the top of the card is drawn only when
            // allTicketsAssigned is true.
            if (viewState.allTicketsAssigned) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(6.dp)
                        .background(Color(android.graphics.Color.parseColor("#19a469")))
                )
            }
            // This is the fixed header block: the step label, the title and the explanation text,
            // separated by 8 dp spacers.
            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.tickets_assign_step3),
                    style = MaterialTheme.typography.bodyMedium,
                    color = Color(android.graphics.Color.parseColor("#646464"))
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(id = R.string.tickets_assign_step3_assign_tickets),
                    style = MaterialTheme.typography.titleMedium,
                    color = Color(android.graphics.Color.parseColor("#121212"))
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(id = R.string.tickets_assign_step3_assign_tickets_msg),
                    style = MaterialTheme.typography.bodyMedium,
                    color = Color(android.graphics.Color.parseColor("#646464"))
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The grey row does not navigate by itself. A tap only sends RequestStartTransfer,
                // and navigation to the transfer screen happens through the startTransferFlow
                // effect above.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            Color(android.graphics.Color.parseColor("#f6f6f6")),
                            RoundedCornerShape(3.dp)
                        )
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                        .clickable {
                            onEvent(AssignSenderEvents.OnAssignee.RequestStartTransfer)
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.info),
                        contentDescription = "",
                        contentScale = ContentScale.Crop
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.tickets_assign_step3_transfer_ticket_sold),
                        style = MaterialTheme.typography.bodyMedium,
                        color = Color(android.graphics.Color.parseColor("#121212"))
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Image(
                        painter = painterResource(id = R.drawable.chevron),
                        contentDescription = "",
                        contentScale = ContentScale.Crop
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))

                // The first matching branch wins. An assigneeSelection hides the confirmed list
                // even if confirmed is also set, and the plain available-ticket list shows only
                // when both are null.
                when {
                    viewState.assigneeSelection != null -> {

                        // This returns true only when a contact is selected, that selection is not
                        // an edit operation, and the ticket's status is AVAILABLE. With no
                        // contactSelected it returns false.
                        fun isNonSelectable(state: AssignSenderState.Step3.AssigneeSelection.SelectionTicket) =
                            viewState.assigneeSelection.contactSelected?.let { contactSelected ->
                                !contactSelected.isEditOperation && state.ticket.status == Ticket.Status.AVAILABLE
                            } ?: false

                        // A null tickets list draws no rows. Every ticket still gets a leading
                        // spacer, including tickets that end up drawing nothing.
                        viewState.assigneeSelection.tickets?.let { tickets ->
                            tickets.forEachIndexed { index, assignTicketState ->
                                Spacer(modifier = Modifier.height(8.dp))

                                // isSelectable holds the ticket's isSelected flag. isUnSelectable
                                // holds the result of isNonSelectable for it.
                                val isSelectable = assignTicketState.isSelected
                                val isUnSelectable = isNonSelectable(assignTicketState)

                                when {
                                    // isSelectable is checked first, so a selected AVAILABLE
                                    // ticket gets the editor rather than the non-selectable row. A
                                    // ticket matching neither case draws nothing after its spacer.
                                    isSelectable -> {
                                        // Each selected ticket gets its own AssigneeSelection, and
                                        // all of them receive the same selectContact and
                                        // contactSelected from the state.
                                        AssigneeSelection(
                                            isGroupAdmin = isGroupAdmin,
                                            assignToDependentEnabled = assignToDependentEnabled,
                                            ticket = assignTicketState.ticket,
                                            selectContact = viewState.assigneeSelection.selectContact,
                                            contactSelected = viewState.assigneeSelection.contactSelected,
                                            onEvent = onEvent,
                                            dependantSectionTitle = dependantSectionTitle,
                                            dependantSectionSubtitle = dependantSectionSubtitle
                                        )
                                    }
                                    isUnSelectable -> {
                                        TicketNonSelectable(
                                            ticket = assignTicketState.ticket,
                                        )
                                    }
                                }

                                // Take [A selected, B neither, C non-selectable]. A gets a divider
                                // because C is drawn later. B draws nothing. C gets no divider
                                // because nothing after it is drawn.
                                if (isSelectable || isUnSelectable) {
                                    // A divider follows only when a later ticket in the list is
                                    // drawn too, so none is left under the last drawn ticket.
                                    if (tickets.drop(index + 1).any { it.isSelected || isNonSelectable(it) }) {
                                        // The list's dividers use 8 dp above and 8 dp below. The
                                        // confirmed list uses 16 dp above.
                                        Divider(
                                            color = Color(android.graphics.Color.parseColor("#d6d6d6")),
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(
                                                    top = 8.dp,
                                                    bottom = 8.dp
                                                )
                                        )
                                    }
                                }
                            }
                        }

                        // With no selectContact or no source, nothing extra is composed below the
                        // tickets.
                        viewState.assigneeSelection.selectContact?.source?.let selectContact@{ source ->
                            when (source) {
                                is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Native -> {
                                    // The permission check and launch happen during composition,
                                    // not in an effect. A granted permission opens the picker
                                    // directly. Any other result goes through
                                    // requestPermissionLauncher, whose callback opens the same
                                    // picker or sends Dismiss.
                                    if (source.showContactPicker) {
                                        when (PermissionChecker.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS)) {
                                            PermissionChecker.PERMISSION_GRANTED -> {
                                                pickContactLauncher.launch(
                                                    Intent(
                                                        Intent.ACTION_PICK,
                                                        ContactsContract.Contacts.CONTENT_URI
                                                    )
                                                )
                                            }
                                            else -> {
                                                // This is reached for any result other than
                                                // PERMISSION_GRANTED, including
                                                // PERMISSION_DENIED_FOR_APP_OP.
                                                requestPermissionLauncher.launch(android.Manifest.permission.READ_CONTACTS)
                                            }
                                        }
                                    }

                                    // The dialog is shown whenever the Native source carries
                                    // contactDetails. Because assignToDependentEnabled is a
                                    // remember key, a change to the flag rebuilds the click
                                    // handler so the event carries the current value.
                                    source.contactDetails?.let { selectContactStateContactDetails ->
                                        ContactSelectionDialog(
                                            contactDetails = selectContactStateContactDetails,
                                            onItemClicked = remember(
                                                onEvent,
                                                assignToDependentEnabled
                                            ) {
                                                { contact ->
                                                    onEvent(
                                                        AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.AddFromMyContacts.SelectContact(
                                                            contact = contact,
                                                            assignToDependentEnabled = assignToDependentEnabled
                                                        )
                                                    )
                                                }
                                            },
                                            onDismiss = remember(onEvent) {
                                                {
                                                    // Dismissing the contact dialog sends the same
                                                    // Dismiss event as a cancelled pick or a refused
                                                    // permission.
                                                    onEvent(AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.AddFromMyContacts.Dismiss)
                                                }
                                            }
                                        )
                                    }
                                }

                                is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Phone,
                                is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail -> {
                                    // Phone and Mail sources share this branch and the same
                                    // NewContact sheet. The source is passed through as its
                                    // viewState.
                                    NewContact(
                                        sheetState = newContactSheetState,
                                        viewState = source,
                                        onChangeManualContactType = remember(onEvent, context) {
                                            { type ->
                                                onEvent(
                                                    when (type) {
                                                        // The when covers both Contact.Type values, MAIL and
                                                        // PHONE. Switching to mail sends UseMail with no
                                                        // arguments.
                                                        Contact.Type.MAIL -> {
                                                            AssignSenderEvents.OnAssignee.TicketSelected
                                                                .SelectContact.EnterManually.UseMail
                                                        }
                                                        Contact.Type.PHONE -> {
                                                            // The country is the two-letter region of the
                                                            // configuration's locale: a locale of en_US gives
                                                            // "US". A locale with no region gives an empty
                                                            // string.
                                                            AssignSenderEvents.OnAssignee.TicketSelected
                                                                .SelectContact.EnterManually.UsePhone(
                                                                    context.resources.configuration.locale.country
                                                                )
                                                        }
                                                    }
                                                )
                                            }
                                        },
                                        onCancel = remember(onEvent) {
                                            {
                                                onEvent(
                                                    AssignSenderEvents.OnAssignee.TicketSelected
                                                        .SelectContact.EnterManually.Cancel
                                                )
                                            }
                                        },
                                        onConfirm = remember(onEvent, assignToDependentEnabled) {
                                            { contact ->
                                                onEvent(
                                                    AssignSenderEvents.OnAssignee.TicketSelected
                                                        .SelectContact.EnterManually.Confirm(
                                                            contact = contact,
                                                            assignToDependentEnabled = assignToDependentEnabled
                                                        )
                                                )
                                            }
                                        },
                                        countriesSelectorParams = (source as? AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Phone)?.let { phone ->
                                            if (phone.defaultCountry != null && phone.countryOptions != null) {
                                                // Selector params exist only for a Phone source
                                                // whose defaultCountry and countryOptions are both
                                                // non-null. A Mail source fails the as? cast and
                                                // gets null, and so does a Phone source missing
                                                // either field.
                                                CountriesSelectorParams(
                                                    selectedCountryOption = phone.defaultCountry,
                                                    countryOptions = phone.countryOptions,
                                                    isCountriesSelectorOpened = phone.isCountrySelectorOpened,
                                                    onOpenCountriesSelector = remember(onEvent, phone) {
                                                        {
                                                            // phone is a remember key, so OpenCountrySelector
                                                            // always carries the defaultCountry of the current
                                                            // source.
                                                            onEvent(
                                                                AssignSenderEvents.OnAssignee.TicketSelected
                                                                    .SelectContact.EnterManually.OpenCountrySelector(phone.defaultCountry)
                                                            )
                                                        }
                                                    },
                                                    onSelectorCountryOption = remember(onEvent) {
                                                        {
                                                            // it is the option the selector passes back when the
                                                            // member picks a country.
                                                            onEvent(
                                                                AssignSenderEvents.OnAssignee.TicketSelected
                                                                    .SelectContact.EnterManually.SelectCountryOption(it)
                                                            )
                                                        }
                                                    },
                                                    onDismissCountrySelector = remember(onEvent) {
                                                        {
                                                            onEvent(
                                                                AssignSenderEvents.OnAssignee.TicketSelected
                                                                    .SelectContact.EnterManually.DismissCountrySelector
                                                            )
                                                        }
                                                    }
                                                )
                                            } else {
                                                null
                                            }
                                        }
                                    )
                                }
                            }
                        }
                    }
                    // The filter and the emptiness check run before any row is drawn. If nothing
                    // is left after filtering, the chain ends in null and NoTicketsAvailable is
                    // shown instead.
                    viewState.confirmed != null -> {

                        // Unassigned tickets are only listed while they are still available
                        viewState.confirmed.tickets
                            .filterNot { it.assignee == null && it.ticket.status != Ticket.Status.AVAILABLE }
                            .takeIf { it.isNotEmpty() }
                            ?.let { confirmedTickets ->
                                confirmedTickets.forEachIndexed { index, confirmedTicket ->
                                    Spacer(modifier = Modifier.height(8.dp))

                                    // The let returns the Unit from ConfirmedAssignee, so the
                                    // elvis to TicketSelectable runs only when the ticket has no
                                    // assignee.
                                    confirmedTicket.assignee?.let { confirmedAssignee ->
                                        ConfirmedAssignee(
                                            assignee = confirmedAssignee,
                                            onResetCallback = remember(
                                                onEvent,
                                                confirmedAssignee
                                            ) {
                                                {
                                                    // Delete sends the assignee's contact together with
                                                    // its selectedTicket as ticketsToDelete.
                                                    onEvent(
                                                        AssignSenderEvents.OnAssignee
                                                            .Confirmed.Delete(
                                                                contact = confirmedAssignee.contact,
                                                                ticketsToDelete = confirmedAssignee.selectedTicket
                                                            )
                                                    )
                                                }
                                            },
                                            onEditCallback = remember(onEvent, confirmedAssignee) {
                                                {
                                                    // Edit carries only the contact, not the tickets.
                                                    onEvent(
                                                        AssignSenderEvents.OnAssignee
                                                            .Confirmed.Edit(
                                                                contact = confirmedAssignee.contact
                                                            )
                                                    )
                                                }
                                            },
                                            defaultSubtitleSelectionSummary = defaultSubtitleSelectionSummary
                                        )
                                    } ?: TicketSelectable(
                                        ticket = confirmedTicket.ticket,
                                        btnText = stringResource(id = R.string.tickets_assign_step3_assign_this_ticket),
                                        onClick = remember(onEvent) {
                                            { ticket ->
                                                onEvent(AssignSenderEvents.OnAssignee.SelectTicket.Assign(ticket))
                                            }
                                        }
                                    )

                                    // Dividers go only between rows. With three confirmed tickets,
                                    // indices 0 and 1 get one and index 2 does not.
                                    if (index < confirmedTickets.size - 1) {
                                        Divider(
                                            color = Color(android.graphics.Color.parseColor("#d6d6d6")),
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(
                                                    top = 16.dp,
                                                    bottom = 8.dp
                                                )
                                        )
                                    }
                                }
                            }
                            ?: NoTicketsAvailable()

                        // The sent notification gets its own launcher, so the composer's return
                        // sends MessageComposerClosed. failureMessage is built only when the toast
                        // message is the TransferSent kind, and is null otherwise.
                        viewState.confirmed.transferSentNotification?.let { transferSentNotification ->
                            MessageComposer(
                                notificationAppLauncher = notificationAppLauncherForTransferSent,
                                failureMessage = (transferSentNotification.toastMessage as? AssignSenderState.Step3.Confirmed.TransferSentOrCancelledNotification.ToastMessage.TransferSent)?.let {
                                    when (val message = it.message) {
                                        is GetTransferSentMessageUseCase.TransferSentMessage.NewAssign -> {
                                            // A null contact type falls back to the default string
                                            // through the elvis. PHONE and MAIL map to their SMS
                                            // and email labels.
                                            val contactTypeName = when (message.contactType) {
                                                null -> {
                                                    null
                                                }
                                                Contact.Type.PHONE -> {
                                                    stringResource(id = R.string.tickets_assign_sms)
                                                }
                                                Contact.Type.MAIL -> {
                                                    stringResource(id = R.string.tickets_assign_email)
                                                }
                                            } ?: stringResource(id = R.string.tickets_assign_default_value)
                                            // The format arguments are the contact type name
                                            // first, then the contact name.
                                            stringResource(
                                                id = R.string.tickets_assign_contact_message,
                                                contactTypeName,
                                                message.contactName
                                            )
                                        }
                                        // UpdatedAssign is matched by equality, without is, so it
                                        // carries no data and gives a fixed text.
                                        GetTransferSentMessageUseCase.TransferSentMessage.UpdatedAssign -> {
                                            stringResource(id = R.string.tickets_assign_step3_tickets_updated)
                                        }
                                    }
                                },
                                onToastDisplayedCallback = remember(onEvent) {
                                    {
                                        onEvent(
                                            AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.NotificationSent
                                        )
                                    }
                                },
                                contact = transferSentNotification.contact,
                                composedMessage = (transferSentNotification.mailOrSmsMessage as? AssignSenderState.Step3.Confirmed.TransferSentOrCancelledNotification.MailOrSmsMessage.TicketsAccepted)?.let {
                                    // composedMessage is null unless the message is the
                                    // TicketsAccepted kind.
                                    when (val message = it.message) {
                                        is GetAcceptTicketsMessageUseCase.AcceptedTicketsMessage.NewAssign -> {
                                            // Two strings are joined with one space. The first is
                                            // the transfer text with the ticket count and event
                                            // name, and the second is the accept text with the
                                            // URL.
                                            stringResource(
                                                id = R.string.tickets_assign_ticket_transfer_message,
                                                message.ticketsTransferredCount,
                                                message.eventName
                                            ) + " " + stringResource(
                                                id = R.string.tickets_assign_accept_assignment_message,
                                                message.url
                                            )
                                        }
                                        is GetAcceptTicketsMessageUseCase.AcceptedTicketsMessage.UpdatedAssign -> {
                                            // For an updated assignment, one string takes the
                                            // event name and the URL.
                                            stringResource(
                                                id = R.string.tickets_assign_step3_tickets_updated_assign,
                                                message.eventName,
                                                message.url
                                            )
                                        }
                                    }
                                }
                            )
                        }

                        // Both notifications can be set at once. Each then composes its own
                        // MessageComposer, and each sends its own closed and notified events.
                        viewState.confirmed.transferCancelledNotification?.let { transferCancelledNotification ->
                            MessageComposer(
                                notificationAppLauncher = notificationAppLauncherForTransferCancelled,
                                failureMessage = (transferCancelledNotification.toastMessage as? AssignSenderState.Step3.Confirmed.TransferSentOrCancelledNotification.ToastMessage.TransferCancelled)?.let {
                                    // This is a fixed text with no arguments, produced only when
                                    // the toast is the TransferCancelled kind.
                                    stringResource(id = R.string.tickets_assign_assignment_cancelled)
                                },
                                onToastDisplayedCallback = remember(onEvent) {
                                    {
                                        onEvent(
                                            AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.TransferCancelledNotified
                                        )
                                    }
                                },
                                contact = transferCancelledNotification.contact,
                                composedMessage = (transferCancelledNotification.mailOrSmsMessage as? AssignSenderState.Step3.Confirmed.TransferSentOrCancelledNotification.MailOrSmsMessage.TicketsCancelled)?.let {
                                    // The cancellation message takes the same ticket count and
                                    // event name fields as the transfer message, but with the
                                    // cancellation text.
                                    stringResource(
                                        id = R.string.tickets_assign_ticket_cancellation_message,
                                        it.message.ticketsTransferredCount,
                                        it.message.eventName
                                    )
                                }
                            )
                        }
                    }
                    else -> {
                        // NoTicketsAvailable shows when no ticket is AVAILABLE. The AVAILABLE
                        // filter runs before the emptiness check, so a list with no AVAILABLE
                        // tickets draws the placeholder.
                        viewState.availableTickets.filter {
                            it.status == Ticket.Status.AVAILABLE
                        }.takeIf { it.isNotEmpty() }?.let { availableTickets ->
                            availableTickets.forEach { ticket ->
                                Spacer(modifier = Modifier.height(8.dp))
                                // Every row sends Assign with the ticket that TicketSelectable
                                // passes back, not with the loop variable.
                                TicketSelectable(
                                    ticket = ticket,
                                    btnText = stringResource(id = R.string.tickets_assign_step3_assign_this_ticket),
                                    onClick = remember(onEvent) {
                                        { ticket ->
                                            onEvent(AssignSenderEvents.OnAssignee.SelectTicket.Assign(ticket))
                                        }
                                    }
                                )
                            }
                        } ?: NoTicketsAvailable()
                    }
                }
            }
        }

        // This check runs in the card's composition body, not in an effect. Whenever
        // goToManageTickets is non-null, navigation is called and OnResetNavigations is sent right
        // after it.
        if (viewState.goToManageTickets != null) {
            navigator.toMyTicketsScreen()
            onEvent(AssignSenderEvents.OnResetNavigations)
        }
    }
}
