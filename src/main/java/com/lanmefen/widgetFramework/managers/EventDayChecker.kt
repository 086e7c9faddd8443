/*
 * Decides whether an event is happening today by fetching one page of events and testing each
 * one's dates, and a failed fetch or a missing list yields false.
 */
package com.lanmefen.widgetFramework.managers

import android.text.format.DateUtils
import com.lanmefen.widgetFoundation.extensions.toCalendar
import com.lanmefen.widgetFramework.providers.WidgetProvider
import java.util.Calendar

internal class EventDayChecker() {
    suspend operator fun invoke(): Boolean {
        val today = Calendar.getInstance()
        // An event counts when it starts today or is currently in progress.
        return WidgetProvider.useCaseProvider.getEventsUseCase(Calendar.getInstance(), null, null, 1, 1, false, null)
            .getOrNull()?.events?.any {
                // Events without a start date are skipped; otherwise an event matches if it starts
                // today or if now lies strictly between its start and end.
                it.startDate != null && (DateUtils.isToday(it.startDate!!.time) || (today.after(
                    it.startDate!!.toCalendar()
                ) && today.before(it.endDate.toCalendar())))
            } ?: false
    }
}
