package com.dranotix.tickets.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption

/**
 * The transfer dialog's "send to" page: the recipient is entered by hand on the next page. The
 * dialog (its parent) takes the recipient's details through the Callback.
 */
class TmxSendToView : Fragment() {

    interface Callback {
        fun setCountryCode(countryOption: CountryOption)
        fun setContactName(firstName: String?, lastName: String?)
        fun setContactEmailOrPhone(emailOrPhone: String)
        fun setContactEmail(email: String)
        fun setContactPhone(phone: String)
        fun resetContactPhone()
        fun resetContactDetails()
        fun onEnterRecipientSelected()
    }

    private val callback: Callback?
        get() = parentFragment as? Callback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.tickets_transfer_send_to) })
            addView(Button(context).apply {
                setText(R.string.tickets_transfer_enter_recipient)
                setOnClickListener {
                    // A recipient entered by hand starts from empty details.
                    callback?.resetContactDetails()
                    callback?.onEnterRecipientSelected()
                }
            })
        }

    companion object {
        fun newInstance(): TmxSendToView = TmxSendToView()
    }
}
