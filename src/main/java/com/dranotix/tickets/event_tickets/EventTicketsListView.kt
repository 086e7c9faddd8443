/*
 * Draws the tickets tab from the activity-scoped EventTicketsViewModel. A new event in its state
 * sends a FetchTickets intent, and each new ticketsResponse goes to
 * EventTicketsListViewObserveTicketsCollector along with this fragment. loadTicketDetails rebuilds
 * the rows, the send and sell bar and the directions module on every call. observeErrors and
 * displayAddToPhoneBanner each change only their own views. Each of these returns without effect
 * once the fragment has no view. Tapping a row writes the whole list to a file and opens the
 * barcode pager with that file name and the row's index.
 */
package com.dranotix.tickets.event_tickets

import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dranotix.tickets.R
import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.datastore.TmxListDataStorage
import com.dranotix.tickets.di.TicketsSdkKoinComponent
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.eventlist.TmxEventListModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

/**
 * The tickets tab of the event tickets screen: fetches the tickets of the event that the screen's
 * view model holds and shows one row a ticket; a tapped row opens the tickets' barcode pages
 * (TmxTicketAccessPagerView) at that ticket. Above them, the send and sell buttons of the tickets that can still be
 * transferred or posted for resale (TmxTicketsPagerModel, TmxTicketsPagerPresenter).
 */
internal class EventTicketsListView : Fragment(), TicketsSdkKoinComponent {

