/*
 * Shows one ticket's barcode page as a Fragment that builds its own model and presenter from its
 * arguments and then only renders what the presenter calls back. onViewCreated fills the seat line
 * and wires the two wallet buttons to the presenter. It then runs start, followed by
 * handleLiveNationColorization, in the view lifecycle scope, so both stop with the view. Most text
 * outputs go through show, which hides a view whose text is null or empty; the barcode itself is a
 * child SecureEntryFragment. Arguments must come from newInstance, because the ticket is read from
 * the bundle on each access.
 */
package com.dranotix.tickets.event_tickets

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dranotix.presence.RetVersion
import com.dranotix.presence.SecureEntryFragment
import com.dranotix.tickets.R
import com.dranotix.tickets.di.TicketsSdkKoinComponent
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.Delivery
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.event_tickets.addtowalletsheet.AddToWalletSheetProps
import com.dranotix.tickets.event_tickets.addtowalletsheet.showAddToWalletBottomSheet
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.network.TmxNetworkUtil
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.ui.TicketPreviewUI
import kotlinx.coroutines.launch
import org.koin.core.component.get

/**
 * One ticket's page of the single-ticket pager (TmxTicketAccessPagerView): its seat, heading and
 * entry barcode (SecureEntryFragment), or the message of a ticket that can't be scanned yet, with
 * the wallet buttons; TmxTicketBarcodePresenter decides what it shows.
 */
class TmxTicketBarcodeView : Fragment(), TmxTicketBarcodeContract.View, TicketsSdkKoinComponent {

