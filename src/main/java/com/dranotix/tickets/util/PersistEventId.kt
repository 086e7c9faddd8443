package com.dranotix.tickets.util

import android.app.Activity
import android.content.Context
import com.dranotix.tickets.eventlist.TmxEventListModel

/**
 * Keeps the id of the event an activity shows in that activity's own preferences, under the key
 * the jump-to-event flow reads back ("JUMPTOEVENT_search_string"). A null event keeps what is there.
 */
fun persistEventId(activity: Activity, eventInfo: TmxEventListModel.EventInfo?) {
    val eventId = eventInfo?.mEventId ?: return
    activity.getPreferences(Context.MODE_PRIVATE).edit()
        .putString("JUMPTOEVENT_search_string", eventId)
        .apply()
}
