package com.dranotix.tickets.eventlist

import com.dranotix.tickets.util.DateUtil

/**
 * The order of a UK member's events (TmxEventListModel.handleResponse): soonest start first; events
 * without a start date keep their place after the dated ones.
 */
class HandleResponseComparator : Comparator<TmxEventListResponseBody.TmEvent> {
    override fun compare(first: TmxEventListResponseBody.TmEvent, second: TmxEventListResponseBody.TmEvent): Int {
        val firstStart = first.mEventDate?.let { DateUtil.getMillisToEventStart(it) } ?: Long.MAX_VALUE
        val secondStart = second.mEventDate?.let { DateUtil.getMillisToEventStart(it) } ?: Long.MAX_VALUE
        return firstStart.compareTo(secondStart)
    }
}
