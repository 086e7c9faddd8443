/*
 * Reads the ticket list from local storage and builds a presenter over it, and the presenter then
 * drives the screen through the View methods. The activity reports user events back to the
 * presenter: each selected page gives its position and a page-changed call, and back hands over
 * the current item. The presenter ends the screen by calling handleBackPressed. The pager's pages
 * come from an inner FragmentStateAdapter whose list is replaced whenever the presenter displays
 * or refreshes tickets.
 */
package com.dranotix.tickets.event_tickets

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dranotix.tickets.R
import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.datastore.TmxListDataStorage
import com.dranotix.tickets.di.TicketsSdkKoinComponent
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket

/**
 * The single-ticket pages of one event: the tickets stored in the file named by the
 * "event_tickets" extra, one page each (section, row and seat), from the first one when
 * "ticket_display_from_start" is set. Back gives the shown ticket's position among all the
 * tickets as the "ticket_position" result. Each page is the ticket's barcode page (TmxTicketBarcodeView).
 */
class TmxTicketAccessPagerView : AppCompatActivity(), TmxTicketAccessContract.View, TicketsSdkKoinComponent {

    private lateinit var presenter: TmxTicketAccessPresenter
    private lateinit var pager: ViewPager2
    /**
     * Being lazy, the adapter is created when onCreate first assigns it to the pager, and it
     * starts with no tickets until the presenter calls displayTickets.
     */
    private val adapter by lazy { TicketPagesAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tickets_activity_ticket_access_pager)
        pager = ActivityCompat.requireViewById(this, R.id.tickets_access_pager)
        pager.adapter = adapter
        // Without the extra, the screen reads the shared barcode-view tickets file.
        val fileName = intent.getStringExtra(TmxConstants.Tickets.EVENT_TICKETS)
            ?: TmxConstants.Global.TICKETS_FOR_BARCODE_VIEW_FILE_NAME
        // The storage comes from the SDK's Koin container, and a missing or unreadable file gives
        // an empty list instead of null.
        val tickets = TicketsSdkKoinContext.koin.get<TmxListDataStorage<EventTicket>>().getLatestKnownDataFromLocalFile(fileName).orEmpty()
        // The start flag wins over any position extra, and a missing position also means the first
        // ticket.
        val position = if (intent.getBooleanExtra(TmxConstants.Tickets.TICKET_DISPLAY_FROM_START, false)) 0
            else intent.getIntExtra(TmxConstants.Tickets.TICKET_INFO_POSITION_KEY, 0)
        presenter = TmxTicketAccessPresenter(TmxTicketAccessModel(emptyList(), tickets, position, false))
        // The view must be set before start, because start leads the presenter to call the display
        // methods.
        presenter.setView(this)
        // On each page change, the presenter first learns the new position and only then hears
        // that the page changed. The indicator is then redrawn from the pager's current item.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                presenter.updateTicketPosition(position)
                presenter.onPageChanged()
                showPageIndicator()
            }
        })
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Back does not finish the screen directly: the presenter decides and calls
            // handleBackPressed with the position to return.
            override fun handleOnBackPressed() = presenter.onBackPressed(pager.currentItem)
        })
        // Start runs after the page and back callbacks are registered, so a page set during start
        // already reaches the presenter.
        presenter.start(this)
        presenter.setTicketsBrandingColor(this)
    }

    override fun displayEventTitle(eventName: String?, eventDate: String?, eventVenue: String?) {
        updateEventTitle(eventName)
        // Date and venue are joined with " · " and missing or empty parts are dropped, so a date
        // alone shows with no separator.
        ActivityCompat.requireViewById<TextView>(this, R.id.tickets_access_event_details).text =
            listOfNotNull(eventDate, eventVenue).filter { it.isNotEmpty() }.joinToString(" · ")
    }

    override fun updateEventTitle(eventName: String?) {
        ActivityCompat.requireViewById<TextView>(this, R.id.tickets_access_event_title).text = eventName.orEmpty()
    }

    override fun displayPageNavigation(show: Boolean) {
        ActivityCompat.requireViewById<View>(this, R.id.tickets_access_page_indicator).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun displayTicketsWithAddedValue(tabTitles: List<String>, tickets: List<EventTicket>, position: Int) =
        displayTickets(tickets, position)

    override fun displayTickets(tickets: List<EventTicket>, position: Int) {
        refreshTickets(tickets)
        // Positions below 0 are shown as the first page. The jump is made without animation.
        pager.setCurrentItem(position.coerceAtLeast(0), false)
        showPageIndicator()
    }

    override fun refreshTickets(tickets: List<EventTicket>) {
        // The adapter gets its own copy, so later changes to the caller's list do not alter pages
        // already counted. The full data-set change makes the pager rebuild its pages.
        adapter.tickets = tickets.toList()
        adapter.notifyDataSetChanged()
    }

    private fun showPageIndicator() {
        // The indicator is 1-based: the second of five tickets shows "2 / 5".
        ActivityCompat.requireViewById<TextView>(this, R.id.tickets_access_page_indicator).text = "${pager.currentItem + 1} / ${adapter.itemCount}"
    }

    override fun handleBackPressed(ticketPosition: Int) {
        // The position goes back under the same key that the screen reads its starting position
        // from.
        setResult(RESULT_OK, Intent().putExtra(TmxConstants.Tickets.TICKET_INFO_POSITION_KEY, ticketPosition))
        finish()
    }

    override fun displayVipColor(vipColor: Int) {
        // The color fills the whole screen root.
        ActivityCompat.requireViewById<View>(this, R.id.tickets_access_root).setBackgroundColor(vipColor)
    }

    // This screen has no background image and no help, voucher tab or branding of its own.
    override fun displayBackgroundImage(imageUrl: String) = Unit
    override fun openHelp(ticket: EventTicket?) = Unit
    override fun displayVoucherTab(show: Boolean) = Unit
    override fun setTicketsBrandingColor() = Unit
    override fun sendAnalytics(ticket: EventTicket?) = Unit

    /**
     * As an inner class, the adapter reads the activity's intent, so every page gets the same
     * three flags.
     */
    private inner class TicketPagesAdapter : FragmentStateAdapter(this) {
        var tickets: List<EventTicket> = emptyList()

        override fun getItemCount(): Int = tickets.size

        /**
         * Each page is built from the ticket at its own index in the current list.
         */
        override fun createFragment(position: Int): Fragment = TmxTicketBarcodeView.newInstance(
            tickets[position],
            intent.getBooleanExtra(EXTRA_DEPENDENT_MESSAGE, false),
            intent.getBooleanExtra(EXTRA_ASSIGN_ENABLED, false),
            intent.getBooleanExtra(EXTRA_DISABLE_WALLET_ASSIGN_MESSAGING, false),
        )
    }

    /**
     * These are intent extra keys read for every page. Each flag is false when it is absent.
     */
    companion object {
        /** Set by the orders screen's barcode route: the assign texts of a dependant say "guest". */
        const val EXTRA_DEPENDENT_MESSAGE = "should_use_dependent_message"
        const val EXTRA_ASSIGN_ENABLED = "assign_enabled"
        const val EXTRA_DISABLE_WALLET_ASSIGN_MESSAGING = "disable_add_to_wallet_assign_messaging"
    }
}