    /**
     * Assigned in onViewCreated; any use before then throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: TmxTicketBarcodePresenter
    private lateinit var model: TmxTicketBarcodeModel

    /**
     * The getter reads and casts the bundle entry on every access, and requireArguments throws
     * IllegalStateException when the fragment has no arguments.
     */
    @Suppress("DEPRECATION")
    private val ticket: EventTicket get() = requireArguments().getSerializable(ARG_TICKET) as EventTicket

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.tickets_fragment_ticket_barcode, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val ticket = ticket
        // The row string takes four values in order: event name, section, row, seat; each null
        // becomes an empty string.
        text(R.id.tickets_barcode_seat).text = getString(
            R.string.tickets_event_ticket_row, ticket.mEventName.orEmpty(),
            ticket.mSectionLabel.orEmpty(), ticket.mRowLabel.orEmpty(), ticket.mSeatLabel.orEmpty()
        )
        // A flag missing from the bundle reads as false, since getBoolean defaults to false.
        model = TmxTicketBarcodeModel(ticket, args.getBoolean(ARG_ALTERNATE_DEPENDENT_MESSAGE))
        // The fourth argument is resolved by Koin from the parameter type the constructor expects;
        // the wallet sheet props list only this page's ticket.
        presenter = TmxTicketBarcodePresenter(
            model,
            ConfigManager.getInstance(),
            SeatSupressionLabels(
                getString(R.string.tickets_barcode_section), getString(R.string.tickets_barcode_row), getString(R.string.tickets_barcode_seat)
            ),
            get(),
            AddToWalletSheetProps(listOf(ticket), args.getBoolean(ARG_DISABLE_WALLET_ASSIGN_MESSAGING), args.getBoolean(ARG_ASSIGN_ENABLED)),
        )
        // Attaches this fragment as the presenter's View before any presenter call below.
        presenter.setView(this)
        view.requireViewById<Button>(R.id.tickets_barcode_save_to_phone).setOnClickListener { presenter.saveToAndroidPayClicked() }
        view.requireViewById<Button>(R.id.tickets_barcode_google_wallet).setOnClickListener { presenter.saveToGoogleWalletClicked() }
        // Work in viewLifecycleOwner's scope is cancelled when the view is destroyed; the
        // colorization call waits for start to return.
        viewLifecycleOwner.lifecycleScope.launch {
            presenter.start(TmxNetworkUtil.isDeviceConnected(), requireContext())
            presenter.handleLiveNationColorization()
        }
    }

    /**
     * requireView throws when there is no view yet or any more, and requireViewById throws when
     * the id is missing from the layout.
     */
    private fun text(id: Int): TextView = requireView().requireViewById(id)

    /**
     * Collapses the view to GONE for null or empty text, so an empty join (for example, no seat
     * restrictions) removes the row instead of leaving a gap.
     */
    private fun show(id: Int, value: CharSequence?) {
        text(id).apply {
            text = value
            visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun showProgress(show: Boolean) {
        requireView().requireViewById<View>(R.id.tickets_barcode_progress).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * A null seat prints as a dash: section 101, row C and no seat fill the will-call string with
     * 101, C and -. This view, the assign, delivered and delayed messages all write the same
     * message view, so the last call wins.
     */
    override fun displaySuperBowlTicket(section: String, row: String, seat: String?, delivery: Delivery?) =
        show(R.id.tickets_barcode_message, getString(R.string.tickets_barcode_will_call, section, row, seat ?: "-"))

    override fun displayTicketHeading(heading: String?) = show(R.id.tickets_barcode_heading, heading)

    override fun displayEntryGate(entryGate: String?) = show(R.id.tickets_barcode_entry_gate, entryGate)

    /**
     * Each suppressed entry is destructured into label and value, one per line; two entries give
     * lines such as "Row: 12" and "Seat: 4", and none hides the view.
     */
    override fun displaySeatSupressionViews(seatSupressionManager: SeatSupressionManager) =
        show(R.id.tickets_barcode_suppressed, seatSupressionManager.suppressedLabels.joinToString("\n") { (label, value) -> "$label: $value" })

    override fun displayCustomerReferenceNumber(referenceNumber: String) = show(R.id.tickets_barcode_customer_reference, referenceNumber)

    override fun displayCustomerName(name: String) = show(R.id.tickets_barcode_customer_name, name)

    override fun displaySeatRestrictions(seatRestrictions: List<TMXSeatData.SeatRestriction>) =
        show(R.id.tickets_barcode_restrictions, seatRestrictions.joinToString("\n") { "${it.label}: ${it.value}" })

    /**
     * listOfNotNull drops null parts and filter drops empty ones, so a preview with only a title
     * and order number shows those two lines.
     */
    override fun displayAssignTicket(ticketPreview: TicketPreviewUI, barcodeUrl: String?) = show(
        R.id.tickets_barcode_message,
        listOfNotNull(ticketPreview.eventTitle, ticketPreview.eventDateAndTime, ticketPreview.orderNumber, barcodeUrl)
            .filter { it.isNotEmpty() }.joinToString("\n")
    )

    /**
     * A null service type fills the template with an empty string; the message still shows.
     */
    override fun displayDeliverableTicket(deliveryServiceType: String?, isThirdParty: Boolean) =
        show(R.id.tickets_barcode_message, getString(R.string.tickets_barcode_delivered_by, deliveryServiceType.orEmpty()))

    override fun displayDelayedTicket() = show(R.id.tickets_barcode_message, getString(R.string.tickets_tickets_not_ready_title))

    /** The entry barcode of the ticket's token; without a token (a wallet-only ticket) no barcode shows. */
    override fun displaySecuredEntryView(barcode: String?, isThirdParty: Boolean, retVersion: RetVersion) {
        // Returning early leaves any barcode already placed in the container untouched.
        if (barcode.isNullOrEmpty()) return
        // replace removes any earlier SecureEntryFragment in the container, so a repeated call
        // shows only the latest token; commit runs the transaction asynchronously.
        childFragmentManager.beginTransaction().replace(
            R.id.tickets_barcode_entry,
            SecureEntryFragment().apply {
                arguments = bundleOf(SecureEntryFragment.ARG_TOKEN_DATA to SecureEntryFragment.TokenData(barcode, isThirdParty, retVersion))
            }
        ).commit()
    }

    override fun displaySaveToPhoneButton(show: Boolean) {
        requireView().requireViewById<View>(R.id.tickets_barcode_save_to_phone).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun displayGoogleWalletButton(show: Boolean) {
        requireView().requireViewById<View>(R.id.tickets_barcode_google_wallet).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * FLAG_SECURE applies to the whole activity window, not just this page, and this fragment
     * never clears it.
     */
    override fun disableScreenCapture() {
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Hands the URL to any app that handles ACTION_VIEW for it; startActivity throws
     * ActivityNotFoundException when none does.
     */
    override fun displayAndroidPay(url: String, eventId: String?) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** The event tickets screen saves to the phone itself (its Google binding); elsewhere the wallet's page opens. */
    override fun displayGoogleWallet(url: String, eventTicket: EventTicket) {
        (activity as? TmxSingleTicketView.AndroidPayCallback)?.onSaveToPhoneTapped(eventTicket, url)
            ?: displayAndroidPay(url, eventTicket.mEventId)
    }

    /**
     * The all-tickets choice goes to the presenter; the my-tickets choice reuses
     * displayGoogleWallet with the model's save URL and this page's ticket.
     */
    override fun presentAddingToWalletSheet() {
        requireView().requireViewById<ConstraintLayout>(R.id.tickets_barcode_root).showAddToWalletBottomSheet(
            onAddAllTickets = { presenter.addAllTicketsToWallet() },
            onAddMyTickets = { displayGoogleWallet(model.saveToAndroidPayUrl, ticket) },
        )
    }

    // The app sets no wayfinding colorization of its own.
    override fun isAppSupportingColorization(): Boolean = false

    /**
     * Does nothing, in line with isAppSupportingColorization returning false.
     */
    override fun applyLiveNationColorization(background: String?, label: String?, foreground: String?) = Unit

    // This page has no assign button (the orders screen assigns).
    override fun startAssign() = Unit

    /**
     * Bundle keys written by newInstance and read in onViewCreated and the ticket getter.
     */
    companion object {
        private const val ARG_TICKET = "ticket"
        private const val ARG_ALTERNATE_DEPENDENT_MESSAGE = "should_use_dependent_message"
        private const val ARG_ASSIGN_ENABLED = "assign_enabled"
        private const val ARG_DISABLE_WALLET_ASSIGN_MESSAGING = "disable_add_to_wallet_assign_messaging"

        /**
         * A fragment created any other way has null arguments, and its ticket getter then throws.
         */
        fun newInstance(ticket: EventTicket, alternateDependentMessage: Boolean, assignEnabled: Boolean, disableWalletAssignMessaging: Boolean) =
            TmxTicketBarcodeView().apply {
                // The ticket goes as Serializable: EventTicket has no Parcelable CREATOR.
                arguments = Bundle().apply {
                    putSerializable(ARG_TICKET, ticket)
                    putBoolean(ARG_ALTERNATE_DEPENDENT_MESSAGE, alternateDependentMessage)
                    putBoolean(ARG_ASSIGN_ENABLED, assignEnabled)
                    putBoolean(ARG_DISABLE_WALLET_ASSIGN_MESSAGING, disableWalletAssignMessaging)
                }
            }
    }
}
