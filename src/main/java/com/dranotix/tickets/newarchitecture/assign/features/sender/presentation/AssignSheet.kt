/*
 * Draws the sender's ticket-assign sheet from the view model's state and sends every user action
 * back to it through dispatch. The initial event is dispatched once on entry, and snackbar
 * messages are shown and then cleared with a reset event. The screen shows a stepper, an intro,
 * and step 1, with steps 2 and 3 added only once their state exists, plus a Done button. A dialog
 * or sheet is drawn on top according to viewStatus. Helper functions pick guest or dependant
 * wording, and choose single or multiple wording depending on whether the contact in the cancel
 * dialog has dependant tickets.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.common.ui.CustomSnackbarHost
import com.dranotix.tickets.newarchitecture.assign.common.ui.ProgressDialog
import com.dranotix.tickets.newarchitecture.assign.common.ui.RetryDialog
import com.dranotix.tickets.newarchitecture.assign.common.ui.WarningSheet as CommonWarningSheet
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderError
import com.dranotix.tickets.newarchitecture.assign.features.sender.navigation.AssignSenderNavigator
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common.NotificationSheet
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common.Stepper
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step1.Step1Section
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step2.Step2Section
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step3.Step3Section

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AssignSheet(
    isGroupAdmin: Boolean,
    viewModel: AssignSenderViewModel,
    initialEvent: AssignSenderEvents,
    navigator: AssignSenderNavigator,
    shouldUseAlternateDependentMessage: Boolean,
    assignToDependentEnabled: Boolean
) {
    // Back press goes straight to the my-tickets screen, the same as the Done button, without
    // sending any event to the view model first.
    BackHandler {
        navigator.toMyTicketsScreen()
    }

    // AssignSenderState() is the initial value until the view state emits, so the first frame
    // draws a default state.
    val state by viewModel.viewState.collectAsState(AssignSenderState())
    // Remembered so the snackbar queue survives recomposition; it is passed to CustomSnackbarHost
    // in the Scaffold below.
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on Unit, so initialEvent is dispatched once when the sheet enters composition; a later
    // change to initialEvent is not dispatched again.
    LaunchedEffect(Unit) {
        viewModel.dispatch(initialEvent)
    }

    // Resolved here rather than inside the effect because stringResource can only be called during
    // composition.
    val stringMessage = state.snackMessage?.let { stringResource(it) }
    // showSnackbar suspends until the snackbar goes away, and only then is OnResetSnackMessage
    // sent. If that reset clears snackMessage, the key becomes null, so the same message set again
    // later changes the key back and shows again.
    LaunchedEffect(stringMessage) {
        if (stringMessage != null) {
            snackbarHostState.showSnackbar(stringMessage)
            viewModel.dispatch(AssignSenderEvents.OnResetSnackMessage)
        }
    }

    // Shared as the final subtitle argument of both Step2Section and Step3Section.
    val defaultSubtitleSelectionSummary = stringResource(
        if (shouldUseAlternateDependentMessage) R.string.tickets_assign_guest_generic else R.string.tickets_assign_dependant_generic
    )

    Scaffold(
        snackbarHost = { CustomSnackbarHost(snackbarHostState) }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The Stepper and the scrolling Column are siblings in the same TopStart Box, so they
            // overlap instead of stacking, with the Column drawn above the Stepper.
            Stepper(state.stepper)
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Intro(
                    state = state,
                    onEvent = { event -> viewModel.dispatch(event) },
                    navigator = navigator,
                    showLearnMore = viewModel.validateAssignFlowLearnMoreURLs()
                )
                Spacer(modifier = Modifier.height(24.dp))
                Step1Section(
                    state.step1,
                    isGroupAdmin,
                    { event -> viewModel.dispatch(event) },
                    navigator
                )
                // Step 2 and its spacer appear only while state.step2 is non-null; step 3 below
                // follows the same rule.
                state.step2?.let { step2 ->
                    Spacer(modifier = Modifier.height(16.dp))
                    // hasAnyScannedTicket checks both steps, so step 2 is told about a scanned
                    // ticket even when only step 3 has one.
                    Step2Section(
                        isGroupAdmin,
                        assignToDependentEnabled,
                        step2,
                        hasAnyScannedTicket(state.step2, state.step3),
                        { event -> viewModel.dispatch(event) },
                        { viewModel.dispatch(AssignSenderEvents.OnOwner.Skip) },
                        { viewModel.dispatch(AssignSenderEvents.OnOwner.Cancel) },
                        stringResource(
                            if (shouldUseAlternateDependentMessage) R.string.tickets_assign_step2_dependants_guest else R.string.tickets_assign_step2_dependants_dependent
                        ),
                        stringResource(
                            if (shouldUseAlternateDependentMessage) R.string.tickets_assign_step_2_dependant_sec_guest else R.string.tickets_assign_dependant_sec_dependent
                        ),
                        stringResource(R.string.tickets_assign_your_ticket),
                        defaultSubtitleSelectionSummary
                    )
                }
                // hasDependents is computed once here and used both for the cancel title and
                // inside step3MessageCancelAssignText.
                state.step3?.let { step3 ->
                    val hasDependents = step3.hasDependents()
                    Spacer(modifier = Modifier.height(16.dp))
                    // The cancel title is the single-ticket string when the contact in the cancel
                    // dialog has no dependant tickets, and the multiple-ticket string otherwise.
                    Step3Section(
                        isGroupAdmin,
                        assignToDependentEnabled,
                        step3,
                        { event -> viewModel.dispatch(event) },
                        navigator,
                        stringResource(
                            if (!hasDependents) R.string.tickets_assign_step3_cancel_assigned_single_ticket else R.string.tickets_assign_step3_cancel_assigned_multiple_ticket
                        ),
                        step3MessageCancelAssignText(step3, shouldUseAlternateDependentMessage, hasDependents),
                        step3MessageReassignText(step3, shouldUseAlternateDependentMessage),
                        stringResource(
                            if (shouldUseAlternateDependentMessage) R.string.tickets_assign_step3_dependants_question_guest else R.string.tickets_assign_step3_dependants_question_dependent
                        ),
                        stringResource(
                            if (shouldUseAlternateDependentMessage) R.string.tickets_assign_step_3_dependant_sec_guest else R.string.tickets_assign_dependant_sec_dependent
                        ),
                        defaultSubtitleSelectionSummary
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // Done leaves the flow in the same way as the back handler; it dispatches nothing.
                Button(
                    onClick = { navigator.toMyTicketsScreen() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = AssignTheme.colors.primaryContainer)
                ) {
                    Text(text = stringResource(R.string.tickets_assign_done))
                }
            }

            // Overlays are drawn after the Column inside the Box, so they sit on top of the steps.
            // Idle draws nothing.
            when (val viewStatus = state.viewStatus) {
                is AssignSenderState.ViewStatus.SpecificError -> {
                    // Only SpecificError looks at the error type; the plain Error status always
                    // gets the generic warning sheet.
                    when (val error = viewStatus.error) {
                        is AssignSenderError.BulkCancelPartialFailure ->
                            RetryDialog(
                                retryMessage = stringResource(R.string.tickets_assign_bulk_cancel_retry_message),
                                onRetry = { viewModel.dispatch(AssignSenderEvents.OnOwner.TicketConfirmed.BulkCancel) },
                                onDismiss = { viewModel.dispatch(AssignSenderEvents.OnResetNavigations) },
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(bottom = 8.dp)
                            )

                        is AssignSenderError.AssigneeHasAlreadyBeenSelected -> {
                            // Created inside this branch, so a new sheet state is made each time
                            // this error shows.
                            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
                            // The message is formatted with the contact's first and last name, in
                            // that order.
                            NotificationSheet(
                                sheetState,
                                stringResource(R.string.tickets_assign_step3_no_tickets_assignable),
                                stringResource(
                                    R.string.tickets_assign_step3_ticket_assigned_message,
                                    error.contact.firstName,
                                    error.contact.lastName,
                                ),
                                { viewModel.dispatch(AssignSenderEvents.OnResetNavigations) }
                            )
                        }

                        // Both missing-selection errors fall back to the same generic warning
                        // sheet as Error.
                        AssignSenderError.NoAssigneeTicketSelected,
                        AssignSenderError.NoOwnerTicketSelected ->
                            WarningSheet(
                                onPrimary = { viewModel.dispatch(AssignSenderEvents.OnResetNavigations) },
                                onSecondary = { viewModel.dispatch(AssignSenderEvents.OnResetNavigations) }
                            )
                    }
                }

                is AssignSenderState.ViewStatus.Error -> {
                    // Both buttons dispatch OnResetNavigations, so either one only clears the
                    // status; neither retries.
                    WarningSheet(
                        onPrimary = { viewModel.dispatch(AssignSenderEvents.OnResetNavigations) },
                        onSecondary = { viewModel.dispatch(AssignSenderEvents.OnResetNavigations) }
                    )
                }

                AssignSenderState.ViewStatus.Idle -> {}
                // Loading shows ProgressDialog over the content until viewStatus changes.
                AssignSenderState.ViewStatus.Loading -> ProgressDialog()
            }
        }
    }
}

/**
 * Takes the contact from confirmed.showCancelTransferDialog and joins first and last name with a
 * space, so first "A" and last "B" give "A B". If any link in that chain is null, an empty name is
 * passed to the string.
 */
