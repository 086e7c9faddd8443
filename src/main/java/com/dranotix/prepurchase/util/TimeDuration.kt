package com.dranotix.prepurchase.util

import java.util.Date

/** How long a page took to load: from startTime to endTime, in milliseconds (0 until both are set). */
class TimeDuration {
    var startTime: Date? = null
    var endTime: Date? = null

    val time: Long
        get() {
            val start = startTime ?: return 0
            val end = endTime ?: return 0
            return end.time - start.time
        }
}
