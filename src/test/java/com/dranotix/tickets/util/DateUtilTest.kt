/*
 * Checks DateUtil's game-day window and interval wording against event dates built relative to the
 * current instant. Each EventDate comes from startingIn, so the assertions hold whenever the test
 * runs, and the interval texts are read through the Robolectric application's resources.
 */
package com.dranotix.tickets.util

import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Event list: the game-day rule behind the banner, and the interval texts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DateUtilTest {

    /**
     * Offsets are whole hours from Instant.now(), written as ISO-8601 UTC strings by
     * Instant.toString. A null endInHours leaves mEndDatetimeUtc null.
     */
    private fun startingIn(hours: Long, endInHours: Long? = null, multiDay: Boolean = false) =
        TmxEventListResponseBody.EventDate(
            mIsMultiDayEvent = multiDay,
            mDateTimeUtc = Instant.now().plus(hours, ChronoUnit.HOURS).toString(),
            mEndDatetimeUtc = endInHours?.let { Instant.now().plus(it, ChronoUnit.HOURS).toString() }
        )

    @Test
    fun gameDayIsTwelveHoursEitherSideOfTheStart() {
        // 11 and 13 hours sit an hour inside and outside the 12-hour edge, so a slow run cannot
        // carry a case across it.
        assertTrue(DateUtil.isGameDay(startingIn(11), defaultOnEmptyDate = false))
        assertTrue(DateUtil.isGameDay(startingIn(-11), defaultOnEmptyDate = false))
        assertFalse(DateUtil.isGameDay(startingIn(13), defaultOnEmptyDate = false))
        // With no date at all, the result is whatever defaultOnEmptyDate says.
        assertTrue(DateUtil.isGameDay(null, defaultOnEmptyDate = true))
    }

    @Test
    fun startedMultiDayEventStaysGameDayUntilItsEnd() {
        // Started 30 hours ago, well past the 12-hour window, so only an end 5 hours ahead keeps
        // it game day. Once the end is an hour past, it is not.
        assertTrue(DateUtil.isGameDay(startingIn(-30, endInHours = 5, multiDay = true), defaultOnEmptyDate = false))
        assertFalse(DateUtil.isGameDay(startingIn(-30, endInHours = -1, multiDay = true), defaultOnEmptyDate = false))
    }

    @Test
    fun intervalTextsUseTheLargestWholeUnit() {
        val resources = RuntimeEnvironment.getApplication().resources
        // 90,000 ms is 1.5 minutes and 12,600,000 ms is 3.5 hours: the expected texts drop the
        // fraction instead of rounding up.
        assertEquals("1 minute", DateUtil.makeIntervalTimeText(resources, 90_000))
        assertEquals("3 hours", DateUtil.makeIntervalTimeText(resources, 12_600_000))
    }
}
