/*
 * The empty-state list item: its screen type picks one of two adapter view types, upcoming or
 * past, and binding delegates to the no-events holder.
 */
package com.dranotix.tickets.eventlist

import androidx.recyclerview.widget.RecyclerView
import com.dranotix.tickets.event_tickets.EventsScreenType
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.transfer.EventListItemUI

/** The empty state of the upcoming or past events page. */
class NoEventsItem(val screenType: EventsScreenType) : EventListItemUI {

    override val viewType: Int = when (screenType) {
        EventsScreenType.UPCOMING -> TmxEventListAdapter.NO_UPCOMING_EVENTS_SECTION
        EventsScreenType.PAST -> TmxEventListAdapter.NO_PAST_EVENTS_SECTION
    }

    /**
     * The item argument is not used; the holder must be a NoEventsViewHolder, or the cast throws.
     */
    override fun bind(viewHolder: RecyclerView.ViewHolder, item: EventListItemUI, configManager: ConfigManager?) {
        (viewHolder as TmxEventListAdapter.NoEventsViewHolder).bindItems()
    }
}
