package com.dranotix.tickets.event_tickets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/**
 * One section (days, hours, minutes or seconds) of CountdownTimerView: shows its value with two digits.
 */
class CountdownTimerSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setValue(value: Long) {
        text = String.format(Locale.getDefault(), "%02d", value)
    }
}
