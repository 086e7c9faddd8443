/*
 * Turns nullable date values into display strings, giving null for null input.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

import android.content.Context
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.util.DateUtil
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.koin.core.annotation.Factory

@Factory
class FormatEventDateUseCase(
    private val context: Context
) {
    /**
     * Builds a pattern such as "EEE, dd MMM yyyy • HH:mm", using "h:mm a" when the device setting
     * is not 24-hour. It formats in the default locale and uppercases the result. The pattern is
     * rebuilt on each call, so a changed clock setting takes effect.
     */
    operator fun invoke(date: LocalDateTime?): String? = date?.let {
        DateTimeFormatter.ofPattern("EEE, dd MMM yyyy • ${
            if (DateUtil.uses24HourFormat(context)) "HH:mm" else "h:mm a"
        }")
            .withLocale(Locale.getDefault())
            .format(
                it.atZone(ZoneId.systemDefault())
            ).uppercase()
    }

    /**
     * Leaves the formatting of the response's date type to DateUtil in its V2 format.
     */
    operator fun invoke(eventDate: TmxEventListResponseBody.EventDate?): String? = eventDate?.let {
        DateUtil.getFormattedDate(context, it, DateUtil.DateFormatType.DATE_FORMAT_V2)
    }
}
