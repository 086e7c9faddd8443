/*
 * Builds the recipient form in code as four EditTexts in a vertical LinearLayout, prefilled from
 * the arguments that getInstance stores. It works only inside a TmxTransferDialogView parent:
 * onViewCreated passes it the default country, and initiateTransfer copies the form into that
 * parent and calls its presenter with the connectivity and validity flags. With any other parent,
 * both steps do nothing. initiateTransfer reads the lateinit fields, so it must run after
 * onCreateView.
 */
package com.dranotix.tickets.transfer

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import com.dranotix.tickets.R
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.network.TmxNetworkUtil
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.data.sources.SupportedCountriesSource

/**
 * The transfer dialog's recipient page: first and last name, email or mobile number, and a note.
 * The dialog's send button calls initiateTransfer, which hands the form to the dialog's presenter.
 */
class TmxSendTicketsView : Fragment() {

    /** The countries of the mobile number and the one chosen; the first is the default. */
    val countries = SupportedCountriesSource().countries
    /**
     * Starts at the first supported country; first() throws if the list is empty.
     */
    val selectedCountryCode = mutableStateOf(countries.first())

    private lateinit var firstName: EditText
    private lateinit var lastName: EditText
    private lateinit var emailOrPhone: EditText
    private lateinit var note: EditText

    /**
     * Null when the parent is not a TmxTransferDialogView, which turns onViewCreated's country
     * hand-off and initiateTransfer into no-ops.
     */
    fun getTransferFragment(): TmxTransferDialogView? = parentFragment as? TmxTransferDialogView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = inflater.context
        // Local helper: each field gets its hint, input type and prefill, and a null value shows
        // as empty text.
        fun field(hint: Int, value: String?, type: Int) = EditText(context).apply {
            setHint(hint)
            inputType = type
            setText(value.orEmpty())
        }
        firstName = field(R.string.tickets_transfer_first_name, args.getString(ARG_FIRST_NAME), InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
        lastName = field(R.string.tickets_transfer_last_name, args.getString(ARG_LAST_NAME), InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
        // A non-empty email wins; otherwise the phone is shown, e.g. email "" and phone "x"
        // prefill "x", and both null leave the field empty.
        emailOrPhone = field(
            R.string.tickets_transfer_email_or_phone,
            args.getString(ARG_EMAIL)?.takeIf { it.isNotEmpty() } ?: args.getString(ARG_PHONE),
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        )
        // The note is never prefilled.
        note = field(R.string.tickets_transfer_note, null, InputType.TYPE_CLASS_TEXT)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            listOf(firstName, lastName, emailOrPhone, note).forEach { addView(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sends the default country once, when the view is created; later changes to
        // selectedCountryCode are not forwarded here.
        getTransferFragment()?.setCountryCode(selectedCountryCode.value)
    }

    /**
     * Gives the dialog the recipient and the note, then asks its presenter to send. The form is
     * valid with both names and an email or mobile number.
     */
    suspend fun initiateTransfer() {
        val transferFragment = getTransferFragment() ?: return
        val first = firstName.text.toString()
        val last = lastName.text.toString()
        // Only the contact is trimmed; the names are checked with isNotBlank but passed on
        // untrimmed.
        val contact = emailOrPhone.text.toString().trim()
        transferFragment.setContactName(first, last)
        // An empty contact is not passed to the dialog, and the presenter is told the form is
        // invalid.
        if (contact.isNotEmpty()) {
            transferFragment.setContactEmailOrPhone(contact)
        }
        // A blank note is sent as null, so the dialog gets no note rather than whitespace.
        transferFragment.setNote(note.text.toString().takeIf { it.isNotBlank() })
        // E.g. names "A" and "B" with a contact of "  " trim to an empty contact, so
        // isFormInputValid is false; the presenter is still called, with that flag.
        transferFragment.presenter.onTransferClicked(
            isOnline = TmxNetworkUtil.isDeviceConnected(),
            isFormInputValid = first.isNotBlank() && last.isNotBlank() && contact.isNotEmpty(),
            createTransferListener = transferFragment.createTransferListener
        )
    }

    companion object {
        private const val ARG_FIRST_NAME = "first_name"
        private const val ARG_LAST_NAME = "last_name"
        private const val ARG_EMAIL = "email"
        private const val ARG_PHONE = "phone"
        private const val ARG_TICKETS = "selected_tickets"

        fun getInstance(
            firstName: String?,
            lastName: String?,
            email: String?,
            phone: String?,
            selectedTickets: List<TmxEventTicketsResponseBody.EventTicket>
        ): TmxSendTicketsView = TmxSendTicketsView().apply {
            // Null strings are stored as null and read back as null in onCreateView; the tickets
            // are copied into an ArrayList because putParcelableArrayList takes one.
            arguments = Bundle().apply {
                putString(ARG_FIRST_NAME, firstName)
                putString(ARG_LAST_NAME, lastName)
                putString(ARG_EMAIL, email)
                putString(ARG_PHONE, phone)
                putParcelableArrayList(ARG_TICKETS, ArrayList(selectedTickets))
            }
        }
    }
}
