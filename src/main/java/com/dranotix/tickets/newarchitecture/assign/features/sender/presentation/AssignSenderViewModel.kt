/*
 * Holds a three-step assign flow as one immutable AssignSenderState in a StateFlow: step 1 asks
 * whether the member attends, step 2 confirms the owner's own ticket and its dependants, and step
 * 3 gives the remaining tickets to contacts. The UI sends events through dispatch, which runs
 * handleEvent under a mutex. Each handler reads the latest state, calls domain use cases that keep
 * the assign in progress in a shared cache, and emits a copied state with only its own part
 * changed. A server call first emits a loading status, then either a failure status from
 * failureStatus or a refreshed step. Small emit helpers each update one nested part and do nothing
 * when that part is absent, while previousStep2State and resetAsGroupAdmin carry data from one
 * event to a later one.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.interactors.GetCountryCodeByCurrentPhoneRegionUseCase
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.interactors.GetCountryCodeByPhoneNumberUseCase
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.interactors.GetCountryCodeOptionsUseCase
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.interactors.GetPhoneNumberWithoutCountryCode
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderError
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.AssignUpdateIncomplete
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.AbortAssignUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.AreAllTicketsAssigned
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.BulkCancelUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.CanDeleteOwnerTicketsUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.CanLaunchTransferFlowFromStep1UseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.CanLaunchTransferFlowFromStep3UseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.ConfirmAssigneeUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.ConfirmOwnerTicketsUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.ContactValidator
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.DeleteAssigneeUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.EditAssigneeUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.EditContactUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.EditOwnerTicketsUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetAcceptTicketsMessageUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetAllTicketsUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetAssigneeInProgressContactUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetAvailableAndConfirmedTicketsForAssignee
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetConfirmedTicketsForStep3UseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetContactDetailsUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetCurrentStepUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetEventUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetOwnerDependantsUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetOwnerTicketUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetRecentContactsUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetTicketsCancelledMessageUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetTicketsForAssigneeDependants
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetTicketsForAssigneeEditionUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetTicketsForAssigneeUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetTicketsForOwnerDependantsUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetTicketsForOwnerEdition
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetTransferSentMessageUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.ResetOwnerTicketsUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.SaveNewContactUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.SelectAssigneeTicketUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.SelectContactUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.SelectOwnerTicketUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.SetAssignInProgressUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.StoreEventUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.UnselectAssigneeTicketUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.UnselectContactUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.UnselectOwnerTicketUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState.Step2
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState.Step3.AssigneeSelection.SelectContact
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState.Step3.AssigneeSelection.SelectionTicket
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState.Step3.Confirmed.TransferSentOrCancelledNotification
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState.Step3.Confirmed.TransferSentOrCancelledNotification.MailOrSmsMessage
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState.Step3.Confirmed.TransferSentOrCancelledNotification.ToastMessage
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState.ViewStatus.Idle

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.koin.android.annotation.KoinViewModel

/**
 * Koin builds this through the annotation and supplies every use case in the constructor; the
 * ViewModel only orders the calls and turns their results into state.
 */
