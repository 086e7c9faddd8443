/*
 * Drives the ticket transfer dialog: navigation taps move the view from seat selection to the
 * send-to screen and the recipient form, while setters copy each user choice into the shared model
 * that those screens are rebuilt from. A transfer click runs ordered guards, then has the model
 * start the transfer with mTransferListener, whose callbacks come back later to end the flow. The
 * creation listener passed with the click is kept in a field, so completion reports to whichever
 * listener came with the most recent click.
 */
package com.dranotix.tickets.transfer

import com.google.gson.Gson
import com.dranotix.tickets.base.BasePresenter
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption
import com.dranotix.tickets.util.NumberInvalidException

class TmxTransferDialogPresenter internal constructor(private val model: TmxTransferDialogModel) : BasePresenter<TmxTransferDialogContract.View>(), TmxTransferDialogContract.Presenter {
    private var createTransferListener: TmxCreateTransferListener? = null

    /**
     * Handed to the model on each initiation; failure leaves the dialog open with a retry message,
     * while success closes it through notifyTransferCompleted.
     */
    private val mTransferListener: TmxTransferDialogListener = object : TmxTransferDialogListener {
        override fun onTransferCompleted() {
            notifyTransferCompleted()
        }

        override fun onTransferFailed(error: TmxTransferError) {
            view?.showProgress(false)
            view?.showError(error)
            view?.showErrorMessageToRetry()
        }
    }

    override fun start() {
        view?.showSeatSelectionFragment(model.eventTickets)
    }

    override fun backToSeatsTapped() {
        // Rebuilds seat selection from the stored tickets and group key, so going back keeps the
        // earlier choice.
        view?.showSeatSelectionFragmentWithPreselectedSeats(model.eventTickets, model.selectedTickets, model.selectedGroupKey)
    }

    override fun sendToTapped() {
        view?.showSendToFragment()
    }

    override fun enterRecipientTapped() {
        view?.showSendTicketsFragment(model.contactFirstName, model.contactLastName, model.contactEmail, model.contactPhone, model.selectedTickets)
    }

    override fun setSelectedTickets(mSelectedTickets: List<TmxEventTicketsResponseBody.EventTicket>?) {
        model.selectedTickets = mSelectedTickets
    }

    override fun setSelectedGroupKey(groupKey: String?) {
        model.selectedGroupKey = groupKey
    }

    override fun setContactName(firstName: String?, lastName: String?) {
        model.setContactName(firstName, lastName)
    }

    override fun setContactEmail(email: String) {
        model.setContactEmail(email)
    }

    override fun setContactPhone(phone: String) {
        model.setContactPhone(phone)
    }

    override fun resetContactPhone() {
        model.resetContactPhone()
    }

    override fun setCountryCode(countryOption: CountryOption) {
        model.setCountryCode(countryOption)
    }

    override fun setNote(note: String?) {
        model.note = note
    }

    override fun resetContactDetails() {
        model.resetContactDetails()
    }

    override suspend fun onTransferClicked(
        isOnline: Boolean,
        isFormInputValid: Boolean,
        createTransferListener: TmxCreateTransferListener?
    ) {
        // Stored before any guard, so even a rejected click replaces the listener that completion
        // will use.
        this.createTransferListener = createTransferListener
        if (!isOnline) {
            view?.showOfflineError()
            return
        }

        // Sending to oneself is blocked only when the event source is HOST.
        if (model.source == EventSource.HOST && model.isRecipientEqualSender()) {
            view?.showNeedDifferentRecipientDialog()
            return
        }

        // An invalid form ends here with no message from this method; only a bad phone number gets
        // one.
        if (!isFormInputValid || !model.validPhoneNumber) {
            if (!model.validPhoneNumber)
                view?.showInvalidNumberError()
            return
        }

        view?.showProgress(true)
        val transferPostBody = try {
            model.initiateTransfer(mTransferListener)
        } catch (e: NumberInvalidException) {
            view?.showInvalidNumberError()
            null
        } catch (e: NumberFormatException) {
            view?.showNumberParseError()
            null
        }
        // Gson returns null for a null or empty string, so both caught exceptions and an empty
        // result fall to the else branch and show the retry message.
        val initiateBody = Gson().fromJson(transferPostBody, InitiateTransferPostBody::class.java)
        if (transferPostBody != null && initiateBody != null) {
            view?.onTransferInitiateStarted(initiateBody)
        } else {
            view?.showProgress(false)
            view?.showErrorMessageToRetry()
        }
    }

    private fun notifyTransferCompleted() {
        view?.showProgress(false)
        createTransferListener?.onTransferCreateResponse(
            model.transferringTickets ?: emptyList<TmxEventTicketsResponseBody.EventTicket>(),
            model.transferInitiateResponseBody
        )
        // Cleared only after the listener has read the tickets.
        model.clearTransferringTickets()
        view?.dismissWithStateLoss()
    }
}
