/*
 * Models every user action of the assign sheet as one sealed hierarchy, nested first by step and
 * then by the sub-state the step is in. Because of this, a when over any branch is exhaustive, and
 * adding a case makes the compiler flag each unhandled match. Actions without data are data
 * objects, so they match by identity. Actions that carry tickets, contacts, flags, maps or a
 * contact Uri are data classes, so they compare by value.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation

import android.net.Uri

import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Event
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket

/**
 * What the assign sheet sends to AssignSenderViewModel.dispatch, grouped by the step it comes from.
 */
sealed class AssignSenderEvents {
    /**
     * Carries the whole Event rather than an id, so the receiver gets everything about the event
     * in one value.
     */
    data class NewAssign(val event: Event) : AssignSenderEvents()
    /**
     * Payload-free events such as this one are single data object instances, so equality checks
     * and when branches match them directly.
     */
    data object OnResetNavigations : AssignSenderEvents()
    data object OnResetSnackMessage : AssignSenderEvents()
    data object OnLearnMoreClick : AssignSenderEvents()

    /**
     * Step 1 events carry no data at all; each one is a singleton object.
     */
    sealed class OnAttending : AssignSenderEvents() {
        data object Yes : OnAttending()
        data object No : OnAttending()
        // Step 1's warning sheets, the bulk cancel of every assign, and the answer taken back
        data object DismissTransferDisabledWarning : OnAttending()
        data object DismissUnableToUnassignWarning : OnAttending()
        data object DismissHasTicketsAssignedWarning : OnAttending()
        data object DismissBulkCancelSheet : OnAttending()
        data object BulkCancel : OnAttending()
        data object Reset : OnAttending()
    }

    /**
     * Step 2 events are split three ways: picking a ticket, the dependant choice after a pick, and
     * the already confirmed owner ticket.
     */
    sealed class OnOwner : AssignSenderEvents() {
        sealed class SelectTicket : OnOwner() {
            /**
             * The assignToDependentEnabled flag travels with the click, so the receiver gets it
             * together with the ticket.
             */
            data class Click(val ticket: Ticket, val assignToDependentEnabled: Boolean) : SelectTicket()
        }

        sealed class TicketSelected : OnOwner() {
            /**
             * dependantTickets is nullable, so a confirm with no list is distinct from one with an
             * empty list.
             */
            data class Confirm(val mainTicket: Ticket, val dependantTickets: List<Ticket>?) : TicketSelected()
            data object Cancel : TicketSelected()
            // Step 2: edit of the confirmed dependants, the dependant selection's checks and list switch
            data class Edit(
                val selectedTicket: Ticket,
                val originalPreselectedTickets: List<Ticket>,
                val selectedDependantTickets: List<Ticket>
            ) : TicketSelected()
            /**
             * Carries a whole map from string keys to checked flags rather than a single toggle.
             */
            data class SelectedDependantTicketsChanged(val selectedDependantTickets: Map<String, Boolean>) : TicketSelected()
            /**
             * Carries the target visibility as a value instead of a toggle command.
             */
            data class SwitchTicketsVisibility(val isVisible: Boolean) : TicketSelected()
        }

        // Step 2: skip, edit, delete, bulk cancel
        data object Skip : OnOwner()
        /**
         * This Cancel is distinct from TicketSelected.Cancel because it sits directly under
         * OnOwner, so a when over OnOwner must handle both.
         */
        data object Cancel : OnOwner()

        sealed class TicketConfirmed : OnOwner() {
            /**
             * selectedTicket is nullable, matching Step2.Confirmed, whose ticket is null when step
             * 2 is skipped.
             */
            data class Edit(val isGroupAdmin: Boolean, val selectedTicket: Ticket?) : TicketConfirmed()
            /**
             * Carries the same Boolean that ResetOwnerTicketsUseCase accepts.
             */
            data class Reset(val isGroupAdmin: Boolean) : TicketConfirmed()
            /**
             * Neither this answer nor the next names an assign, so the target must already be in
             * state when either arrives.
             */
            data object OnConfirmRemoveAssign : TicketConfirmed()
            data object OnCancelRemoveAssign : TicketConfirmed()
            data object DismissUnassignTicketWarning : TicketConfirmed()
            data object DismissBulkCancelSheet : TicketConfirmed()
            data object BulkCancel : TicketConfirmed()
            data object OnDismissEditInProgressWarning : TicketConfirmed()
        }
    }

    /**
     * Step 3 events are nested as the ticket pick, the recipient choice (phone contacts, recent
     * list or manual entry), and the confirmed assignees.
     */
    sealed class OnAssignee : AssignSenderEvents() {
        sealed class SelectTicket : OnAssignee() {
            data class Assign(val ticket: Ticket) : SelectTicket()
        }

        sealed class TicketSelected : OnAssignee() {
            sealed class SelectContact : TicketSelected() {
                data class Cancel(val ticket: Ticket) : SelectContact()

