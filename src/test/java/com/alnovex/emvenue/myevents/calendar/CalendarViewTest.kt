/*
 * Drives CalendarView with synthetic touch events on a 480 by 800 layout. A right-to-left drag
 * must report the following month through setOnSelectedMonth, and a tap on a day must report it
 * through setOnSelectedDay with a month counted from one. The expected values come from
 * java.util.Calendar at run time. Its MONTH field counts from zero, hence the +1 in both tests.
 */
package com.alnovex.emvenue.myevents.calendar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

/** The month calendar: a swipe turns to the next month, a tap on a day reports it with a one-based month. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CalendarViewTest {

    /**
     * Measures, lays out and draws the view once at 480 by 800, so the touches hit a view with a
     * real size.
     */
    private fun calendar(): CalendarView = CalendarView(RuntimeEnvironment.getApplication()).apply {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 800)
        draw(Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)))
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        // Each event uses the current uptime as both its down time and its event time, and is
        // delivered through dispatchTouchEvent as a real touch would be.
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun swipeTurnsToTheNextMonth() {
        val view = calendar()
        var month: Pair<Int, Int>? = null
        view.setOnSelectedMonth { year, monthOfYear -> month = year to monthOfYear }

        // The drag moves from x 400 to x 100 at a fixed y 300, a 300 px leftward move made in two
        // steps. It is expected to advance exactly one month.
        touch(view, MotionEvent.ACTION_DOWN, 400f, 300f)
        touch(view, MotionEvent.ACTION_MOVE, 250f, 300f)
        touch(view, MotionEvent.ACTION_MOVE, 100f, 300f)
        touch(view, MotionEvent.ACTION_UP, 100f, 300f)

        // The next month is computed from the first day of the current month, and the +1 converts
        // Calendar's zero-based month. In December this gives January of the next year, month 1.
        val next = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, 1) }
        assertEquals(next.get(Calendar.YEAR) to next.get(Calendar.MONTH) + 1, month)
    }

    @Test
    fun tapOnADayReportsIt() {
        val view = calendar()
        var day: Triple<Int, Int, Int>? = null
        view.setOnSelectedDay { year, month, dayOfMonth -> day = Triple(year, month, dayOfMonth) }
        // Called before any tap.
        view.discardClickedDay()

        // Down the middle column until a day of the month is hit.
        var y = 0f
        // Steps down x 240 by 10 px, at most 80 taps. It stops at the first y whose tap reports a
        // day, so taps that report nothing just move the probe lower.
        while (day == null && y < 800f) {
            touch(view, MotionEvent.ACTION_DOWN, 240f, y)
            touch(view, MotionEvent.ACTION_UP, 240f, y)
            y += 10f
        }

        val today = Calendar.getInstance()
        assertNotNull(day)
        // The reported year and one-based month must be today's, so the hit day belongs to the
        // month on show.
        assertEquals(today.get(Calendar.YEAR) to today.get(Calendar.MONTH) + 1, day!!.first to day!!.second)
        // The reported day must equal selectedDay, so the tap also updates the view's selection.
        assertEquals(view.selectedDay, day!!.third)
    }
}
