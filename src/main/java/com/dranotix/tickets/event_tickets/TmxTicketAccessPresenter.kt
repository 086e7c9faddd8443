/*
 * Feeds a ticket view from a TmxTicketAccessModel. start draws the title, the navigation, the
 * ticket pages and analytics. The later callbacks keep the model's position and lists in step with
 * the pager. Every view call uses a safe call, so it does nothing while no view is attached.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import com.dranotix.tickets.base.BasePresenter
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.util.DateUtil

class TmxTicketAccessPresenter(private val model: TmxTicketAccessModel) : BasePresenter<TmxTicketAccessContract.View>(), TmxTicketAccessContract.Presenter {

    override fun start(context: Context) {
        val eventDateString = DateUtil.getFormattedDate(context, model.getEventDate())
        view?.displayEventTitle(model.getEventName(), eventDateString, model.getEventVenue())
        view?.displayPageNavigation(model.availableTickets.size > 1)
        val tabTitles: List<String> = model.tabTitles
        val eventTickets: List<EventTicket> = model.availableTickets
        val hasAddedValue = eventTickets.any { !it.addedValues.isNullOrEmpty() }
        // Tabbed pages are used only when at least one available ticket has added values and there
        // are at least two tab titles.
        if(hasAddedValue && tabTitles.size > 1) {
            view?.displayTicketsWithAddedValue(tabTitles, model.availableTickets, model.ticketPosition)
        } else {
            view?.displayTickets(model.availableTickets, model.ticketPosition)
        }
        view?.sendAnalytics(model.availableTickets.firstOrNull())
    }

    override fun updateTicketPosition(currentItemPosition: Int) {
        model.updateTicketPosition(currentItemPosition)
    }

    override fun onBackPressed(currentPosition: Int) {
        // Turns a pager index back into an index in the full sorted list; an out-of-range page
        // gives -1.
        val ticketPosition = model.tickets.indexOf(model.availableTickets.getOrNull(currentPosition))
        view?.handleBackPressed(ticketPosition)
    }

    override fun swapTickets(eventTickets: List<EventTicket>) {
        model.swapTickets(eventTickets)
        view?.refreshTickets(model.availableTickets)
    }

    override fun onBackgroundChanged(imageUrl: String?, vipColor: Int?) {
        // A VIP colour wins over the image; with neither, the view is left unchanged.
        if (vipColor != null) view?.displayVipColor(vipColor)
        else if (!imageUrl.isNullOrEmpty()) view?.displayBackgroundImage(imageUrl)
    }

    override fun onHelpPressed() {
        view?.openHelp(model.availableTickets.firstOrNull())
    }

    override fun onPageChanged() {
        // The title always comes from the first available ticket, not the current page.
        view?.updateEventTitle(model.getEventName())
    }

    override fun checkVoucher(){
        // Relies on updateTicketPosition having been called for the current page; an out-of-range
        // position hides the voucher tab.
        val addedValues = model.availableTickets.getOrNull(model.ticketPosition)?.addedValues
        view?.displayVoucherTab(!addedValues.isNullOrEmpty())
    }

    override fun setTicketsBrandingColor(context: Context) {
        if(ConfigManager.getInstance().isClippers)
            view?.setTicketsBrandingColor()
    }

}