    val eventTicketsAddOnsViewModel: EventTicketsAddOnsViewModel by activityViewModel()
    /**
     * Activity-scoped, so this tab reads the same state as the screen it belongs to.
     */
    private val eventTicketsViewModel: EventTicketsViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.tickets_fragment_event_tickets_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A device without NFC has no default adapter, so null means unsupported; the value stays
        // fixed for this view's lifetime.
        val isNfcSupported = NfcAdapter.getDefaultAdapter(requireContext()) != null
        viewLifecycleOwner.lifecycleScope.launch {
            // Each event the screen selects (at once, or after a jump's lookup) is fetched once.
            eventTicketsViewModel.uiState.map { it.eventInfo }.filterNotNull().distinctUntilChanged()
                .collect { eventTicketsViewModel.invoke(EventTicketsViewModel.Intent.FetchTickets(isNfcSupported)) }
        }
        // distinctUntilChanged keeps an equal response from redrawing the list.
        viewLifecycleOwner.lifecycleScope.launch {
            eventTicketsViewModel.uiState.map { it.ticketsResponse }.filterNotNull().distinctUntilChanged()
                .collect(EventTicketsListViewObserveTicketsCollector(this@EventTicketsListView))
        }
    }

    /**
     * Shows the error text and empties the ticket rows; loadTicketDetails hides the error text
     * again.
     */
    fun observeErrors() {
        val root = view ?: return
        root.requireViewById<TextView>(R.id.tickets_tv_tickets_error).visibility = View.VISIBLE
        root.requireViewById<LinearLayout>(R.id.tickets_ll_ticket_list).removeAllViews()
    }

    fun loadTicketDetails(
        eventInfo: TmxEventListModel.EventInfo,
        ticketInfoList: List<TmxEventTicketsResponseBody.EventTicket>?,
        resealableTickets: List<TmxEventTicketsResponseBody.EventTicket>?,
        transferableTickets: List<TmxEventTicketsResponseBody.EventTicket>?,
        ticketToSelect: TmxEventTicketsResponseBody.EventTicket?,
        didDeviceBindingFailDueToTooManyBindings: Boolean,
    ) {
        // Callbacks can arrive after onDestroyView, when view is null; then nothing is drawn.
        val root = view ?: return
        root.requireViewById<TextView>(R.id.tickets_tv_tickets_error).visibility = View.GONE
        val list = root.requireViewById<LinearLayout>(R.id.tickets_ll_ticket_list)
        // Rows are rebuilt on each call, so repeated responses never stack duplicate rows.
        list.removeAllViews()
        val tickets = ticketInfoList.orEmpty()
        // position is the index into the full list, so tapping the third row opens the pager at
        // index 2.
        tickets.forEachIndexed { position, ticket ->
            list.addView(TextView(requireContext()).apply {
                setOnClickListener { openBarcodePages(eventInfo, tickets, position) }
                // These padding values are pixels, not dp.
                setPadding(32, 24, 32, 24)
                // A ticket without its own event name takes the event's name; missing section, row
                // or seat labels are shown empty.
                text = getString(
                    R.string.tickets_event_ticket_row,
                    ticket.mEventName ?: eventInfo.mEventName.orEmpty(),
                    ticket.mSectionLabel.orEmpty(),
                    ticket.mRowLabel.orEmpty(),
                    ticket.mSeatLabel.orEmpty(),
                )
            })
        }
        // Null transferable tickets become an empty list, while resealable ones pass through as
        // they are, null included.
        showSendSellButtons(root, eventInfo, tickets, resealableTickets, transferableTickets.orEmpty())
        // The event's modules under its tickets: directions to the venue when its place is known.
        val modules = root.requireViewById<LinearLayout>(R.id.tickets_tickets_external_module_container)
        modules.removeAllViews()
        val latitude = eventInfo.latitude
        val longitude = eventInfo.longitude
        // Directions need both coordinates; with either one missing, the module area stays empty.
        if (latitude != null && longitude != null) {
            modules.addView(DirectionsModule(requireContext(), latitude.toDouble(), longitude.toDouble()).build())
        }
    }

    private fun showSendSellButtons(
        root: View,
        eventInfo: TmxEventListModel.EventInfo,
        tickets: List<TmxEventTicketsResponseBody.EventTicket>,
        resealableTickets: List<TmxEventTicketsResponseBody.EventTicket>?,
        transferableTickets: List<TmxEventTicketsResponseBody.EventTicket>,
    ) {
        // The model comes from the SDK's Koin, with the event and the transferable tickets as
        // parameters.
        val model = TicketsSdkKoinContext.koin.get<TmxTicketsPagerModel> { parametersOf(eventInfo, transferableTickets) }
        model.setEventTicketList(tickets)
        model.saleableTickets = resealableTickets
        val presenter = TmxTicketsPagerPresenter(this, model)
        root.requireViewById<ModuleSendSellButtons>(R.id.tickets_send_sell_buttons).apply {
            setViews(presenter, presenter::handleTransfer) {}
            displaySendActionButton(model.hasTransferableTickets)
            displaySellActionButton(model.hasSaleableTickets)
            displayExperienceActionButton(false)
            displayMoreOptionsButton(false)
            displayOrdersButton(false)
            // The bar disappears when no ticket can be sent or sold; the experience, more-options
            // and orders buttons are always hidden here.
            visibility = if (model.hasTransferableTickets || model.hasSaleableTickets) View.VISIBLE else View.GONE
        }
    }

    private fun openBarcodePages(eventInfo: TmxEventListModel.EventInfo, tickets: List<TmxEventTicketsResponseBody.EventTicket>, position: Int) {
        // The list goes to a file and only the file's name goes in the Intent; each tap overwrites
        // the file the previous tap wrote.
        TicketsSdkKoinContext.koin.get<TmxListDataStorage<TmxEventTicketsResponseBody.EventTicket>>()
            .storeLatestDataToLocalFile(tickets, TmxConstants.Global.TICKETS_FOR_BARCODE_VIEW_FILE_NAME)
        startActivity(
            Intent(requireContext(), TmxTicketAccessPagerView::class.java)
                .putExtra(TmxConstants.Tickets.EVENT_TICKETS, TmxConstants.Global.TICKETS_FOR_BARCODE_VIEW_FILE_NAME)
                .putExtra(TmxConstants.Tickets.TICKET_INFO_POSITION_KEY, position)
                .putExtra(TmxTicketAccessPagerView.EXTRA_ASSIGN_ENABLED, eventInfo.assignEnabled)
                .putExtra(TmxTicketAccessPagerView.EXTRA_DISABLE_WALLET_ASSIGN_MESSAGING, eventInfo.disableAddToWalletAssignMessaging)
        )
    }

    /** Shows the banner when a ticket of the list can be saved to the phone (rotating entry). */
    fun displayAddToPhoneBanner(message: String, ticketInfoList: List<TmxEventTicketsResponseBody.EventTicket>?) {
        // Returns when the view is gone.
        val banner = view?.requireViewById<TextView>(R.id.tickets_tv_add_to_phone_banner) ?: return
        // The banner shows only if some ticket has a secure token; a null or empty list hides it,
        // though its text is still set.
        val show = ticketInfoList.orEmpty().any { it.hasSecureToken() }
        banner.text = message
        banner.visibility = if (show) View.VISIBLE else View.GONE
    }
}
