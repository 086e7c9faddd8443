package com.dranotix.purchase.internal.util

import java.util.Date

/** How long the purchase page took to load, in milliseconds (0 until both ends are set). */
class TimeDuration {
    private var startTime: Date? = null
    private var endTime: Date? = null

    val time: Long
        get() {
            val start = startTime ?: return 0
            val end = endTime ?: return 0
            return end.time - start.time
        }

    fun setStartTime() {
        startTime = Date()
    }

    fun setEndTime() {
        endTime = Date()
    }

    fun clear() {
        startTime = null
        endTime = null
    }
}