@Composable
private fun step3MessageCancelAssignText(
    step: AssignSenderState.Step3,
    isGuest: Boolean,
    hasDependents: Boolean
): String {
    val contactName = step.confirmed?.showCancelTransferDialog?.contact?.let { contact ->
        "${contact.firstName} ${contact.lastName}"
    } ?: ""

    // The guest wording is only used when the cancelled assignee has dependants
    return stringResource(
        if (isGuest) {
            // The cases work out as follows: guest with dependants gives the guest string, guest
            // without dependants gives the dependant string, and non-guest always gives the
            // dependant string.
            if (!hasDependents) R.string.tickets_assign_step3_cancel_access_message_dependent else R.string.tickets_assign_step3_cancel_access_message_guest
        } else {
            R.string.tickets_assign_step3_cancel_access_message_dependent
        },
        contactName
    )
}

/**
 * Builds the reassign message from the previous and updated contacts' first names in the
 * confirm-edit dialog; either name is empty when the dialog or that contact is null.
 */
@Composable
private fun step3MessageReassignText(
    step: AssignSenderState.Step3,
    isGuest: Boolean
): String {
    val showConfirmContactEditDialog =
        step.assigneeSelection?.contactSelected?.showConfirmContactEditDialog
    val previousFirstName = showConfirmContactEditDialog?.previousContact?.firstName ?: ""
    val updatedFirstName = showConfirmContactEditDialog?.updatedContact?.firstName ?: ""

    return stringResource(
        if (isGuest) R.string.tickets_assign_step3_reassign_tickets_message_guest else R.string.tickets_assign_step3_reassign_tickets_message_dependent,
        previousFirstName,
        updatedFirstName
    )
}

