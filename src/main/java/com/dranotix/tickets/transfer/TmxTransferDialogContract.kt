/*
 * Contract between the transfer dialog's screen and its presenter. The presenter takes seats,
 * group key, contact details, country code and note through its setters. The View's show methods
 * switch between the seats, send-to and recipient pages and report progress, errors and the
 * initiate request and response. onTransferClicked is a suspend call, so it has to be started from
 * a coroutine.
 */
package com.dranotix.tickets.transfer

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption

/** The transfer dialog's three pages (seats, send to, recipient) and its presenter. */
interface TmxTransferDialogContract {

    interface View {
        fun showSeatSelectionFragment(eventTickets: List<EventTicket>?)
        /**
         * Same page as showSeatSelectionFragment, but with the earlier seat choices and group key
         * restored.
         */
        fun showSeatSelectionFragmentWithPreselectedSeats(
            eventTickets: List<EventTicket>?,
            selectedTickets: List<EventTicket>?,
            selectedGroupKey: String?
        )
        fun showSendToFragment()
        fun showSendTicketsFragment(
            firstName: String?,
            lastName: String?,
            email: String?,
            phone: String?,
            selectedTickets: List<EventTicket>?
        )
        fun showProgress(progress: Boolean)
        fun showErrorMessageToRetry()
        fun showOfflineError()
        fun showError(error: TmxTransferError?)
        fun showNeedDifferentRecipientDialog()
        fun showInvalidNumberError()
        fun showNumberParseError()
        fun dismissWithStateLoss()
        fun onTransferInitiateStarted(postBody: InitiateTransferPostBody)
        /**
         * transferResponseBody is nullable, so an answer without a body must be handled.
         */
        fun onTransferInitiateResponse(tickets: List<EventTicket>, transferResponseBody: TmxInitiateTransferResponseBody?)
    }

    interface Presenter {
        fun start()
        fun backToSeatsTapped()
        fun sendToTapped()
        fun enterRecipientTapped()
        fun setSelectedTickets(mSelectedTickets: List<EventTicket>?)
        fun setSelectedGroupKey(groupKey: String?)
        fun setContactName(firstName: String?, lastName: String?)
        fun setContactEmail(email: String)
        fun setContactPhone(phone: String)
        fun resetContactPhone()
        fun setCountryCode(countryOption: CountryOption)
        fun setNote(note: String?)
        fun resetContactDetails()
        /**
         * The caller supplies connectivity and form validity as flags; createTransferListener is
         * nullable.
         */
        suspend fun onTransferClicked(
            isOnline: Boolean,
            isFormInputValid: Boolean,
            createTransferListener: TmxCreateTransferListener?
        )
    }
}
