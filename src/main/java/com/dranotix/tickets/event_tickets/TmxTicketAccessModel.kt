/*
 * Holds one event's tickets, sorted by order id, along with the subset a pager shows: the
 * available tickets, or only completed Superbowl tickets when filterForSuperbowlOnly is set. The
 * constructor takes a position in the full list and turns it into an index in availableTickets.
 * swapTickets refills both lists in place. Because of that, the read-only tickets and
 * availableTickets views always reflect the latest swap. The event name, date and venue come from
 * the first available ticket.
 */
package com.dranotix.tickets.event_tickets

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.eventlist.TmxEventListResponseBody

class TmxTicketAccessModel(val tabTitles: List<String>, tickets: List<EventTicket>, ticketPosition: Int, private val filterForSuperbowlOnly: Boolean) {

    private val _tickets = tickets.sort().toMutableList()
    /**
     * The cast does not copy, so tickets is a read-only view of _tickets and sees every change
     * swapTickets makes.
     */
    val tickets = _tickets as List<EventTicket>
    private val _availableTickets = this.tickets.filterAvailableOrSuperbowlTickets().toMutableList()
    val availableTickets = _availableTickets as List<EventTicket>
    /**
     * This must stay below _availableTickets, since properties initialise in declaration order.
     * From here on the value is an index into availableTickets, not tickets, and
     * updateTicketPosition stores its argument unconverted.
     */
    var ticketPosition: Int = convertAllToAvailableTicketsPosition(ticketPosition)
        private set
    var vipColor: Int = 0
        private set

    fun updateTicketPosition(currentItem: Int) {
        ticketPosition = currentItem
    }

    /**
     * Returns null when no ticket is available, even if tickets is not empty; the same holds for
     * the date and venue getters below.
     */
    fun getEventName(): String? {
        return availableTickets.firstOrNull()?.mEventName
    }

    fun getEventDate(): TmxEventListResponseBody.EventDate? {
        return availableTickets.firstOrNull()?.mEventDate
    }

    fun getEventVenue(): String? {
        return availableTickets.firstOrNull()?.mVenue
    }

    /**
     * Sorts first and filters second, matching the constructor; ticketPosition is left as it was.
     */
    fun swapTickets(tickets: List<EventTicket>) {
        _tickets.clear()
        _tickets.addAll(tickets.sort())
        _availableTickets.clear()
        _availableTickets.addAll(_tickets.filterAvailableOrSuperbowlTickets())
    }

    fun isSafetix(availableTicket: EventTicket?): Boolean {
        // True only for a non-null ticket with a delivery whose segment type matches either
        // rotating type, ignoring case.
        return availableTicket != null && availableTicket.delivery != null &&
                (availableTicket.delivery!!.segmentType.equals(
                    "ROTATING_SYMBOLOGY",
                    true
                ) ||
                        availableTicket.delivery!!.segmentType.equals(
                            "NFC_ROTATING_SYMBOLOGY",
                            true
                        ))
    }

    /**
     * Yields that ticket's index in availableTickets when it is available. Failing that, above the
     * available count this clamps to the last available index. Otherwise it yields -1
     * when that ticket was filtered out or the index lies past `tickets`.
     */
    private fun convertAllToAvailableTicketsPosition(allTicketsPosition: Int): Int {
        val availableIndex = availableTickets.indexOf(tickets.getOrNull(allTicketsPosition))
        return when {
            availableIndex >= 0 -> availableIndex
            // Example with 5 tickets and 3 available: a filtered-out position 4 gives 4 > 3, so
            // the result is 2; a filtered-out position 3 gives -1. With none available, any
            // unmatched position gives -1.
            allTicketsPosition > availableTickets.size -> availableTickets.size - 1
            else -> availableIndex
        }
    }

    private fun List<EventTicket>.filterAvailableOrSuperbowlTickets(): List<EventTicket> {
        // With filterForSuperbowlOnly set, the isAvailable test is skipped and only completed
        // Superbowl tickets pass.
        return filter {
            (!filterForSuperbowlOnly && it.isAvailable) || isSuperBowlAvailableTicket(it)
        }
    }

    /**
     * Ignores transfer and posting status; only the Superbowl flag and a case-insensitive
     * COMPLETED order status count.
     */
    private fun isSuperBowlAvailableTicket(eventTicket: EventTicket) =
        eventTicket.isSuperbowl && eventTicket.mOrderStatus.equals("COMPLETED", true)

    // Transferred, posted or sold tickets are never available
    private val EventTicket.isAvailable: Boolean
        get() = transferStatus != EventTicket.TransferStatus.PENDING && transferStatus != EventTicket.TransferStatus.COMPLETE &&
                postingStatus != EventTicket.PostingStatus.POSTED &&
                postingStatus != EventTicket.PostingStatus.PENDING_POSTED && postingStatus != EventTicket.PostingStatus.SOLD &&
                (!(getBarcode()?.length == 0 || (getDurationToDeliveryDate() > 0L && isDelayed)) ||
                        (getBarcode() == null && mDelivery?.segmentType != null) ||
                        mDeliveryServiceType?.length != 0
                        )

    /**
     * Exact-case match; a ticket without mDelivery is never delayed.
     */
    private val EventTicket.isDelayed: Boolean
        get() = mDelivery?.mThirdPartyStatus == "DELAYED"

}

// Keeps each order's tickets together, in order id order, as the orders screen lists them.
private fun List<EventTicket>.sort(): List<EventTicket> = sortedBy { it.mOrderId }
