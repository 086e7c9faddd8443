/*
 * Keeps the ticket list shown by one event's ticket pager and derives from it and the injected
 * event info the flags, selection index, order groupings and presence event data the pager needs.
 * eventTicketList is the shared state: setEventTicketList or updateEventTicketsList replace its
 * contents, and almost every flag and getter reads it on each call, so results follow the latest
 * replacement. Order data comes from the event's host orders when both those and the list are
 * present, otherwise from grouping tickets by their order id. getPresenceEventOrder merges a
 * cached event with this event info and turns that order data into presence orders.
 */
package com.dranotix.tickets.event_tickets

import com.dranotix.tickets.EventOrders
import com.dranotix.tickets.TicketsModuleDelegate
import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.assign.isRecipient
import com.dranotix.tickets.datastore.TmxListDataStorage
import com.dranotix.tickets.di.TicketsSdkKoinComponent
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket.AssignStatus
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket.PostingStatus
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket.TransferStatus
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.newarchitecture.assign.common.psdkbridge.PSDKBridge
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam

/**
 * eventInfo and transferableTickets are passed in by the caller at injection time, while the three
 * managers come from the Koin container; each request builds a new instance.
 */
@Factory
class TmxTicketsPagerModel(
    private val configManager: ConfigManager,
    private val psdkBridge: PSDKBridge,
    private val userInfoManager: UserInfoManager,
    @InjectedParam val eventInfo: TmxEventListModel.EventInfo,
    @InjectedParam val transferableTickets: List<EventTicket>) : TicketsSdkKoinComponent {

    /**
     * Replaced in place with clear and addAll rather than reassigned, so the list object handed
     * out by getAllTickets sees later replacements.
     */
    private val eventTicketList: MutableList<EventTicket> = mutableListOf()

    /**
     * Set from outside; null and empty both make hasSaleableTickets false.
     */
    var saleableTickets: List<EventTicket>? = null

    /**
     * Evaluated on each read, from eventTicketList as it is then, so it follows list updates.
     */
    val hasTicketActions: Boolean get() = getAllTickets().any { !it.mTicketActions.isNullOrEmpty() }

    /**
     * Read once at construction, whereas hasHealthCheck reads eventInfo again on each access.
     */
    val healthCheck: TmxEventListResponseBody.HealthCheck? = eventInfo.mHealthCheck

    /**
     * A missing event id becomes an empty string, which getPresenceOrders then passes on as the
     * event id.
     */
    val eventId : String = eventInfo.mEventId.orEmpty()

    /**
     * Falls back from the current list's first ticket to the first transferable ticket, then to an
     * empty string.
     */
    fun getEventName(): String {
        return eventTicketList.firstOrNull()?.mEventName
            ?: transferableTickets.firstOrNull()?.mEventName ?: ""
    }

    /**
     * A null argument leaves the current list untouched, while an empty list clears it.
     */
    fun setEventTicketList(eventTicketList: List<EventTicket>?){
        eventTicketList?.let {
            this.eventTicketList.clear()
            this.eventTicketList.addAll(it)
        }
    }

    /**
     * Replaces the list, then returns the index to select in the new list, or -1. For example,
     * with three new tickets, position 1 and a ticketToSelect that matches none of them, the
     * result is 1, so the selection stays where it was.
     */
    fun updateEventTicketsList(
        eventTickets: List<EventTicket>,
        currentSelectedPosition: Int,
        ticketToSelect: EventTicket?
    ): Int {
        eventTicketList.clear()
        eventTicketList.addAll(eventTickets)

        // Only a host-sourced ticketToSelect is matched by seat id; for any other source the
        // predicate is false for every item, giving -1.
        val hostTargetIndex = eventTicketList.indexOfFirst { item ->
            ticketToSelect?.source == EventSource.HOST && hostSeatIdMatches(ticketToSelect, item)
        }

        // Labels are compared with ==, so two tickets whose section, row and seat labels are all
        // null match each other. Both indexes are computed before the when, even when an earlier
        // branch decides.
        val archticsTarget = eventTicketList.indexOfFirst { item ->
            ticketToSelect?.mSectionLabel == item.mSectionLabel &&
                    ticketToSelect?.mRowLabel == item.mRowLabel &&
                    ticketToSelect?.mSeatLabel == item.mSeatLabel
        }

        // Prefer the same instance, then a host seat id match, then a section/row/seat match
        return when {
            ticketToSelect == null -> -1
            // A position outside the new list gives -1 even if the ticket is present, e.g.
            // position 3 in a three-ticket list.
            currentSelectedPosition < 0 || currentSelectedPosition >= eventTicketList.size -> -1
            // contains and indexOf use the ticket's equals, so this branch wins over the seat and
            // label matches.
            eventTicketList.contains(ticketToSelect) -> eventTicketList.indexOf(ticketToSelect)
            hostTargetIndex != -1 -> hostTargetIndex
            archticsTarget != -1 -> archticsTarget
            else -> currentSelectedPosition
        }
    }

    /**
     * A null or empty seat id on either side means no match, so two tickets without seat ids never
     * match; the comparison ignores case, so "a12" matches "A12".
     */
    private fun hostSeatIdMatches(
        selectedTicket: EventTicket,
        item: EventTicket
    ): Boolean {
        val selectedSeatId = selectedTicket.getSeatId()
        if (selectedSeatId.isNullOrEmpty()) return false

        val itemSeatId = item.getSeatId()
        if (itemSeatId.isNullOrEmpty()) return false

        return selectedSeatId.equals(item.getSeatId(), ignoreCase = true)
    }

    var ticketToSelect : EventTicket? = null

    fun getFirstTicket(): EventTicket? {
        return getAllTickets().firstOrNull()
    }

    /**
     * Returns the backing list itself, typed as read-only, not a copy.
     */
    fun getAllTickets(): List<EventTicket> {
        return eventTicketList
    }

    val hasTransferableTickets get() = transferableTickets.isNotEmpty()

    val hasSaleableTickets get() = saleableTickets?.isNotEmpty() == true

    val isF2FTicketOnTheList get() = eventTicketList.any { it.mIsF2FExchangeEnabled }

    var isTransferInProgress = false

    val hasHealthCheck: Boolean get() = eventInfo.mHealthCheck != null
    /**
     * Needs either a host-sourced event or a non-empty Archtics key, and also a US or Canada
     * configuration.
     */
    val isNorthAmericaRegion get() =
        (eventInfo.mSource == EventSource.HOST || configManager.getArchticsApiKey().isNullOrEmpty().not()) &&
                (configManager.isUS() || configManager.isCanada())

    val isMxRegion get() = configManager.isMx() && eventInfo.mSource == EventSource.HOST

    /**
     * Tickets are taken from getOrderDataList, so with host orders present a ticket counts only if
     * its order id equals some host order's legacy id.
     */
    val hasArchticsTickets get() = configManager.getArchticsApiKey().isNullOrEmpty().not() &&
            getOrderDataList().any { data -> data.tickets.any { it.source == EventSource.ARCHTICS } }

    val hasThirdParty: Boolean get() = getAllTickets().any { it.source == EventSource.THIRD_PARTY }

    /**
     * An out-of-range index gives null instead of throwing.
     */
    fun getTicketActions(currentItem: Int): List<EventTicket.TicketAction>? =
        getAllTickets().getOrNull(currentItem)?.mTicketActions

    fun isAttendeeBannerEnabled(): Boolean = eventInfo.isAttendeeBannerEnabled

    fun isManageTicketsEnabled(): Boolean = eventInfo.ticketManagement?.manageEnabled == true && eventInfo.isSportXREvent

    fun isSportsXR(): Boolean = eventInfo.isSportXREvent

    fun getManageTicketsUrl(): String = eventInfo.ticketManagement?.manageUrl.orEmpty()

    val isGlobal get() = eventInfo.isGlobal

    /**
     * Example: host orders with legacy ids "L1" and "L2" and tickets with order ids "L1", "L1" and
     * "X" give two entries holding two and zero tickets, and the "X" ticket appears in neither.
     * Coordinates are attached only when both latitude and longitude are present.
     */
    fun getOrderDataList(): List<OrderData> {
        val hostOrders = eventInfo.mHostOrders
        val getLatLng =
            eventInfo
                .takeIf { it.latitude != null && it.longitude != null }
                ?.let { eventInfo ->
                    TicketsModuleDelegate.LatLng(eventInfo.latitude!!.toDouble(), eventInfo.longitude!!.toDouble())
                }

        // Without host orders, or with no tickets loaded, orders are rebuilt from the tickets' own
        // order ids.
        if (hostOrders.isNullOrEmpty() || eventTicketList.isEmpty()) {
            return getOrderDataFromOrderIds()
        }

        return hostOrders.map { hostOrder ->
            OrderData(
                order = Order(
                    id = hostOrder.mOrderId,
                    displayOrderId = hostOrder.mDisplayOrderId,
                    encryptedId = hostOrder.mEncodedOrderId,
                    legacyId = hostOrder.mLegacyOrderId,
                    latLng = getLatLng
                ),
                tickets = eventTicketList.filter { t ->
                    hostOrder.mLegacyOrderId != null && hostOrder.mLegacyOrderId == t.mOrderId
                }
            )
        }.toCollection(arrayListOf())
    }

    fun isAnyOrderTransferrable(): Boolean =
        eventTicketList.any {
            it.transferStatus == TransferStatus.AVAILABLE
        }

    /**
     * A ticket posted as available still counts as not saleable once its transfer is complete.
     */
    fun isAnyOrderSaleable(): Boolean =
        eventTicketList.any {
            it.postingStatus == PostingStatus.AVAILABLE && it.transferStatus != TransferStatus.COMPLETE
        }

    fun isAnyTicketAvailableForAssign() : Boolean =
        eventTicketList.any {
            it.assignStatus == AssignStatus.AVAILABLE
        }

    /**
     * Skips tickets whose recipient is the current user and tickets still open for assignment;
     * true if any remaining ticket has a non-blank recipient email or phone.
     */
    fun isAssignInProgress(): Boolean {
        val user = psdkBridge.currentUser
        return eventTicketList
            .filterNot { it.isRecipient(user.phone, user.email) }
            .filter { it.assignStatus != AssignStatus.AVAILABLE }
            .any { it.assign?.recipient?.email?.isNotBlank() == true || it.assign?.recipient?.phone?.isNotBlank() == true }
    }

    /**
     * Tickets with a null order id are dropped; groupBy keeps the order in which ids first appear.
     * The order id fills both id and legacy id, while display and encrypted ids stay null.
     */
    private fun getOrderDataFromOrderIds(): List<OrderData> {
        return eventTicketList
            .mapNotNull { ticket -> ticket.mOrderId?.let { orderId -> orderId to ticket } }
            .groupBy({ it.first }, { it.second })
            .map { (orderId, tickets) ->

                val getLatLng =
                    eventInfo
                        .takeIf { it.latitude != null && it.longitude != null }
                        ?.let { eventInfo ->
                            TicketsModuleDelegate.LatLng(eventInfo.latitude!!.toDouble(), eventInfo.longitude!!.toDouble())
                        }

                OrderData(
                    order = Order(
                        id = orderId,
                        displayOrderId = null,
                        encryptedId = null,
                        legacyId = orderId,
                        latLng = getLatLng
                    ),
                    tickets = tickets
                )
            }
            .toCollection(arrayListOf())
    }

    /**
     * Finds the cached event by event name, not id, and returns null if storage has no data or no
     * name matches.
     */
    fun getPresenceEventOrder(): EventOrders? {
        val storage = TicketsSdkKoinContext.koin.get<TmxListDataStorage<TmxEventListResponseBody.TmEvent>>()
        val list = storage.getLatestKnownDataFromLocalFile(TmxConstants.Events.EVENTLIST_SER_FILENAME)
        val knownEvent = list?.firstOrNull { eventInfo.mEventName == it.eventName } ?: return null
        // Branding, colour, health check and ticket management keep the cached values when
        // eventInfo lacks them; host orders, order ids, ticket count, tap id and the SportXR flag
        // always come from eventInfo, even when null.
        val event = knownEvent.copy(
            mPromoterBranding = eventInfo.mPromoterBranding ?: knownEvent.mPromoterBranding,
            mColor = eventInfo.mPromoterBranding?.color ?: knownEvent.mColor,
            eventId = eventInfo.mEventId,
            mHealthCheck = eventInfo.mHealthCheck ?: knownEvent.mHealthCheck,
            ticketManagement = eventInfo.ticketManagement ?: knownEvent.ticketManagement,
            mHostOrders = eventInfo.mHostOrders,
            mHostOrderIds = eventInfo.mHostOrderIds,
            mTicketCount = eventInfo.mTicketCount,
            tapEventId = eventInfo.tapEventId,
            isSportXREvent = eventInfo.isSportXREvent
        )
        return EventOrders(event, getPresenceOrders(getOrderDataList()))
    }

    /**
     * Builds one presence order per OrderData entry, in the same order, with an empty venue id
     * when eventInfo has none.
     */
    private fun getPresenceOrders(orderDataList: List<OrderData>): List<TicketsModuleDelegate.Order> {
        val listOrders: ArrayList<TicketsModuleDelegate.Order> = arrayListOf()
        orderDataList.forEach { listOrders.add(
            TicketsModuleDelegate.Order(
                eventId, eventInfo.mEventVenueId.orEmpty(),
                it.toOrderInfo(), it.ticketQuantity(), it.ticketsSource()
            )
        ) }
        return listOrders

    }

    fun getMemberId(): String? {
        return userInfoManager.memberId
    }

    /**
     * Compares the status strings exactly, so a differently cased value such as "available" does
     * not count.
     */
    fun isAnyTicketAvailableForMoreActionStatus() : Boolean =
            eventTicketList.any {
                it.moreActionsStatus == "AVAILABLE"
            }

    fun isAnyTicketAvailableForExchangeStatus() : Boolean =
            eventTicketList.any {
                it.exchangeStatus == "AVAILABLE"
            }

    fun isHostUpgradeAvailable() : Boolean =
            eventTicketList.any {
                it.isOrderEligibleForUpgrade()
            }

    /**
     * Only the first ticket is consulted; an empty URL becomes null.
     */
    fun getSellButtonOverrideURL(): String? = eventTicketList
        .firstOrNull()
        ?.sellButtonOverrideURL
        ?.takeIf { it.isNotEmpty() }

    /**
     * An empty list gives an empty string, as in getGlobalEventId.
     */
    fun getUniqueId(): String = eventTicketList.firstOrNull()?.mUniqueId.orEmpty()

    fun getGlobalEventId(): String = eventTicketList.firstOrNull()?.mEventId.orEmpty()

    fun isAttended(): Boolean {
        return eventTicketList.any { it.isAttended }
    }
}
