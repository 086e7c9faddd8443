package com.dranotix.tickets.eventlist

import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.dranotix.tickets.R
import com.dranotix.tickets.eventlist.composables.EventCard
import com.dranotix.tickets.eventlist.composables.HeroCard
import com.dranotix.tickets.eventlist.composables.NoEventsCard
import com.dranotix.tickets.util.DateUtil

/** The hero card's content: its tickets open the event; its calendar icon adds the event to the calendar. */
@Composable
internal fun TmxEventListAdapter.HeroViewHolder.heroItemsContent(data: TmxEventListModel.EventInfo, composeView: ComposeView) {
    HeroCard(
        data = data,
        onViewTicketsClick = { listener?.onListFragmentInteraction(data, true) },
        onAddToCalendarClick = {
            val start = DateUtil.getEventStartDate(data.mEventDate)?.toInstant()?.toEpochMilli()
            composeView.context.startActivity(
                Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.TITLE, data.mEventName)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, data.mEventVenue)
                    .apply { start?.let { putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, it) } }
            )
        }
    )
}

/** An event's card (the events redesign): a tap opens the event. */
@Composable
internal fun TmxEventListAdapter.EventViewHolder.eventItemsContent(data: TmxEventListModel.EventInfo, composeView: ComposeView) {
    EventCard(info = data, onClick = { listener?.onListFragmentInteraction(data, false) })
}

/** The empty page: its refresh button loads the events again. */
@Composable
internal fun noEventsItemsContent(adapter: TmxEventListAdapter, holder: TmxEventListAdapter.NoEventsViewHolder) {
    NoEventsCard(onClick = adapter.retryButtonListener, screenType = holder.screenType)
}

/** The legacy event row reads as a button that opens the event's tickets. */
internal fun viewHolderAccessibilityDelegate(holder: TmxEventListAdapter.ViewHolder) = object : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.addAction(
            AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                AccessibilityNodeInfoCompat.ACTION_CLICK,
                holder.view.context.getString(R.string.tickets_double_tap_tickets)
            )
        )
    }
}
