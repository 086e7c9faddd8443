/*
 * Shows a confirm dialog for withdrawing one ticket's resale listing, built from a ticket kept in
 * the fragment arguments. The listener may be set before or after the dialog is created:
 * setListener stores it and forwards it once a presenter exists, and onCreateDialog forwards any
 * stored one. The positive button asks the presenter to delete the posting; the negative button
 * and a back press or outside tap both report a dismissal through the presenter.
 */
package com.dranotix.tickets.resale

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import com.dranotix.tickets.R
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager

/**
 * Asks whether to cancel the resale listing of one ticket. Confirming deletes the ticket's posting
 * (TmxCancelResalePresenter); the listener hears how it goes. Dismissing keeps the listing.
 */
class TmxCancelResaleView : DialogFragment() {

    private var listener: TmxCancelResaleListener? = null
    private lateinit var presenter: TmxCancelResalePresenter

    fun setListener(listener: TmxCancelResaleListener) {
        this.listener = listener
        // Without this check, a listener set after onCreateDialog would never reach the presenter.
        if (::presenter.isInitialized) presenter.setListener(listener)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The ticket must be in the arguments under ARG_TICKET, as newInstance puts it; otherwise
        // the !! throws.
        val ticket = BundleCompat.getParcelable(
            requireArguments(), ARG_TICKET, TmxEventTicketsResponseBody.EventTicket::class.java
        )!!
        presenter = TmxCancelResalePresenter(ticket, UserInfoManager.getInstance(), TokenManager.getInstance())
        listener?.let { presenter.setListener(it) }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.tickets_cancel_posting)
            .setPositiveButton(R.string.tickets_cancel_posting) { _, _ -> presenter.deleteResale() }
            .setNegativeButton(R.string.tickets_button_cancel) { _, _ -> presenter.onResaleDismiss() }
            .create()
    }

    /**
     * Back presses and outside taps skip the button callbacks, so the dismissal is reported here;
     * the presenter must already be set by onCreateDialog.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        presenter.onResaleDismiss()
    }

    companion object {
        private const val ARG_TICKET = "cancel_resale_ticket"

        fun newInstance(ticket: TmxEventTicketsResponseBody.EventTicket): TmxCancelResaleView =
            TmxCancelResaleView().apply {
                arguments = Bundle().apply { putParcelable(ARG_TICKET, ticket) }
            }
    }
}
