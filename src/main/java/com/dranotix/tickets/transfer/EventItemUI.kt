/*
 * Wraps one event for a RecyclerView event list, and its companion turns a raw event list into
 * list items and picks status labels. mapToEventItemUI sorts events by date. When the redesign
 * flag is on, it moves the earliest non-past event inside the hero date window to the front as a
 * HeroItemUI, and every other event becomes an EventItemUI. The companion's heroCardPosition
 * carries the chosen index from filterDate to the mapping loop and is reset to -1 after each pass,
 * so calls must not interleave.
 */
package com.dranotix.tickets.transfer

import androidx.recyclerview.widget.RecyclerView
import com.dranotix.tickets.R
import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.eventlist.TmxEventListAdapter
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.login.ConfigManager
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

class EventItemUI(val eventInfo: TmxEventListModel.EventInfo) : EventListItemUI {

    /**
     * The value 1 identifies this item kind to the adapter.
     */
    override val viewType: Int = 1

    override fun bind(
        viewHolder: RecyclerView.ViewHolder,
        item: EventListItemUI,
        configManager: ConfigManager?
    ) {
        // The holder must match the flag: EventViewHolder when the redesign is on, ViewHolder
        // otherwise. A mismatch, or an item that is not an EventItemUI, throws ClassCastException.
        if (configManager?.isEventsRedesignEnabled == true) {
            (viewHolder as TmxEventListAdapter.EventViewHolder).bindItems((item as EventItemUI).eventInfo)
    } else {
        (viewHolder as TmxEventListAdapter.ViewHolder).bindItems((item as EventItemUI).eventInfo)
    }
}

companion object {

    /**
     * Rules are checked in a fixed order and the first match wins: past events get no label, then
     * postponed, cancelled, rescheduled and new-date statuses (case-insensitive), then third-party
     * resale orders, then the attendee banner. The result is null when none apply.
     */
    fun getStatusLabelResources(eventInfo: TmxEventListModel.EventInfo): StatusLabelResource? {

        if (eventInfo.mIsPastEvent) {
            return null
        }

        val status = eventInfo.eventStatus


        if (status?.equals("POSTPONED", ignoreCase = true) == true) {
            return getStatusLabel(
                R.string.tickets_event_status_postponed,
                R.color.tickets_order_status_background
            )
        }

        if (status?.equals("CANCELLED", ignoreCase = true) == true) {
            return StatusLabelResource(
                R.string.tickets_event_status_canceled,
                R.color.tickets_error_mars_red,
                true
            )
        }


        if (status?.equals("RESCHEDULED", ignoreCase = true) == true) {
            return getStatusLabel(
                R.string.tickets_event_status_rescheduled,
                R.color.tickets_order_status_background
            )
        }


        if (status?.equals("NEWDATE", ignoreCase = true) == true) {
            return getStatusLabel(
                R.string.tickets_event_status_new_date,
                R.color.tickets_event_status_rescheduled_color
            )
        }

        // Resale events with no host orders skip ahead to the attendee banner check.
        if (eventInfo.mThirdPartyResale) {
            if (!eventInfo.mHostOrders.isNullOrEmpty()) {
                return getThirdPartyResaleStatusLabel(eventInfo)
            }
        }

        if (eventInfo.isAttendeeBannerEnabled) {
            return getStatusLabel(
                R.string.tickets_event_status_assign_flow,
                R.color.tickets_orange
            )
        }

        return null
    }

    private fun getStatusLabel(textRes: Int, colorRes: Int): StatusLabelResource {
        return StatusLabelResource(textRes, colorRes)
    }

    /**
     * This is reached only with a non-empty mHostOrders, which is why the !! holds.
     */
    private fun getThirdPartyResaleStatusLabel(eventInfo: TmxEventListModel.EventInfo): StatusLabelResource? {
        val orders = eventInfo.mHostOrders!!

        val uniqueStatuses = orders.map {
            it.mOrderStatus
        }.distinct()

        // Orders whose statuses differ, for example CONFIRMED and TICKET_NOTIFICATION, get the
        // combined multiple-status label.
        if (uniqueStatuses.size > 1) {
            return getStatusLabel(
                R.string.tickets_order_status_ticket_multiple,
                R.color.tickets_order_status_background
            )
        }

        // From here on, all orders share one status; null statuses count as one distinct value and
        // match neither check.
        if (uniqueStatuses.firstOrNull()?.equals("CONFIRMED", ignoreCase = true) == true) {
            return getStatusLabel(
                R.string.tickets_order_status_confirmed,
                R.color.tickets_order_status_background
            )
        }

        val status = uniqueStatuses.firstOrNull()
        if (status?.equals("TICKET_NOTIFICATION", ignoreCase = true) == true) {
            return getStatusLabel(
                R.string.tickets_order_delayed,
                R.color.tickets_order_status_background
            )
        }

        // This repeats the outer banner rule, so a resale event whose shared status matches
        // neither case still falls back to it.
        if (eventInfo.isAttendeeBannerEnabled) {
            return getStatusLabel(
                R.string.tickets_event_status_assign_flow,
                R.color.tickets_orange
            )
        }

        return null
    }

    /**
     * Holds the index of the hero event in the sorted list, or -1. identifyHeroCard and filterDate
     * write it, and mapToEventItemUI reads and clears it.
     */
    private var heroCardPosition = -1

    fun mapToEventItemUI(
        eventInfoList: MutableList<TmxEventListModel.EventInfo>,
        configManager: ConfigManager
    ): List<EventListItemUI> {
        val items = mutableListOf<EventListItemUI>()

        // When a hero card was found, the first item (moved to the front by filterDate) becomes the hero.
        filterDate(eventInfoList, configManager).map { eventInfo ->
            if (heroCardPosition != -1) {
                eventInfo?.let {
                    HeroItemUI(eventInfo)
                }?.also {
                    items.add(it)
                }
                // Resetting after the first item makes every later event map to EventItemUI and
                // lets the next call start clean.
                heroCardPosition = -1
            } else {
                eventInfo?.let {
                    EventItemUI(eventInfo)
                }?.also {
                    items.add(it)
                }
            }
        }
        return items
    }

    /**
     * With the redesign off, this returns date order only and never touches heroCardPosition.
     */
    private fun filterDate(items: MutableList<TmxEventListModel.EventInfo>, configManager: ConfigManager): List<TmxEventListModel.EventInfo> {
        val sortedItems = sortEventByDate(items)

        if (!configManager.isEventsRedesignEnabled) {
            return sortedItems
        }

        identifyHeroCard(sortedItems)

        val targetPosition = heroCardPosition
        val reorderedItems = mutableListOf<TmxEventListModel.EventInfo>()

        // A hero index past the list end, or one pointing at a past event, is rejected and
        // cleared, leaving plain date order. For example, sorted [A, B, C] with hero index 1
        // becomes [B, A, C].
        if (targetPosition >= 0 && targetPosition < sortedItems.size && !sortedItems[targetPosition].mIsPastEvent) {
            val targetEventInfo = sortedItems[targetPosition]
            reorderedItems.add(targetEventInfo)
            val remainingItems = sortedItems.filterIndexed { index, _ -> index != targetPosition }

            for (item in remainingItems) {
                reorderedItems.add(item)
            }
        } else {
            reorderedItems.addAll(sortedItems)
            heroCardPosition = -1
        }

        return reorderedItems
    }

    private fun sortEventByDate(events: MutableList<TmxEventListModel.EventInfo>):
        List<TmxEventListModel.EventInfo> {
        // sortedBy puts null keys first, so undated events lead. The event date is a day (as
        // parseEventDate reads it); events of one day keep their order.
        val sortedList = events.sortedBy { event ->
            event.mEventDate?.mDate?.let { LocalDate.parse(it, TmxConstants.DATE_FORMAT) }
        }

        return sortedList
    }

    /**
     * Picks the earliest in-window date. The strict before keeps the lowest index among events on
     * the same day, which in the sorted list is the first in-window event.
     */
    private fun identifyHeroCard(eventInfo: List<TmxEventListModel.EventInfo?>) {

        val currentDate = Date()
        var heroCardDate: Date? = null
        // Cleared first so that a list with no in-window dates leaves -1.
        heroCardPosition = -1

        eventInfo.forEachIndexed { index, eventInfo ->
            val itemDate = parseEventDate(eventInfo?.mEventDate?.mDate)

            if (itemDate != null) {
                val isWithinRange = isDateWithinRange(itemDate, currentDate)

                if (isWithinRange) {
                    if (heroCardDate == null || itemDate.before(heroCardDate)) {
                        heroCardDate = itemDate
                        heroCardPosition = index
                    }
                }
            }
        }
    }

    private const val MAX_DAYS_DIFF = 10

    private const val MIN_DAYS_DIFF = 0

    /**
     * One day is 86,400,000 ms.
     */
    private const val DAY_MILLI_SECONDS: Long = (60 * 60 * 24 * 1000).toLong()

    /**
     * Turns the day string into midnight in the device's time zone. Null input gives null, and a
     * string not matching TmxConstants.DATE_FORMAT makes LocalDate.parse throw.
     */
    private fun parseEventDate(dateStr: String?): Date? {
        return dateStr?.let {
            val localDate = LocalDate.parse(it, TmxConstants.DATE_FORMAT)
            val zonedDateTime = localDate.atStartOfDay(ZoneId.systemDefault())
            return Date.from(zonedDateTime.toInstant())
        }
    }

    /**
     * The millisecond difference is divided with truncation toward zero. At 15:00, an event today
     * (-0.625 days) gives 0 and is in range, yesterday (-1.625) gives -1 and is out, and one 11
     * days ahead (10.375) gives 10 and is in.
     */
    private fun isDateWithinRange(itemDate: Date, currentDate: Date): Boolean {
        val diffDays = (itemDate.time -
            currentDate.time) / DAY_MILLI_SECONDS
        return diffDays in MIN_DAYS_DIFF..MAX_DAYS_DIFF
    }

    /**
     * Removes only EventItemUI entries; other EventListItemUI kinds, such as HeroItemUI, stay in
     * the list.
     */
    fun clear(items: MutableList<EventListItemUI>) {
        items.removeAll { it is EventItemUI }
    }
}
}
