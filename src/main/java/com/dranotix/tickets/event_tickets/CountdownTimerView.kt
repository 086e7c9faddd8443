/*
 * Shows a countdown split into day, hour, minute and second sections and notifies a listener when
 * it reaches zero. The title and duration come from XML attributes, and setCountDownDuration can
 * override the duration. The timer is built and started only in onAttachedToWindow, so the
 * duration must be set before the view is attached. Detaching cancels the timer, and a later
 * attach starts a new one from the full duration.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dranotix.tickets.R
import com.dranotix.tickets.databinding.TicketsViewCountdownTimerBinding
import java.util.concurrent.TimeUnit

class CountdownTimerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    companion object {
        private const val HOURS_IN_DAY = 24
        private const val MINS_IN_HOUR = 60
        private const val SECS_IN_MIN = 60
        private const val MILLIS_IN_SEC = 1000
        private val REFRESH_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(1)

    }

    private val root: TicketsViewCountdownTimerBinding by lazy {
        TicketsViewCountdownTimerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val days: CountdownTimerSectionView by lazy { root.ticketsTimerSectionDays }
    private val hours: CountdownTimerSectionView by lazy { root.ticketsTimerSectionHours }
    private val minutes: CountdownTimerSectionView by lazy { root.ticketsTimerSectionMinutes }
    private val seconds: CountdownTimerSectionView by lazy { root.ticketsTimerSectionSeconds }

    interface CountDownExpiredListener {
        fun onCountDownExpired()
    }

    private var countDownDuration = 0L
    private var countDownTimer: CountDownTimer? = null
    private var countDownExpiredListener: CountDownExpiredListener? = null

    init {
        // The attributes are read once, and recycle runs in finally so the TypedArray is released
        // even if reading throws. A missing duration attribute gives 0, which means no timer
        // starts.
        context.theme.obtainStyledAttributes(attrs, R.styleable.TMTicketsCountdownTimerView, 0, 0).apply {
            try {
                root.ticketsTimerTitle.text = getString(R.styleable.TMTicketsCountdownTimerView_timerTitle)
                countDownDuration = getInt(R.styleable.TMTicketsCountdownTimerView_countDownDuration, 0).toLong()
            } finally {
                recycle()
            }
        }
    }

    fun setCountDownDuration(duration: Long) {
        countDownDuration = duration
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With a duration of 0 or less, no countdown is shown and the expired listener is never
        // called.
        if (countDownDuration > 0) {
            countDownTimer = object : CountDownTimer(countDownDuration, REFRESH_INTERVAL_MILLIS) {
                override fun onTick(millisUntilFinished: Long) {
                    // Example: 90,061,000 ms gives 1501 total minutes, 25 total hours and 1 day,
                    // so the sections show 1 day, 1 hour, 1 minute and 1 second. SECS_IN_MIN also
                    // serves as the number of minutes per hour.
                    val totalMinutes = millisUntilFinished / SECS_IN_MIN / MILLIS_IN_SEC
                    val totalHours = totalMinutes / SECS_IN_MIN
                    val totalDays = totalHours / HOURS_IN_DAY
                    days.setValue(totalDays)
                    hours.setValue(totalHours % HOURS_IN_DAY)
                    minutes.setValue(totalMinutes % SECS_IN_MIN)
                    seconds.setValue((millisUntilFinished / MILLIS_IN_SEC % SECS_IN_MIN))
                }

                override fun onFinish() {
                    countDownExpiredListener?.onCountDownExpired()
                }

            }.also { it.start() }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDownTimer?.cancel()
    }

    fun setCountDownExpiredListener(listener: CountDownExpiredListener?) {
        countDownExpiredListener = listener
    }

}