/**
 * Matches a confirmed ticket whose assignee contact equals the dialog contact. It returns false
 * when no ticket matches or its dependantTickets are null or empty. When the dialog contact is
 * null, a ticket with no assignee can match, and that also gives false.
 */
private fun AssignSenderState.Step3.hasDependents(): Boolean {
    val selectedContact = confirmed?.showCancelTransferDialog?.contact

    // Only the first ticket assigned to the selected contact is checked
    val selectedTicket = confirmed?.tickets?.firstOrNull { ticket ->
        ticket.assignee?.contact == selectedContact
    }

    return !selectedTicket?.assignee?.dependantTickets.isNullOrEmpty()
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun WarningSheet(onPrimary: () -> Unit, onSecondary: () -> Unit) {
    // Does not skip the partially expanded state, so the sheet may open half expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    // The primary and secondary actions are wrapped in new lambdas that just call onPrimary and
    // onSecondary.
    CommonWarningSheet(
        sheetState,
        stringResource(R.string.tickets_assign_something_wrong),
        stringResource(R.string.tickets_assign_resubmit),
        stringResource(R.string.tickets_assign_ok),
        { onPrimary() },
        { onSecondary() }
    )
}

@Composable
@Preview
private fun WarningSheetPreview() {
    // Preview with no-op callbacks, so the buttons do nothing.
    WarningSheet({}, {})
}

/**
 * Draws the title and a description with an optional learn-more link. It also navigates to the
 * FAQs when state.showTransferFAQ is set.
 */
@Composable
private fun Intro(
    state: AssignSenderState,
    onEvent: (AssignSenderEvents) -> Unit,
    navigator: AssignSenderNavigator,
    showLearnMore: Boolean
) {
    Spacer(modifier = Modifier.height(24.dp))
    Text(
        text = stringResource(R.string.tickets_assign_transfer_tickets),
        color = Color(android.graphics.Color.parseColor("#121212")),
        style = MaterialTheme.typography.titleLarge
    )
    Spacer(modifier = Modifier.height(8.dp))

    val transferTicketsText = stringResource(R.string.tickets_assign_transfer_tickets_others)
    val clickableText = stringResource(R.string.tickets_assign_transfer_tickets_others_learnmore)
    // The click handler below only checks that an annotation exists, so this value itself is never
    // read.
    val transferTicketLearnMoreClickAction = "action"
    val text = buildAnnotatedString {
        withStyle(
            style = SpanStyle(color = AssignTheme.colors.outline)
        ) {
            append(transferTicketsText)
        }
        // When showLearnMore is false, no annotation is pushed, so no tap can match and
        // OnLearnMoreClick is never sent.
        if (showLearnMore) {
            append(" ")
            // Only the text appended before pop() carries the tag, so only the learn-more words
            // respond to taps, not the leading space or description.
            pushStringAnnotation(
                tag = "learn_more_tag",
                annotation = transferTicketLearnMoreClickAction
            )
            withStyle(
                style = SpanStyle(color = AssignTheme.colors.primaryContainer)
            ) {
                append(clickableText)
            }
            pop()
        }
    }

    // onClick gets the character offset of the tap and asks for annotations with the tag at
    // exactly that offset.
    ClickableText(
        text = text,
        style = MaterialTheme.typography.bodyMedium.copy(color = AssignTheme.colors.outline),
        onClick = { offset ->
            val annotations =
                text.getStringAnnotations("learn_more_tag", offset, offset)
            val action = annotations.firstOrNull()?.item
            if (action != null) {
                // A tap only dispatches OnLearnMoreClick; navigation itself happens in the effect
                // below, once state.showTransferFAQ becomes true.
                onEvent(AssignSenderEvents.OnLearnMoreClick)
            }
        }
    )

    // Navigation runs in an effect keyed on showTransferFAQ, so it happens once each time the flag
    // is set. OnResetNavigations is dispatched right after navigation to clear the flag.
    LaunchedEffect(state.showTransferFAQ) {
        if (state.showTransferFAQ) {
            navigator.toFaqs()
            onEvent(AssignSenderEvents.OnResetNavigations)
        }
    }
}

/**
 * A null step counts as false, so with step2 null and step3.hasScannedTickets true the result is
 * true.
 */
private fun hasAnyScannedTicket(
    step2: AssignSenderState.Step2?,
    step3: AssignSenderState.Step3?
): Boolean {
    return step2?.hasScannedTickets == true || step3?.hasScannedTickets == true
}