                sealed class AddFromMyContacts : SelectContact() {
                    data object Click : AddFromMyContacts()
                    /**
                     * Carries the Uri the phone's contact picker returned; reading the details
                     * from it is left to the receiver.
                     */
                    data class RequestContactDetails(val contactUri: Uri) : AddFromMyContacts()
                    /**
                     * This SelectContact is a data class inside AddFromMyContacts; it shares its
                     * name with the enclosing sealed class but is a different type.
                     */
                    data class SelectContact(val contact: Contact, val assignToDependentEnabled: Boolean) : AddFromMyContacts()
                    data object Dismiss : AddFromMyContacts()
                }

                sealed class FromRecent : SelectContact() {
                    /**
                     * Unlike the contact-picker selection, a recent-contact pick also carries the
                     * ticket.
                     */
                    data class Select(val ticket: Ticket, val contact: Contact, val assignToDependentEnabled: Boolean) : FromRecent()
                }

                sealed class EnterManually : SelectContact() {
                    /**
                     * Click and UsePhone carry a country code string, while UseMail carries none.
                     */
                    data class Click(val countryCode: String) : EnterManually()
                    data object UseMail : EnterManually()
                    data class UsePhone(val countryCode: String) : EnterManually()
                    data object Cancel : EnterManually()
                    data class Confirm(val contact: Contact, val assignToDependentEnabled: Boolean) : EnterManually()

                    // Step 3: edit, delete, transfer, country
                    data class EditContact(val newContact: Contact, val selectedTickets: List<Ticket>, val needsToAcceptAssignment: Boolean) :
                        EnterManually()
                    /**
                     * countryOption is nullable, so the selector may be opened without a current
                     * choice.
                     */
                    data class OpenCountrySelector(val countryOption: CountryOption?) : EnterManually()
                    data class SelectCountryOption(val countryOption: CountryOption) : EnterManually()
                    data object DismissCountrySelector : EnterManually()

                    sealed class AssignUpdateIncomplete : EnterManually() {
                        data object GoBack : AssignUpdateIncomplete()
                        data object Edit : AssignUpdateIncomplete()
                        data object CloseEdit : AssignUpdateIncomplete()
                    }
                }
            }

            sealed class ContactSelected : TicketSelected() {
                /**
                 * dependantTickets is nullable here, as in the owner's Confirm.
                 */
                data class Confirm(val contact: Contact, val ticket: Ticket, val dependantTickets: List<Ticket>?) :
                    ContactSelected()
                data class Cancel(val ticket: Ticket) : ContactSelected()

                // Step 3: edit, delete, transfer, country
                data class UnselectContact(val ticket: Ticket) : ContactSelected()
                /**
                 * The contact is carried alongside the map of checks, unlike the owner-side event
                 * of the same name.
                 */
                data class SelectedDependantTicketsChanged(val contact: Contact, val selectedDependantTickets: Map<String, Boolean>) :
                    ContactSelected()
                data class SwitchTicketsVisibility(val isVisible: Boolean) : ContactSelected()
                /**
                 * Both the preselected list and the dependant list travel with the event, so the
                 * receiver can compare them without reading state.
                 */
                data class Edit(
                    val isGroupAdmin: Boolean,
                    val contact: Contact,
                    val preselectedTickets: List<Ticket>,
                    val dependantTickets: List<Ticket>,
                ) : ContactSelected()
                data object DismissConfirmContactEditDialog : ContactSelected()
                data object DismissUnableToAssignSeatWarning : ContactSelected()

                // The message composer of a sent or cancelled transfer closed, or told its failure
                data object MessageComposerClosed : ContactSelected()
                data object MessageComposerClosedForTransferCancelled : ContactSelected()
                data object NotificationSent : ContactSelected()
                data object TransferCancelledNotified : ContactSelected()
            }
        }

        // Step 3: edit, delete, transfer, country
        data object RequestStartTransfer : OnAssignee()
        data object DismissNoTransferrableTicketsError : OnAssignee()
        data object DismissNoTicketsAvailableForTransferWarning : OnAssignee()

        sealed class Confirmed : OnAssignee() {
            /**
             * contact may be null, and exactly one Ticket is named for deletion.
             */
            data class Delete(val contact: Contact?, val ticketsToDelete: Ticket) : Confirmed()
            data class Edit(val contact: Contact?) : Confirmed()
            data object OnDismissEditInProgressWarning : Confirmed()

            sealed class CancelTransferDialog : Confirmed() {
                data object Dismiss : CancelTransferDialog()
                /**
                 * Has the same contact-and-ticket shape as the CancelTransferDialog held in
                 * Step3.Confirmed state.
                 */
                data class Confirm(val contact: Contact?, val ticket: Ticket) : CancelTransferDialog()
            }
        }
    }
}
