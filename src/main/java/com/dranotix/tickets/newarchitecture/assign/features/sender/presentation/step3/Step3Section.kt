package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step3

import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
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
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderEvents
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common.NoTicketsAvailable
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common.TicketNonSelectable
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common.TicketSelectable

/**
 * Renders the step 3 card: the tickets to assign, the assignee being chosen (with the new-contact form) and
 * the confirmed assignees. All user actions go out through onEvent.
 */
@Composable
internal fun Step3Section(
    isGroupAdmin: Boolean,
    assignToDependentEnabled: Boolean,
    viewState: AssignSenderState.Step3,
    onEvent: (AssignSenderEvents) -> Unit,
    dependantSectionTitle: String,
    dependantSectionSubtitle: String,
    defaultSubtitleSelectionSummary: String,
) {
    val context = LocalContext.current

    // Acts only on RESULT_OK with a non-null contact URI. A cancelled pick, or a result without
    // data, sends no event.
    val pickContactLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { contactUri ->
                onEvent(
                    AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.AddFromMyContacts
                        .RequestContactDetails(contactUri)
                )
            }
        }
    }

    // Opens the contacts picker straight away when READ_CONTACTS is granted. When it is denied,
    // nothing happens and no event is sent.
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            pickContactLauncher.launch(
                Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI
                )
            )
        }
    }

    // The composer's result is not read: this version of the view model has no event for it.
    val notificationAppLauncherForTransferSent = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {}
    )

    // Opens fully with no half-expanded stop, because the manual-entry form needs the whole sheet.
    val newContactSheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(3.dp),
        colors = CardDefaults.cardColors(Color.White),
        elevation = CardDefaults.cardElevation(10.dp)
    ) {
        Column {
            // The green strip across the top marks a completed step.
            if (viewState.allTicketsAssigned) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(6.dp)
                        .background(Color(android.graphics.Color.parseColor("#19a469")))
                )
            }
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
                // Only informs: this version of the view model has no transfer request from step 3.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            Color(android.graphics.Color.parseColor("#f6f6f6")),
                            RoundedCornerShape(3.dp)
                        )
                        .padding(horizontal = 16.dp, vertical = 12.dp),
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

                // The branches are mutually exclusive and checked in order. An active assignee
                // selection wins over confirmed assignments, and the plain ticket list shows only
                // when both are null.
                when {
                    viewState.assigneeSelection != null -> {

                        viewState.assigneeSelection.tickets?.let { tickets ->
                            tickets.forEachIndexed { index, assignTicketState ->
                                Spacer(modifier = Modifier.height(8.dp))

                                // isSelectable is checked first, so a selected ticket always shows
                                // the assignee form even if it would also qualify as
                                // non-selectable.
                                val isSelectable = assignTicketState.isSelected
                                // True only when a contact is chosen and the ticket is AVAILABLE. With no contact selected it is false, so
                                // only the selected ticket is drawn.
                                val isUnSelectable = viewState.assigneeSelection.contactSelected?.let {
                                    assignTicketState.ticket.status == Ticket.Status.AVAILABLE
                                }  ?: false

                                when {
                                    isSelectable -> {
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

                                // Tickets that match neither case draw nothing and get no divider.
                                if (isSelectable || isUnSelectable) {
                                    // Index and size refer to the full tickets list. For example,
                                    // with 3 tickets, dividers follow indexes 0 and 1 but never
                                    // index 2.
                                    if (index < tickets.size - 1) {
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

                        viewState.assigneeSelection.selectContact?.source?.let selectContact@{ source ->
                            when (source) {
                                is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Native -> {
                                    // This runs on every composition in which showContactPicker is
                                    // true. The flag has to be cleared through an event, or the
                                    // picker or permission prompt is launched again.
                                    if (source.showContactPicker) {
                                        // When the permission is already held, the picker opens
                                        // directly. Otherwise the request goes through
                                        // requestPermissionLauncher, whose callback opens the
                                        // picker on grant.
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
                                                requestPermissionLauncher.launch(android.Manifest.permission.READ_CONTACTS)
                                            }
                                        }
                                    }

                                    // Shown once the picked contact's details are in state.
                                    // Choosing one entry sends SelectContact with the current
                                    // assignToDependentEnabled flag, which is why the lambda is
                                    // keyed on that flag.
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
                                                    onEvent(AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.AddFromMyContacts.Dismiss)
                                                }
                                            }
                                        )
                                    }
                                }

                                is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Phone,
                                is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail -> {
                                    NewContact(
                                        sheetState = newContactSheetState,
                                        viewState = source,
                                        onChangeManualContactType = remember(onEvent, context) {
                                            { type ->
                                                onEvent(
                                                    when (type) {
                                                        Contact.Type.MAIL -> {
                                                            AssignSenderEvents.OnAssignee.TicketSelected
                                                                .SelectContact.EnterManually.UseMail
                                                        }
                                                        Contact.Type.PHONE -> {
                                                            // Sends the country code of the current
                                                            // configuration locale, such as "US", as the phone
                                                            // number's starting country.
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
                                        // This version of the view model has no country selector events.
                                        countriesSelectorParams = null
                                    )
                                }
                            }
                        }
                    }
                    // Reached only when no assignee selection is active, so the confirmed list and
                    // its notifications never share the screen with the assignee form.
                    viewState.confirmed != null -> {

                        // Unassigned tickets are only listed while they are still available
                        viewState.confirmed.tickets
                            .filterNot { it.assignee == null && it.ticket.status != Ticket.Status.AVAILABLE }
                            .takeIf { it.isNotEmpty() }
                            ?.let { confirmedTickets ->
                                confirmedTickets.forEachIndexed { index, confirmedTicket ->
                                    Spacer(modifier = Modifier.height(8.dp))

                                    // A ticket with an assignee shows that assignee with delete
                                    // and edit actions. A ticket without one, which the filter
                                    // above leaves only while AVAILABLE, shows an "assign this
                                    // ticket" button.
                                    confirmedTicket.assignee?.let { confirmedAssignee ->
                                        ConfirmedAssignee(
                                            assignee = confirmedAssignee,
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

                                    // Uses a larger top padding than the selection list, 16 dp
                                    // against 8 dp. The last entry never gets a divider.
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

                        // Opens the message composer once a transfer is sent, once for each notification (this
                        // version of the view model keeps it in the state). The toast message is what the composer
                        // shows when no app can send the message.
                        viewState.confirmed.notification?.let { transferSentNotification ->
                            var composerOpened by remember(transferSentNotification) { mutableStateOf(false) }
                            if (!composerOpened && transferSentNotification.contact != null) {
                                composerOpened = true
                                MessageComposer(
                                    notificationAppLauncher = notificationAppLauncherForTransferSent,
                                    failureMessage = (transferSentNotification.toastMessage as? AssignSenderState.Step3.Confirmed.TransferSentOrCancelledNotification.ToastMessage.TransferSent)?.message,
                                    onToastDisplayedCallback = {},
                                    contact = transferSentNotification.contact,
                                    composedMessage = (transferSentNotification.mailOrSmsMessage as? AssignSenderState.Step3.Confirmed.TransferSentOrCancelledNotification.MailOrSmsMessage.TicketsAccepted)?.message
                                )
                            }
                        }
                    }
                    else -> {
                        // NoTicketsAvailable shows only when tickets is null or empty. The
                        // AVAILABLE filter runs after that check, so a non-empty list with no
                        // AVAILABLE tickets draws no rows and no placeholder.
                        viewState.availableTickets.takeIf { it.isNotEmpty() }?.filter {
                            it.status == Ticket.Status.AVAILABLE
                        }?.let { availableTickets ->
                            availableTickets.forEach { ticket ->
                                Spacer(modifier = Modifier.height(8.dp))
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

    }
}
