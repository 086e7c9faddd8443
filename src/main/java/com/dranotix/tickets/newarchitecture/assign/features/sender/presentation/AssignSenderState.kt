/*
 * Holds the whole assign sheet as one immutable value: the stepper number, a view status overlay
 * and one nested model per step. Later steps stay null until they are filled. Within each step, a
 * non-null selection or Confirmed object marks the phase the step is in. Because every field is a
 * val, each change is a copy. Dialogs and sheets are either Boolean flags or nullable payloads on
 * the step they belong to.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation

import androidx.annotation.StringRes

import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderError
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.AssignUpdateIncomplete
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.ConfirmedTicket
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.ContactDetails
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.ContactValidator
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetAcceptTicketsMessageUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetTicketsCancelledMessageUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetTransferSentMessageUseCase

/**
 * What the assign sheet shows: the stepper, the three steps (attending, the member's own tickets,
 * the tickets for others) and the status drawn over them. A step is null until the flow reaches it.
 */
data class AssignSenderState(
    val stepper: Int = 1,
    val viewStatus: ViewStatus = ViewStatus.Idle,
    val step1: Step1 = Step1(),
    val step2: Step2? = null,
    val step3: Step3? = null,
    @StringRes val snackMessage: Int? = null,
    val showTransferFAQ: Boolean = false,
) {
    /**
     * Idle and Loading are singletons; Error holds free text, and SpecificError holds a domain
     * AssignSenderError for the UI to map.
     */
    sealed class ViewStatus {
        data object Idle : ViewStatus()
        data object Loading : ViewStatus()
        data class Error(val message: String) : ViewStatus()
        data class SpecificError(val error: AssignSenderError) : ViewStatus()
    }

    /** Step 1: is the member attending the event; options while unanswered, confirmed once answered. */
    data class Step1(
        val eventName: String = "",
        val options: Options? = null,
        val confirmed: Confirmed? = null,
    ) {
        /**
         * Only confirmed counts here: a Step1 with options set but confirmed still null reads as
         * not completed.
         */
        fun isCompleted() = confirmed != null

        /**
         * Every flag defaults to false, so Options() raises no warning sheet and no jump to the
         * transfer flow.
         */
        data class Options(
            val showTransferDisabled: Boolean = false,
            val showUnableToUnassign: Boolean = false,
            val showHasAssignedTickets: Boolean = false,
            val showBulkCancelAssignSheet: Boolean = false,
            val goToTransferFlow: Boolean = false,
        )

        /**
         * A Confirmed(false) still completes step 1, because isCompleted tests only whether
         * confirmed is non-null.
         */
        data class Confirmed(val isAttending: Boolean)
    }

    /** Step 2: the member's own ticket and the dependants who go with them. */
    data class Step2(
        val tickets: List<Ticket> = emptyList(),
        val isSelectable: Boolean = true,
        val selectionMessage: String? = null,
        val dependantSelection: DependantSelection? = null,
        val confirmed: Confirmed? = null,
        val isLoading: Boolean = false,
        val hasScannedTickets: Boolean = false,
        val showEditInProgressWarning: Boolean = false,
        val editMode: Boolean = false,
        val confirmationDialog: Boolean = false,
    ) {
        /**
         * The defaults describe a fresh selection: not an edit, nothing preselected, confirm
         * button enabled and list hidden.
         */
        data class DependantSelection(
            val selectedTicket: Ticket,
            val tickets: List<Ticket>,
            val preselectedTickets: List<Ticket> = emptyList(),
            val isEditOperation: Boolean = false,
            val isConfirmButtonEnabled: Boolean = true,
            val isTicketsListVisible: Boolean = false,
        )

        /** A skipped step 2 (a group admin takes no ticket) is confirmed without a ticket. */
        data class Confirmed(
            val ticket: Ticket?,
            val tickets: List<Ticket>?,
            val showUnableToUnassignWarning: Boolean = false,
            val showBulkCancelAssignSheet: Boolean = false,
        )
    }

    /** Step 3: the tickets given to others, one assignee (contact, ticket, dependants) at a time. */
    data class Step3(
        val availableTickets: List<Ticket> = emptyList(),
        val assigneeSelection: AssigneeSelection? = null,
        val confirmed: Confirmed? = null,
        val allTicketsAssigned: Boolean = false,
        val assignee: Contact? = null,
        val hasScannedTickets: Boolean = false,

        // Step 3: edit, delete, transfer, country
        val startTransferFlow: Boolean = false,
        val showNoTransferrableTicketsError: Boolean = false,
        val showTransferWarning: Boolean = false,
        val showEditInProgressWarning: Boolean = false,
        val goToManageTickets: Unit? = null,
    ) {
        /**
         * tickets is nullable; selectContact and contactSelected mark the two phases, and
         * contactAlreadyAssignedError names the clashing contact.
         */
        data class AssigneeSelection(
            val tickets: List<SelectionTicket>?,
            val selectContact: SelectContact? = null,
            val contactSelected: ContactSelected? = null,

            val contactAlreadyAssignedError: ContactAlreadyAssignedError? = null,
        ) {
            data class ContactAlreadyAssignedError(val contact: Contact)

            /**
             * Pairs a ticket with its ticked flag, so the list keeps order and choice together.
             */
            data class SelectionTicket(val ticket: Ticket, val isSelected: Boolean)

            /**
             * Choosing the recipient: the recent contacts, then where the contact comes from (the phone's
             * contacts, or entered by hand as a mail or phone recipient, with the last validation error).
             */
            data class SelectContact(
                val recentContacts: List<Contact>?,
                val source: Source? = null,
            ) {
                /**
                 * Exactly one source is held at a time, and its subtype decides which entry form
                 * applies.
                 */
                sealed class Source {
                    /**
                     * contactDetails is null by default, separate from the showContactPicker flag.
                     */
                    data class Native(val showContactPicker: Boolean, val contactDetails: ContactDetails? = null) : Source()
                    /**
                     * A null error means there is no validation message to show; defaultContact
                     * optionally prefills the form.
                     */
                    data class Mail(val defaultContact: Contact? = null, val error: ContactValidator.ContactErrorType? = null) : Source()
                    /**
                     * Beyond what Mail holds, Phone also keeps the country list, the default
                     * country and whether the selector is open.
                     */
                    data class Phone(
                        val defaultContact: Contact? = null,
                        val error: ContactValidator.ContactErrorType? = null,

                        val defaultCountry: CountryOption? = null,
                        val countryOptions: List<CountryOption>? = null,
                        val isCountrySelectorOpened: Boolean = false,
                    ) : Source()
                }
            }

            /**
             * Only contact and dependantTickets are required; every other field defaults to a
             * non-edit selection with no dialog showing.
             */
            data class ContactSelected(
                val contact: Contact,
                val dependantTickets: List<Ticket>,

                // An edit of a confirmed assignee: the dependants they hold, and the dialogs of a changed recipient.
                val isEditOperation: Boolean = false,
                val preselectedTickets: List<Ticket> = emptyList(),
                val isConfirmButtonEnabled: Boolean = true,
                val isTicketsListVisible: Boolean = false,
                val showConfirmContactEditDialog: ConfirmContactEditDialog? = null,
                val assignUpdateIncompleteDialog: AssignUpdateIncomplete? = null,
            ) {
                /**
                 * Keeps the previous and the updated contact together, so one value describes the
                 * whole change.
                 */
                data class ConfirmContactEditDialog(val previousContact: Contact, val updatedContact: Contact)
            }
        }

        /**
         * Only tickets is required; the two notifications and the cancel dialog default to null,
         * meaning nothing is pending.
         */
        data class Confirmed(
            val tickets: List<ConfirmedTicket>,
            // The message composer opens for each of them, until its events clear it.
            val transferSentNotification: TransferSentOrCancelledNotification? = null,
            val transferCancelledNotification: TransferSentOrCancelledNotification? = null,

            val showCancelTransferDialog: CancelTransferDialog? = null,
        ) {
            /**
             * contact is nullable, as in Confirmed.Delete, while ticket is non-null.
             */
            data class CancelTransferDialog(val contact: Contact?, val ticket: Ticket)

            /**
             * One shape serves both sent and cancelled transfers: the contact, the mail or SMS
             * body, and the toast.
             */
            data class TransferSentOrCancelledNotification(
                val contact: Contact,
                val mailOrSmsMessage: MailOrSmsMessage,
                val toastMessage: ToastMessage,
            ) {
                /**
                 * Accepted and cancelled bodies come from different use cases, so each subtype
                 * wraps its own message type.
                 */
                sealed class MailOrSmsMessage {
                    data class TicketsAccepted(val message: GetAcceptTicketsMessageUseCase.AcceptedTicketsMessage) : MailOrSmsMessage()
                    data class TicketsCancelled(val message: GetTicketsCancelledMessageUseCase.TicketsCancelledMessage) : MailOrSmsMessage()
                }

                /**
                 * TransferCancelled is an object without text, while TransferSent wraps a message.
                 */
                sealed class ToastMessage {
                    data class TransferSent(val message: GetTransferSentMessageUseCase.TransferSentMessage) : ToastMessage()
                    data object TransferCancelled : ToastMessage()
                }
            }
        }
    }
}