@KoinViewModel
internal class AssignSenderViewModel(
    private val getAllTicketsUseCase: GetAllTicketsUseCase,
    private val selectOwnerTicketUseCase: SelectOwnerTicketUseCase,
    private val getTicketsForOwnerDependantsUseCase: GetTicketsForOwnerDependantsUseCase,
    private val unselectOwnerTicketUseCase: UnselectOwnerTicketUseCase,
    private val confirmOwnerTicketsUseCase: ConfirmOwnerTicketsUseCase,
    private val editOwnerTicketsUseCase: EditOwnerTicketsUseCase,
    private val resetOwnerTicketsUseCase: ResetOwnerTicketsUseCase,
    private val selectAssigneeTicketUseCase: SelectAssigneeTicketUseCase,
    private val unselectAssigneeTicketUseCase: UnselectAssigneeTicketUseCase,
    private val getTicketsForAssigneeUseCase: GetTicketsForAssigneeUseCase,
    private val getAvailableAndConfirmedTicketsForAssignee: GetAvailableAndConfirmedTicketsForAssignee,
    private val contactValidatorUseCase: ContactValidator,
    private val getRecentContactsUseCase: GetRecentContactsUseCase,
    private val selectContactUseCase: SelectContactUseCase,
    private val getTicketsForAssigneeDependants: GetTicketsForAssigneeDependants,
    private val unselectContactUseCase: UnselectContactUseCase,
    private val confirmAssigneeUseCase: ConfirmAssigneeUseCase,
    private val editAssigneeUseCase: EditAssigneeUseCase,
    private val deleteAssigneeUseCase: DeleteAssigneeUseCase,
    private val areAllTicketsAssigned: AreAllTicketsAssigned,
    private val canDeleteOwnerTicketsUseCase: CanDeleteOwnerTicketsUseCase,
    private val canLaunchTransferFlowFromStep1: CanLaunchTransferFlowFromStep1UseCase,
    private val canLaunchTransferFlowFromStep3: CanLaunchTransferFlowFromStep3UseCase,
    private val getCurrentStepUseCase: GetCurrentStepUseCase,
    private val saveNewContactUseCase: SaveNewContactUseCase,
    private val editContactUseCase: EditContactUseCase,
    private val getOwnerTicketUseCase: GetOwnerTicketUseCase,
    private val getOwnerDependantsUseCase: GetOwnerDependantsUseCase,
    private val abortAssignUseCase: AbortAssignUseCase,
    private val getAcceptTicketsMessageUseCase: GetAcceptTicketsMessageUseCase,
    private val getTransferSentMessageUseCase: GetTransferSentMessageUseCase,
    private val getTicketsCancelledMessageUseCase: GetTicketsCancelledMessageUseCase,
    private val storeEventUseCase: StoreEventUseCase,
    private val setAssignInProgress: SetAssignInProgressUseCase,
    private val getEvent: GetEventUseCase,
    private val getCountryCodeByCurrentPhoneRegionUseCase: GetCountryCodeByCurrentPhoneRegionUseCase,
    private val getCountryCodeByPhoneNumberUseCase: GetCountryCodeByPhoneNumberUseCase,
    private val getPhoneNumberWithoutCountryCode: GetPhoneNumberWithoutCountryCode,
    private val getCountryCodeOptionsUseCase: GetCountryCodeOptionsUseCase,
    private val getContactDetailsUseCase: GetContactDetailsUseCase,
    private val getTicketsForOwnerEdition: GetTicketsForOwnerEdition,
    private val getTicketsForAssigneeEdition: GetTicketsForAssigneeEditionUseCase,
    private val getConfirmedTickets: GetConfirmedTicketsForStep3UseCase,
    private val bulkCancelUseCase: BulkCancelUseCase,
    private val getAssigneeInProgressContact: GetAssigneeInProgressContactUseCase,
    private val configManager: ConfigManager,
) : ViewModel() {

    // This is the only writer of the state. Every handler emits a full copy, so any field not
    // named in a copy keeps its old value.
    private val _viewState = MutableStateFlow(AssignSenderState())
    // This read-only view feeds the UI, and its current value is also the snapshot each handler
    // starts from.
    val viewState: StateFlow<AssignSenderState> = _viewState

    // Each event runs in its own coroutine in viewModelScope and is cancelled when the ViewModel
    // is cleared. Events are handled one at a time in the order dispatched, so each handler starts
    // from the state the previous one left.
    private val eventMutex = Mutex()

    // Returns the launched Job, so a caller can join or cancel the handling of one event; the
    // order between events comes from the mutex.
    fun dispatch(event: AssignSenderEvents) = viewModelScope.launch {
        // The lock is held for the whole handler, server calls included, so a slow call holds back
        // every event dispatched after it.
        eventMutex.withLock { handleEvent(event, this@AssignSenderViewModel) }
    }

    // Called by the owner Confirm handler. On any failure it returns after setting the status and
    // leaves both steps as they were; the caller then checks step2.confirmed to know whether to
    // close the selection.
    suspend fun confirmOwnerOnStep2(dependantTickets: List<Ticket>?) {

        // Loading is emitted before the server call, and every branch below replaces it with an
        // error status or Idle.
        _viewState.emit(viewState.value.copy(viewStatus = AssignSenderState.ViewStatus.Loading))

        // A null list is sent as an empty one, so the owner ticket is confirmed with no
        // dependants.
        when (val result = confirmOwnerTicketsUseCase.invoke(dependantTickets ?: listOf())) {
            is BaseResult.GenericError -> {
                // GenericError and NetworkError both become the same message-based Error status,
                // with a null message turned into an empty string.
                _viewState.emit(
                    viewState.value.copy(
                        viewStatus = AssignSenderState.ViewStatus.Error(result.message ?: "")
                    )
                )
                // Returning here skips the step update, so step 2 keeps whatever confirmed value
                // it had before the call.
                return
            }

            is BaseResult.NetworkError -> {
                _viewState.emit(
                    viewState.value.copy(
                        viewStatus = AssignSenderState.ViewStatus.Error(result.message ?: "")
                    )
                )
                return
            }

            is BaseResult.SpecificError -> {
                // A SpecificError keeps the typed AssignSenderError in the status instead of a
                // message.
                _viewState.emit(
                    viewState.value.copy(
                        viewStatus = AssignSenderState.ViewStatus.SpecificError(result.error)
                    )
                )

                return
            }

            is BaseResult.Success -> {
                // The stepper is read from the domain instead of being fixed.
                // getOwnerTicketUseCase must return a ticket after a successful confirm, because a
                // null would throw at the non-null assertion below.
                _viewState.emit(
                    viewState.value.copy(
                        stepper = getCurrentStepUseCase.invoke(),
                        viewStatus = Idle,
                        step2 = viewState.value.step2?.copy(
                            isSelectable = true,
                            selectionMessage = null,
                            confirmed = AssignSenderState.Step2.Confirmed(
                                ticket = getOwnerTicketUseCase.invoke()!!,
                                tickets = getOwnerDependantsUseCase.invoke()
                            ),
                            isLoading = false
                        ),
                        step3 = viewState.value.step3?.let { step3 ->
                            step3.copy(
                                confirmed = step3.confirmed?.copy(tickets = getConfirmedTickets.invoke()),
                                availableTickets = getAvailableAndConfirmedTicketsForAssignee.invoke()
                            )
                        } ?: run {
                            // Step 3 did not exist in this branch, so the confirmed value read
                            // here always comes out null and only the available tickets are filled
                            // in.
                            AssignSenderState.Step3(
                                confirmed = viewState.value.step3?.confirmed?.copy(tickets = getConfirmedTickets.invoke()),
                                availableTickets = getAvailableAndConfirmedTicketsForAssignee.invoke()
                            )
                        }

                    )
                )
            }
        }


    }

    // Unlike the owner confirm, failures fall through without returning. The Confirm handler then
    // finds no sent notification and keeps the assignee selection open.
    suspend fun confirmAssigneeOnStep3(contact: Contact, dependantTickets: List<Ticket>?) {
        _viewState.emit(viewState.value.copy(viewStatus = AssignSenderState.ViewStatus.Loading))

        // A null dependant list is sent as an empty one, which means no dependants go with the
        // assign.
        when (val result = confirmAssigneeUseCase.invoke(dependantTickets ?: listOf())) {
            is BaseResult.GenericError -> {
                // Each failure branch only sets the status; step 3, the selection and the chosen
                // contact stay as they were.
                _viewState.emit(
                    viewState.value.copy(
                        viewStatus = AssignSenderState.ViewStatus.Error(result.message ?: "")
                    )
                )
            }

            is BaseResult.NetworkError -> {
                _viewState.emit(
                    viewState.value.copy(
                        viewStatus = AssignSenderState.ViewStatus.Error(result.message ?: "")
                    )
                )
            }

            is BaseResult.SpecificError -> {
                _viewState.emit(
                    viewState.value.copy(
                        viewStatus = AssignSenderState.ViewStatus.SpecificError(result.error)
                    )
                )
            }

            is BaseResult.Success -> {
                // On success with no step 3, the let yields null and step 3 stays absent, with no
                // notification built.
                _viewState.emit(
                    viewState.value.copy(
                        stepper = getCurrentStepUseCase.invoke(),
                        viewStatus = Idle,
                        step3 = viewState.value.step3?.let { step3 ->
                            val allTicketsAssigned = areAllTicketsAssigned.invoke()
                            // The messages are read only after the confirm succeeded, and only
                            // when step 3 exists.
                            val acceptMessage = getAcceptTicketsMessageUseCase.invoke()
                            // The composer message and the toast are bundled with the contact into
                            // one notification, which is cleared later by MessageComposerClosed or
                            // NotificationSent.
                            val mailOrSmsMessage = MailOrSmsMessage.TicketsAccepted(acceptMessage)
                            val toastMessage =
                                ToastMessage.TransferSent(getTransferSentMessageUseCase.invoke())
                            // The assignee is cleared here. The Confirm handler reads a set
                            // notification together with a null assignee as the sign that this
                            // branch ran.
                            step3.copy(
                                allTicketsAssigned = allTicketsAssigned,
                                confirmed = AssignSenderState.Step3.Confirmed(
                                    tickets = getConfirmedTickets.invoke(),
                                    transferSentNotification = AssignSenderState.Step3.Confirmed.TransferSentOrCancelledNotification(
                                        contact,
                                        mailOrSmsMessage,
                                        toastMessage

                                    )
                                ),
                                assignee = null
                            )
                        }
                    )
                )
            }
        }
    }

    // Marks which selectable ticket is the chosen one, and passes a null through when the use case
    // returns null. For example, a chosen id 7 with tickets 5, 7 and 9 gives the flags false, true
    // and false.
    internal suspend fun getSelectableTicketsForAssignee(ticket: Ticket): List<SelectionTicket>? {
        return getTicketsForAssigneeUseCase.invoke()?.map {
            SelectionTicket(it, ticket.id == it.id)
        }
    }

    /**
     * Validates if the rules for Learn More Section are defined on configuration.
     * **/
    fun validateAssignFlowLearnMoreURLs(): Boolean {
        // True when the configuration holds at least one learn-more entry.
        return configManager.assignFlowLearnMoreURLs.isNotEmpty()
    }

    // Holds a copy of step 2 taken when editOwner reopens the owner choice with no ticket, and
    // OnOwner.Cancel puts it back. It keeps its value until the next such reopen overwrites it.
    var previousStep2State: Step2? = null

    // Updates the recipient choice of the assignee selection in progress; without one nothing changes.
    private suspend fun emitSelectContact(state: AssignSenderState, update: (SelectContact) -> SelectContact?) {
        // Without a step 3, or without an open assignee selection, nothing is emitted.
        val step3 = state.step3 ?: return
        val selection = step3.assigneeSelection ?: return
        // A missing SelectContact is replaced by a fresh one before the update runs, so any of
        // these events can recreate it. The update may also return null to remove it.
        _viewState.emit(
            state.copy(
                step3 = step3.copy(
                    assigneeSelection = selection.copy(selectContact = update(selection.selectContact ?: SelectContact(null)))
                )
            )
        )
    }

    // A valid contact becomes the assignee (and a recent contact); an invalid one opens the new-contact form
    // with the contact and the reason.
    private suspend fun chooseContact(state: AssignSenderState, contact: Contact, assignToDependentEnabled: Boolean) {
        // Acts only while an assignee selection is open.
        val selection = state.step3?.assigneeSelection ?: return
        // The validator returns the reason a contact can't be used, or null when it can be
        // assigned.
        val error = contactValidatorUseCase(contact)
        if (error != null) {
            // The form follows the contact type: a phone contact gets the phone form with its
            // country worked out, and any other contact gets the mail form. Either form shows the
            // contact again with the error.
            emitSelectContact(state) {
                it.copy(
                    source = if (contact.type == Contact.Type.PHONE) phoneSource(contact, error)
                    else SelectContact.Source.Mail(contact, error)
                )
            }
            return
        }
        // The contact is stored as selected before it is saved to the recents, and the dependant
        // list is read after both calls.
        selectContactUseCase(contact)
        saveNewContactUseCase(contact)
        // Dependants are offered only when the flag is on; otherwise the list is empty.
        val contactSelected = AssignSenderState.Step3.AssigneeSelection.ContactSelected(
            contact = contact,
            dependantTickets = if (assignToDependentEnabled) getTicketsForAssigneeDependants() else emptyList()
        )
        // The recipient choice is cleared and the selected contact takes its place, so the
        // selection now holds a chosen contact instead of a choice in progress.
        _viewState.emit(
            state.copy(
                step3 = state.step3.copy(
                    assignee = contact,
                    assigneeSelection = selection.copy(selectContact = null, contactSelected = contactSelected)
                )
            )
        )
    }

    // The sheet's events; each one runs the step's use cases and updates its part of the state.
    private suspend fun handleEvent(event: AssignSenderEvents, viewModel: AssignSenderViewModel) = with(viewModel) {
        // One snapshot serves the whole event. Branches that emit more than once, or that call
        // suspend helpers first, read viewState.value again after those steps.
        val state = viewState.value
        // A branch that leaves early uses return@with, which ends the whole handler.
        when (event) {
            is AssignSenderEvents.NewAssign -> {
                // The assign cache outlives the sheet: a new assign keeps nothing of an earlier one.
                unselectOwnerTicketUseCase()
                // The chosen event is stored in the domain before the state resets; only its name
                // is kept in the state.
                storeEventUseCase(event.event)
                // A brand-new state, so the stepper, steps 2 and 3, dialogs, status and snack
                // message all go back to their defaults.
                _viewState.emit(
                    AssignSenderState(
                        step1 = AssignSenderState.Step1(
                            eventName = event.event.name,
                            options = AssignSenderState.Step1.Options()
                        )
                    )
                )
            }

            // Attending moves the stepper to 2 and opens step 2 with all tickets of the order,
            // leaving step 3 untouched.
            AssignSenderEvents.OnAttending.Yes -> _viewState.emit(
                state.copy(
                    stepper = 2,
                    step1 = state.step1.copy(confirmed = AssignSenderState.Step1.Confirmed(isAttending = true)),
                    step2 = AssignSenderState.Step2(tickets = getAllTicketsUseCase())
                )
            )

            // Not attending: the whole order goes through the transfer flow when the event allows it.
            AssignSenderEvents.OnAttending.No -> {
                // Options fall back to the defaults, so a flag can be set even when step 1 had
                // none.
                val options = state.step1.options ?: AssignSenderState.Step1.Options()
                // The inner when is an expression, so each of the five statuses sets exactly one
                // flag, and a new status needs its own branch here.
                _viewState.emit(
                    state.copy(
                        step1 = state.step1.copy(
                            options = when (canLaunchTransferFlowFromStep1()) {
                                CanLaunchTransferFlowFromStep1UseCase.TransferStatus.ENABLED -> options.copy(goToTransferFlow = true)
                                CanLaunchTransferFlowFromStep1UseCase.TransferStatus.NOT_AVAILABLE -> options.copy(showTransferDisabled = true)
                                CanLaunchTransferFlowFromStep1UseCase.TransferStatus.WARNING -> options.copy(showHasAssignedTickets = true)
                                CanLaunchTransferFlowFromStep1UseCase.TransferStatus.HAS_TICKETS_SCANNED -> options.copy(showUnableToUnassign = true)
                                CanLaunchTransferFlowFromStep1UseCase.TransferStatus.BULK_CANCEL_AVAILABLE -> options.copy(showBulkCancelAssignSheet = true)
                            }
                        )
                    )
                )
            }

            // Each dismiss clears one flag, and nothing is emitted when step 1 has no options.
            AssignSenderEvents.OnAttending.DismissTransferDisabledWarning -> emitStep1Options(state) { it.copy(showTransferDisabled = false) }
            AssignSenderEvents.OnAttending.DismissUnableToUnassignWarning -> emitStep1Options(state) { it.copy(showUnableToUnassign = false) }
            AssignSenderEvents.OnAttending.DismissHasTicketsAssignedWarning -> emitStep1Options(state) { it.copy(showHasAssignedTickets = false) }
            AssignSenderEvents.OnAttending.DismissBulkCancelSheet -> emitStep1Options(state) { it.copy(showBulkCancelAssignSheet = false) }
            // Not attending while others hold tickets: every assign is cancelled, then the order goes to the transfer flow.
            AssignSenderEvents.OnAttending.BulkCancel -> {
                // The sheet is hidden first. The loading emit then reads viewState.value, so it
                // keeps the hidden sheet rather than the old snapshot.
                emitStep1Options(state) { it.copy(showBulkCancelAssignSheet = false) }
                _viewState.emit(viewState.value.copy(viewStatus = AssignSenderState.ViewStatus.Loading))
                // failureStatus returns null on success, and that null becomes Idle in the next
                // emit.
                val status = failureStatus(bulkCancelUseCase())
                _viewState.emit(viewState.value.copy(viewStatus = status ?: Idle))
                // Only a successful cancel opens the transfer flow. A failure leaves its error
                // status and stays on step 1.
                if (status == null) emitStep1Options(viewState.value) { it.copy(goToTransferFlow = true) }
            }
            // The attendance answer is taken back: step 1 asks again (the assigns made stay), and steps 2 and 3 close.
            AssignSenderEvents.OnAttending.Reset -> _viewState.emit(
                state.copy(
                    stepper = 1,
                    step1 = state.step1.copy(options = AssignSenderState.Step1.Options(), confirmed = null),
                    step2 = null,
                    step3 = null
                )
            )

            is AssignSenderEvents.OnOwner.SelectTicket.Click -> {
                // The owner ticket is stored in the domain first, and dependants are read only
                // when the event allows them.
                selectOwnerTicketUseCase(event.ticket)
                val dependants = if (event.assignToDependentEnabled) getTicketsForOwnerDependantsUseCase() else emptyList()
                // Opens the dependant selection for the tapped ticket. With no step 2 the state is
                // emitted unchanged.
                _viewState.emit(
                    state.copy(
                        step2 = state.step2?.copy(
                            dependantSelection = AssignSenderState.Step2.DependantSelection(event.ticket, dependants)
                        )
                    )
                )
            }

            // Cancelling also drops the stored owner ticket, so the domain selection matches the
            // closed dependant selection.
            AssignSenderEvents.OnOwner.TicketSelected.Cancel -> {
                unselectOwnerTicketUseCase()
                _viewState.emit(state.copy(step2 = state.step2?.copy(dependantSelection = null)))
            }

            is AssignSenderEvents.OnOwner.TicketSelected.Confirm -> {
                // The helper emits its own outcome. The selection closes only if step 2 ended up
                // confirmed, so a failed first confirm keeps it open under the error.
                confirmOwnerOnStep2(event.dependantTickets)
                // editMode is switched off as well, which ends a reopened step 2.
                viewState.value.step2?.takeIf { it.confirmed != null }?.let { step2 ->
                    _viewState.emit(viewState.value.copy(step2 = step2.copy(dependantSelection = null, editMode = false)))
                }
            }

            is AssignSenderEvents.OnAssignee.SelectTicket.Assign -> {
                // The tapped ticket is stored before the selectable list is built, and that list
                // marks the same ticket as chosen.
                selectAssigneeTicketUseCase(event.ticket)
                // The selection opens on the recipient choice with the recent contacts already
                // loaded.
                _viewState.emit(
                    state.copy(
                        step3 = state.step3?.copy(
                            assigneeSelection = AssignSenderState.Step3.AssigneeSelection(
                                tickets = getSelectableTicketsForAssignee(event.ticket),
                                selectContact = SelectContact(recentContacts = getRecentContactsUseCase())
                            )
                        )
                    )
                )
            }

            // A contact that fails validation stays unselected and the sheet shows why.
            is AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.Confirm ->
                chooseContact(state, event.contact, event.assignToDependentEnabled)

            is AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.FromRecent.Select ->
                chooseContact(state, event.contact, event.assignToDependentEnabled)

            is AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.AddFromMyContacts.SelectContact ->
                chooseContact(state, event.contact, event.assignToDependentEnabled)

            // The chosen contact is dropped and the recipient is chosen again.
            is AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.Cancel,
            is AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.UnselectContact -> {
                // With no open selection, return@with ends the handler without any change.
                val selection = state.step3?.assigneeSelection ?: return@with
                // During an edit, either event ends the whole edit instead of going back to the
                // recipient choice.
                if (selection.contactSelected?.isEditOperation == true) return@with closeEdit()
                // The contact is unselected in the domain, then the recipient choice reopens with
                // freshly read recent contacts and no assignee.
                unselectContactUseCase()
                _viewState.emit(
                    state.copy(
                        step3 = state.step3.copy(
                            assignee = null,
                            assigneeSelection = selection.copy(
                                contactSelected = null,
                                selectContact = SelectContact(recentContacts = getRecentContactsUseCase())
                            )
                        )
                    )
                )
            }

            // The ticket goes back to the list of tickets to assign.
            is AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.Cancel -> {
                // The stored assignee ticket is dropped together with the selection, so the domain
                // and the state agree.
                unselectAssigneeTicketUseCase()
                _viewState.emit(state.copy(step3 = state.step3?.copy(assigneeSelection = null)))
            }

            is AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.Click ->
                emitSelectContact(state) { it.copy(source = SelectContact.Source.Mail()) }

            // Does the same as Click and opens an empty mail form.
            AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.UseMail ->
                emitSelectContact(state) { it.copy(source = SelectContact.Source.Mail()) }

            is AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.UsePhone ->
                emitSelectContact(state) { it.copy(source = phoneSource(null, null, event.countryCode)) }

            // Closing the manual form or the contact picker goes back to the recipient choice with
            // no form open.
            AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.Cancel,
            AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.AddFromMyContacts.Dismiss ->
                emitSelectContact(state) { it.copy(source = null) }

            // showContactPicker is set here and turned off again once contact details are
            // requested.
            AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.AddFromMyContacts.Click ->
                emitSelectContact(state) { it.copy(source = SelectContact.Source.Native(showContactPicker = true)) }

            // The picked contact's numbers and emails, to choose one of them.
            is AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.AddFromMyContacts.RequestContactDetails -> {
                // The details are fetched first, and the emit then works on the current state
                // rather than the snapshot.
                val details = getContactDetailsUseCase(event.contactUri)
                emitSelectContact(viewState.value) {
                    it.copy(source = SelectContact.Source.Native(showContactPicker = false, contactDetails = details))
                }
            }

            is AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.Confirm -> {
                // Success is recognised by what the helper left behind: a sent notification and no
                // assignee. Otherwise the selection stays open with the error status.
                confirmAssigneeOnStep3(event.contact, event.dependantTickets)
                viewState.value.step3?.takeIf { it.confirmed?.transferSentNotification != null && it.assignee == null }?.let { step3 ->
                    _viewState.emit(viewState.value.copy(step3 = step3.copy(assigneeSelection = null)))
                }
            }

            // The FAQ flag stays set until OnResetNavigations clears it.
            AssignSenderEvents.OnLearnMoreClick -> _viewState.emit(state.copy(showTransferFAQ = true))

            // Clears the one-shot navigation flags and returns the status to Idle, which also
            // clears any error. Step 1 options go back to the defaults only when present, and a
            // null stays null.
            AssignSenderEvents.OnResetNavigations -> _viewState.emit(
                state.copy(
                    showTransferFAQ = false,
                    viewStatus = Idle,
                    step1 = state.step1.copy(options = state.step1.options?.let { AssignSenderState.Step1.Options() }),
                    step3 = state.step3?.copy(startTransferFlow = false, goToManageTickets = null)
                )
            )

            // Clears the snack message.
            AssignSenderEvents.OnResetSnackMessage -> _viewState.emit(state.copy(snackMessage = null))

            // Step 2: skip, edit, delete, bulk cancel
            AssignSenderEvents.OnOwner.Skip -> skipOwner(state)
            // Puts back step 2 as it was before the owner choice was reopened. Without a saved
            // copy nothing happens.
            AssignSenderEvents.OnOwner.Cancel -> previousStep2State?.let { _viewState.emit(state.copy(step2 = it)) }
            is AssignSenderEvents.OnOwner.TicketConfirmed.Edit -> editOwner(state, event.selectedTicket)
            is AssignSenderEvents.OnOwner.TicketSelected.Edit -> confirmOwnerEdition(event)
            is AssignSenderEvents.OnOwner.TicketSelected.SelectedDependantTicketsChanged ->
                emitDependantSelection(state) { selection ->
                    val checkedIds = event.selectedDependantTickets.filterValues { it }.keys
                    // A new selection can always be confirmed, but an edit only once the checked
                    // ids differ from the preselected ones. For example, preselected 1 and 2 with
                    // the map {1: true, 2: true, 3: false} gives {1, 2}, which keeps it disabled;
                    // checking 3 gives {1, 2, 3} and enables it.
                    selection.copy(
                        isConfirmButtonEnabled = !selection.isEditOperation ||
                            checkedIds != selection.preselectedTickets.map { it.id }.toSet()
                    )
                }
            is AssignSenderEvents.OnOwner.TicketSelected.SwitchTicketsVisibility ->
                emitDependantSelection(state) { it.copy(isTicketsListVisible = event.isVisible) }
            is AssignSenderEvents.OnOwner.TicketConfirmed.Reset -> resetOwner(state, event.isGroupAdmin)
            // This is the answer to the remove dialog. The group-admin flag it uses was stored by
            // the earlier TicketConfirmed.Reset event.
            AssignSenderEvents.OnOwner.TicketConfirmed.OnConfirmRemoveAssign -> removeOwnerAssign(state)
            AssignSenderEvents.OnOwner.TicketConfirmed.OnCancelRemoveAssign ->
                emitStep2(state) { it.copy(confirmationDialog = false) }
            // Each dismiss acts only when step 2 exists. When the confirmed part is null, the copy
            // leaves it null.
            AssignSenderEvents.OnOwner.TicketConfirmed.DismissUnassignTicketWarning ->
                emitStep2(state) { it.copy(confirmed = it.confirmed?.copy(showUnableToUnassignWarning = false)) }
            AssignSenderEvents.OnOwner.TicketConfirmed.DismissBulkCancelSheet ->
                emitStep2(state) { it.copy(confirmed = it.confirmed?.copy(showBulkCancelAssignSheet = false)) }
            // Cancels every assign from step 2. Step 2 then starts over whatever the result.
            AssignSenderEvents.OnOwner.TicketConfirmed.BulkCancel -> bulkCancel(state)
            AssignSenderEvents.OnOwner.TicketConfirmed.OnDismissEditInProgressWarning ->
                emitStep2(state) { it.copy(showEditInProgressWarning = false) }

            // Step 3: edit, delete, transfer, country
            AssignSenderEvents.OnAssignee.RequestStartTransfer -> requestStartTransfer()
            // The step 3 dismiss events each clear one flag, and nothing is emitted without a step
            // 3.
            AssignSenderEvents.OnAssignee.DismissNoTransferrableTicketsError ->
                emitStep3 { it.copy(showNoTransferrableTicketsError = false) }
            AssignSenderEvents.OnAssignee.DismissNoTicketsAvailableForTransferWarning ->
                emitStep3 { it.copy(showTransferWarning = false) }
            AssignSenderEvents.OnAssignee.Confirmed.OnDismissEditInProgressWarning ->
                emitStep3 { it.copy(showEditInProgressWarning = false) }
            is AssignSenderEvents.OnAssignee.Confirmed.Delete -> emitStep3 { step3 ->
                step3.copy(confirmed = step3.confirmed?.copy(
                    showCancelTransferDialog = AssignSenderState.Step3.Confirmed.CancelTransferDialog(event.contact, event.ticketsToDelete)
                ))
            }
            // Closes the cancel dialog without deleting anything.
            AssignSenderEvents.OnAssignee.Confirmed.CancelTransferDialog.Dismiss ->
                emitStep3 { it.copy(confirmed = it.confirmed?.copy(showCancelTransferDialog = null)) }
            is AssignSenderEvents.OnAssignee.Confirmed.CancelTransferDialog.Confirm -> deleteAssignee(event.contact, event.ticket)
            // Once the composer is closed or the message is sent, the notification is cleared so
            // the UI doesn't offer it again.
            AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.MessageComposerClosed,
            AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.NotificationSent ->
                emitStep3 { it.copy(confirmed = it.confirmed?.copy(transferSentNotification = null)) }
            // Does the same for the cancellation notice, which deleteAssignee sets.
            AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.MessageComposerClosedForTransferCancelled,
            AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.TransferCancelledNotified ->
                emitStep3 { it.copy(confirmed = it.confirmed?.copy(transferCancelledNotification = null)) }
            is AssignSenderEvents.OnAssignee.Confirmed.Edit -> editAssignee(event.contact)
            is AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.Edit ->
                afterEdit(editAssigneeUseCase(event.isGroupAdmin, event.preselectedTickets, event.dependantTickets))
            is AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.SelectedDependantTicketsChanged ->
                emitContactSelected { contactSelected ->
                    // An edit is confirmed only once it changes the assignee's dependants.
                    val selectedIds = event.selectedDependantTickets.filterValues { it }.keys
                    // For example, with dependant 4 preselected, leaving only 4 checked keeps
                    // confirm off, and unchecking it gives an empty set, which turns confirm on.
                    contactSelected.copy(
                        isConfirmButtonEnabled = !contactSelected.isEditOperation ||
                            selectedIds != contactSelected.preselectedTickets.map { it.id }.toSet()
                    )
                }
            is AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.SwitchTicketsVisibility ->
                emitContactSelected { it.copy(isTicketsListVisible = event.isVisible) }
            // Closes the change-recipient dialog without changing the contact.
            AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.DismissConfirmContactEditDialog ->
                emitContactSelected { it.copy(showConfirmContactEditDialog = null) }
            // Only a SpecificError status goes back to Idle, and any other status stays. The seat
            // error on the selection is cleared either way.
            AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.DismissUnableToAssignSeatWarning -> _viewState.emit(
                state.copy(
                    viewStatus = if (state.viewStatus is AssignSenderState.ViewStatus.SpecificError) Idle else state.viewStatus,
                    step3 = state.step3?.copy(assigneeSelection = state.step3.assigneeSelection?.copy(contactAlreadyAssignedError = null))
                )
            )
            is AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.EditContact -> editContact(event)
            // Returns to editing: the incomplete-update dialog closes and the selection stays
            // open.
            AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.AssignUpdateIncomplete.Edit ->
                emitContactSelected { it.copy(assignUpdateIncompleteDialog = null) }
            // Both answers end the edit, which drops the selections and reads the confirmed list
            // again.
            AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.AssignUpdateIncomplete.GoBack,
            AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.AssignUpdateIncomplete.CloseEdit -> closeEdit()
            is AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.OpenCountrySelector ->
                emitPhoneSource { it.copy(isCountrySelectorOpened = true) }
            is AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.SelectCountryOption ->
                emitPhoneSource { it.copy(defaultCountry = event.countryOption, isCountrySelectorOpened = false) }
            // The country events act only while the phone form is open.
            AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.DismissCountrySelector ->
                emitPhoneSource { it.copy(isCountrySelectorOpened = false) }
        }
    }

    // Reads the state at call time, not the handler's snapshot, and emits nothing without a step
    // 3.
    private suspend fun emitStep3(update: (AssignSenderState.Step3) -> AssignSenderState.Step3) {
        val state = viewState.value
        state.step3?.let { _viewState.emit(state.copy(step3 = update(it))) }
    }

    // Updates the chosen contact only when one is set. Otherwise step 3 is emitted unchanged.
    private suspend fun emitContactSelected(
        update: (AssignSenderState.Step3.AssigneeSelection.ContactSelected) -> AssignSenderState.Step3.AssigneeSelection.ContactSelected
    ) = emitStep3 { step3 ->
        val selection = step3.assigneeSelection
        // An early return@emitStep3 hands back step 3 as it is when there is no chosen contact.
        val contactSelected = selection?.contactSelected ?: return@emitStep3 step3
        step3.copy(assigneeSelection = selection.copy(contactSelected = update(contactSelected)))
    }

    // Applies only to an open phone form. Any other form is left as it is, though the state is
    // still emitted.
    private suspend fun emitPhoneSource(update: (SelectContact.Source.Phone) -> SelectContact.Source.Phone) =
        emitSelectContact(viewState.value) { selectContact ->
            (selectContact.source as? SelectContact.Source.Phone)?.let { selectContact.copy(source = update(it)) } ?: selectContact
        }

    // The phone form with the supported countries: a contact's number shows without its country's calling
    // code, which the form puts back in front of it; else the country is the one of the phone's region.
    private fun phoneSource(
        contact: Contact?,
        error: ContactValidator.ContactErrorType?,
        region: String? = null,
    ): SelectContact.Source.Phone {
        // The contact's own number wins. The region is used only when there is no contact or its
        // number gives no country, and both can come out null, leaving no default country.
        val country = contact?.let { getCountryCodeByPhoneNumberUseCase(it.info) }
            ?: region?.let { getCountryCodeByCurrentPhoneRegionUseCase(it) }
        // error carries the validator's reason, and is null for a fresh form opened by UsePhone.
        return SelectContact.Source.Phone(
            defaultContact = contact?.copy(info = getPhoneNumberWithoutCountryCode(contact.info, country)),
            error = error,
            defaultCountry = country,
            countryOptions = getCountryCodeOptionsUseCase(),
        )
    }

    // Transfer from step 3 when the event allows it and a ticket can still be transferred; else why not.
    private suspend fun requestStartTransfer() {
        // The status is read once, before the update, so with no step 3 it is read but nothing is
        // emitted.
        val status = canLaunchTransferFlowFromStep3()
        emitStep3 {
            // There are three statuses with one flag each, and startTransferFlow is reset by
            // OnResetNavigations.
            when (status) {
                CanLaunchTransferFlowFromStep3UseCase.TransferStatus.ENABLED -> it.copy(startTransferFlow = true)
                CanLaunchTransferFlowFromStep3UseCase.TransferStatus.NOT_AVAILABLE -> it.copy(showNoTransferrableTicketsError = true)
                CanLaunchTransferFlowFromStep3UseCase.TransferStatus.WARNING -> it.copy(showTransferWarning = true)
            }
        }
    }

    // The confirmed list after an assign changed: its tickets, what is left to assign, no selection, and the
    // notification of the change (if any) for the message composer.
    private suspend fun refreshConfirmed(
        transferSentNotification: TransferSentOrCancelledNotification? = null,
        transferCancelledNotification: TransferSentOrCancelledNotification? = null,
    ) {
        // Reads the state after any earlier emit of the same event, such as the loading status.
        val state = viewState.value
        // The stepper and every list are read again from the domain. Both notifications come from
        // the arguments, so a call without one clears it; for example, closeEdit with no argument
        // clears both pending notifications.
        _viewState.emit(
            state.copy(
                stepper = getCurrentStepUseCase(),
                viewStatus = Idle,
                step3 = state.step3?.let { step3 ->
                    step3.copy(
                        availableTickets = getAvailableAndConfirmedTicketsForAssignee(),
                        allTicketsAssigned = areAllTicketsAssigned(),
                        assigneeSelection = null,
                        assignee = null,
                        confirmed = (step3.confirmed?.copy(tickets = getConfirmedTickets(), showCancelTransferDialog = null)
                            ?: AssignSenderState.Step3.Confirmed(tickets = getConfirmedTickets()))
                            .copy(transferSentNotification = transferSentNotification, transferCancelledNotification = transferCancelledNotification),
                    )
                }
            )
        )
    }

    // On failure it shows the status, and on a Success it only sets Idle. Either way the cancel
    // dialog closes.
    private suspend fun emitError(result: BaseResult<*, AssignSenderError>) {
        val state = viewState.value
        _viewState.emit(
            state.copy(
                viewStatus = failureStatus(result) ?: Idle,
                step3 = state.step3?.copy(confirmed = state.step3.confirmed?.copy(showCancelTransferDialog = null))
            )
        )
    }

    // The assign of the ticket is cancelled on the server; its tickets can be assigned again, and the contact is
    // told (the message counts the tickets they held, so it is read first).
    private suspend fun deleteAssignee(contact: Contact?, ticket: Ticket) {
        // Loading is shown before the message read and the delete call.
        _viewState.emit(viewState.value.copy(viewStatus = AssignSenderState.ViewStatus.Loading))
        val cancelledMessage = getTicketsCancelledMessageUseCase(ticket)
        // A null contact still refreshes the list but builds no notification.
        when (val result = deleteAssigneeUseCase(ticket)) {
            is BaseResult.Success -> refreshConfirmed(transferCancelledNotification = contact?.let {
                TransferSentOrCancelledNotification(it, MailOrSmsMessage.TicketsCancelled(cancelledMessage), ToastMessage.TransferCancelled)
            })
            else -> emitError(result)
        }
    }

    // A confirmed assignee is edited in the selection, with the dependants they hold; only one selection at a time.
    private suspend fun editAssignee(contact: Contact?) {
        // Returns quietly when there is no step 3, no contact, or no edit data for the contact.
        val step3 = viewState.value.step3 ?: return
        // While any selection is open, the warning is shown instead of a second one.
        if (step3.assigneeSelection != null) return emitStep3 { it.copy(showEditInProgressWarning = true) }
        val edit = contact?.let { getTicketsForAssigneeEdition(it) } ?: return
        // The main ticket and the contact are stored in the domain as the assign in progress, in
        // the same way a fresh selection stores them.
        selectAssigneeTicketUseCase(edit.ticket)
        selectContactUseCase(contact)
        emitStep3 {
            // For example, available tickets 1, 2 and 3 with main ticket 2 give the flags false,
            // true and false and the dependants 1 and 3. Confirm stays off until the checked set
            // differs from the dependants held.
            it.copy(
                assignee = contact,
                assigneeSelection = AssignSenderState.Step3.AssigneeSelection(
                    tickets = edit.availableTickets.map { ticket -> SelectionTicket(ticket, ticket.id == edit.ticket.id) },
                    contactSelected = AssignSenderState.Step3.AssigneeSelection.ContactSelected(
                        contact = contact,
                        dependantTickets = edit.availableTickets.filter { ticket -> ticket.id != edit.ticket.id },
                        isEditOperation = true,
                        preselectedTickets = edit.dependants,
                        isConfirmButtonEnabled = false,
                        isTicketsListVisible = edit.dependants.isNotEmpty(),
                    )
                )
            )
        }
    }

    // Success closes the edit and tells the assignee; any failure shows its status and leaves the
    // selection open.
    private suspend fun afterEdit(result: BaseResult<*, AssignSenderError>) {
        if (result is BaseResult.Success) closeEdit(updatedAssignNotification()) else emitError(result)
    }

    // The assign of the assignee in progress was updated on the server: the message composer tells them.
    private suspend fun updatedAssignNotification() = getAssigneeInProgressContact()?.let { contact ->
        TransferSentOrCancelledNotification(
            contact,
            MailOrSmsMessage.TicketsAccepted(getAcceptTicketsMessageUseCase(updatedAssign = true)),
            ToastMessage.TransferSent(getTransferSentMessageUseCase(updatedAssign = true))
        )
    }

    // The edit ends: the assignee in progress is dropped and the confirmed list is read again.
    private suspend fun closeEdit(transferSentNotification: TransferSentOrCancelledNotification? = null) {
        // Both domain selections are dropped before the refresh, and the refresh also closes the
        // assignee selection in the state.
        unselectContactUseCase()
        unselectAssigneeTicketUseCase()
        refreshConfirmed(transferSentNotification = transferSentNotification)
    }

    // A changed recipient: the tickets go to the new contact (all of them, or the main one alone when the
    // dependants must be accepted again); when that fails they went back to the original recipient, or not.
    private suspend fun editContact(event: AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.EditContact) {
        // The earlier contact is read from the open change dialog before anything is emitted.
        // Without the dialog, the new contact is used.
        val previous = viewState.value.step3?.assigneeSelection?.contactSelected?.showConfirmContactEditDialog?.previousContact
        _viewState.emit(viewState.value.copy(viewStatus = AssignSenderState.ViewStatus.Loading))
        val result = editContactUseCase(event.newContact, event.selectedTickets, event.needsToAcceptAssignment)
        // A failed call shows its status and keeps the selection and its dialog.
        if (result !is BaseResult.Success) return emitError(result)
        // Two results end here, through closeEdit or an error. The other two are shown as an
        // incomplete update.
        val incomplete = when (result.value) {
            EditContactUseCase.EditContactResult.SUCCESS_REASSIGN -> return closeEdit(updatedAssignNotification())
            EditContactUseCase.EditContactResult.FAILED_REASSIGN -> return emitError(BaseResult.GenericError())
            EditContactUseCase.EditContactResult.SUCCESS_REASSIGN_ORIGINAL ->
                AssignUpdateIncomplete.ReassignToOriginalRecipientSuccess(previous ?: event.newContact)
            EditContactUseCase.EditContactResult.FAILED_REASSIGN_ORIGINAL -> AssignUpdateIncomplete.ReassignToOriginalRecipientFailed
        }
        // Loading is cleared here because this path doesn't pass through refreshConfirmed.
        _viewState.emit(viewState.value.copy(viewStatus = Idle))
        // The change dialog closes and the incomplete-update dialog opens, and its Edit, GoBack
        // and CloseEdit answers are handled above.
        emitContactSelected { it.copy(showConfirmContactEditDialog = null, assignUpdateIncompleteDialog = incomplete) }
    }

    // Step 2: skip, edit, delete, bulk cancel

    // Whether the member removing their own assign is a group admin (the trash icon tells it, the
    // confirmation dialog's answer acts on it).
    private var resetAsGroupAdmin = false

    // The status a failed call shows, as for the confirm calls; null for a success.
    private fun failureStatus(result: BaseResult<*, AssignSenderError>): AssignSenderState.ViewStatus? = when (result) {
        is BaseResult.GenericError -> AssignSenderState.ViewStatus.Error(result.message ?: "")
        is BaseResult.NetworkError -> AssignSenderState.ViewStatus.Error(result.message ?: "")
        is BaseResult.SpecificError -> AssignSenderState.ViewStatus.SpecificError(result.error)
        is BaseResult.Success -> null
    }

    // Returns without emitting when step 1 has no options.
    private suspend fun emitStep1Options(state: AssignSenderState, update: (AssignSenderState.Step1.Options) -> AssignSenderState.Step1.Options) {
        val options = state.step1.options ?: return
        _viewState.emit(state.copy(step1 = state.step1.copy(options = update(options))))
    }

    // Returns without emitting when there is no step 2.
    private suspend fun emitStep2(state: AssignSenderState, update: (Step2) -> Step2) {
        val step2 = state.step2 ?: return
        _viewState.emit(state.copy(step2 = update(step2)))
    }

    // Applies only while a dependant selection is open. A null selection stays null, though step 2
    // is still emitted.
    private suspend fun emitDependantSelection(
        state: AssignSenderState,
        update: (Step2.DependantSelection) -> Step2.DependantSelection
    ) = emitStep2(state) { step2 -> step2.copy(dependantSelection = step2.dependantSelection?.let(update)) }

    // A group admin goes on to step 3 without a ticket of their own: step 2 is confirmed without one.
    private suspend fun skipOwner(state: AssignSenderState) {
        // The owner ticket is unselected only when an open selection had stored it.
        if (state.step2?.dependantSelection != null) unselectOwnerTicketUseCase()
        // Step 3 is reused when it exists, otherwise it is built with the tickets left to assign.
        _viewState.emit(
            state.copy(
                stepper = 3,
                step2 = state.step2?.copy(dependantSelection = null, confirmed = Step2.Confirmed(ticket = null, tickets = null)),
                step3 = state.step3 ?: AssignSenderState.Step3(availableTickets = getAvailableAndConfirmedTicketsForAssignee())
            )
        )
    }

    // The confirmed step 2 opens again: its dependants (a skipped step: the tickets to choose one of them,
    // and Cancel brings the skip back). Not while someone is being given a ticket in step 3.
    private suspend fun editOwner(state: AssignSenderState, selectedTicket: Ticket?) {
        // Returns without emitting when there is no step 2.
        val step2 = state.step2 ?: return
        // An open assignee selection blocks the edit and shows the warning instead.
        if (state.step3?.assigneeSelection != null) {
            _viewState.emit(state.copy(step2 = step2.copy(showEditInProgressWarning = true)))
            return
        }
        // A null ticket reopens the whole owner choice: step 2 is saved for Cancel, confirmed is
        // cleared and all tickets are read again.
        if (selectedTicket == null) {
            previousStep2State = step2
            _viewState.emit(state.copy(step2 = step2.copy(confirmed = null, editMode = true, tickets = getAllTicketsUseCase())))
            return
        }
        // The dependants held are preselected, and the list opens only when there are some.
        val preselected = step2.confirmed?.tickets.orEmpty()
        _viewState.emit(
            state.copy(
                step2 = step2.copy(
                    dependantSelection = Step2.DependantSelection(
                        selectedTicket = selectedTicket,
                        tickets = getTicketsForOwnerEdition(),
                        preselectedTickets = preselected,
                        isEditOperation = true,
                        isConfirmButtonEnabled = false,
                        isTicketsListVisible = preselected.isNotEmpty()
                    )
                )
            )
        )
    }

    // The owner's assign is changed on the server to the new dependants.
    private suspend fun confirmOwnerEdition(event: AssignSenderEvents.OnOwner.TicketSelected.Edit) {
        // Loading is shown first, then the change is sent with both the old and the new
        // dependants.
        _viewState.emit(viewState.value.copy(viewStatus = AssignSenderState.ViewStatus.Loading))
        val result = editOwnerTicketsUseCase(event.originalPreselectedTickets, event.selectedDependantTickets)
        // On failure only the status changes, and the dependant selection stays open.
        failureStatus(result)?.let { status ->
            _viewState.emit(viewState.value.copy(viewStatus = status))
            return
        }
        // The state is read again because the loading emit changed it.
        val current = viewState.value
        // The owner ticket and dependants are read back from the domain, and step 3's available
        // tickets are read again along with them.
        _viewState.emit(
            current.copy(
                viewStatus = Idle,
                step2 = current.step2?.copy(
                    dependantSelection = null,
                    confirmed = Step2.Confirmed(ticket = getOwnerTicketUseCase(), tickets = getOwnerDependantsUseCase())
                ),
                step3 = current.step3?.copy(availableTickets = getAvailableAndConfirmedTicketsForAssignee())
            )
        )
    }

    // The trash icon: the owner's assign is removed after a confirmation, unless others hold tickets of the
    // order (then it can't be, or only all assigns at once).
    private suspend fun resetOwner(state: AssignSenderState, isGroupAdmin: Boolean) {
        // Without a confirmed step 2 there is nothing to remove.
        val confirmed = state.step2?.confirmed ?: return
        // Stored here for the dialog's answer, which removeOwnerAssign handles in a later event.
        resetAsGroupAdmin = isGroupAdmin
        // There are three outcomes: a confirmation dialog, a warning that the assign can't be
        // removed, or the bulk cancel sheet.
        val deleteStatus = canDeleteOwnerTicketsUseCase()
        emitStep2(state) { step2 ->
            when (deleteStatus) {
                CanDeleteOwnerTicketsUseCase.DeleteOwnerStatus.AVAILABLE -> step2.copy(confirmationDialog = true)
                CanDeleteOwnerTicketsUseCase.DeleteOwnerStatus.NOT_AVAILABLE ->
                    step2.copy(confirmed = confirmed.copy(showUnableToUnassignWarning = true))
                CanDeleteOwnerTicketsUseCase.DeleteOwnerStatus.BULK_CANCEL_AVAILABLE ->
                    step2.copy(confirmed = confirmed.copy(showBulkCancelAssignSheet = true))
            }
        }
    }

    // The owner's assign is cancelled on the server and step 2 starts over.
    private suspend fun removeOwnerAssign(state: AssignSenderState) {
        // The dialog closes in the same emit as the loading status.
        _viewState.emit(
            state.copy(viewStatus = AssignSenderState.ViewStatus.Loading, step2 = state.step2?.copy(confirmationDialog = false))
        )
        // A failure shows its status and keeps step 2 confirmed.
        failureStatus(resetOwnerTicketsUseCase(resetAsGroupAdmin))?.let { status ->
            _viewState.emit(viewState.value.copy(viewStatus = status))
            return
        }
        // Only a successful removal starts step 2 over.
        startStep2Over()
    }

    // Every assign of the order is cancelled; tickets the server could not cancel are told by the error.
    private suspend fun bulkCancel(state: AssignSenderState) {
        // The sheet is hidden in the same emit as the loading status.
        _viewState.emit(
            state.copy(
                viewStatus = AssignSenderState.ViewStatus.Loading,
                step2 = state.step2?.copy(confirmed = state.step2.confirmed?.copy(showBulkCancelAssignSheet = false))
            )
        )
        // The status is kept aside so step 2 can start over first.
        val status = failureStatus(bulkCancelUseCase())
        // Step 2 restarts even after a failure. Because startStep2Over sets Idle, the error is
        // emitted afterwards, or it would be hidden.
        startStep2Over()
        status?.let { _viewState.emit(viewState.value.copy(viewStatus = it)) }
    }

    // Step 2 reopens with all tickets. Step 3 is kept and refreshed only when the domain reports
    // step 3; otherwise it is dropped, so for example a stepper of 2 removes step 3.
    private suspend fun startStep2Over() {
        val current = viewState.value
        val stepper = getCurrentStepUseCase()
        // The stepper read above decides both the stepper shown and whether step 3 survives.
        _viewState.emit(
            current.copy(
                viewStatus = Idle,
                stepper = stepper,
                step2 = Step2(tickets = getAllTicketsUseCase()),
                step3 = if (stepper == 3) current.step3?.copy(availableTickets = getAvailableAndConfirmedTicketsForAssignee()) else null
            )
        )
    }
}
