package com.dranotix.tickets.event_tickets

import android.content.Context
import com.dranotix.tickets.eventlist.TmxEventListModel

/** Text of an event shown on its tickets. */
class TmxFakeTicketHelper(
    private val context: Context,
    private val eventInfo: TmxEventListModel.EventInfo,
) {
    /**
     * The event's display date and time when the server gave one, else its date and time, else
     * the override texts; empty when none is known.
     */
    fun prepareEventDateTimeDescription(): String {
        val date = eventInfo.mEventDate
        return date?.mDisplayDateTime?.takeIf { it.isNotBlank() }
            ?: eventInfo.mDisplayDateTime?.takeIf { it.isNotBlank() }
            ?: listOfNotNull(
                date?.mDateOverrideText ?: date?.mDate,
                date?.mTimeOverrideText ?: date?.mTime,
            ).joinToString(" ")
    }
}
