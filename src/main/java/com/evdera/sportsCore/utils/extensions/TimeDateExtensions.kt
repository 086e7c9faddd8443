/*
 * Formats dates for display and a countdown between two instants as HH:MM.
 */
package com.evdera.sportsCore.utils.extensions

import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.datetime.Instant

fun Date.displayDateWith(
    formatter: DateTimeFormatter,
    timezone: TimeZone = TimeZone.getTimeZone("UTC")
): String {
    // The formatter gets the zone and a US locale; UTC is used when no zone is passed.
    return formatter
        .withZone(ZoneId.of(timezone.id))
        .withLocale(Locale.US)
        .format(this.toInstant())
}

fun Instant.calculateTimeTo(instant: Instant?): String {
    return instant?.let { timeTo ->
        val timeFromNow = timeTo - this
        // A target in the past yields 00:00; hours are not capped, so 26h 5m ahead gives 26:05.
        if (timeFromNow.isNegative()) {
            "00:00"
        } else {
            val timeHours = timeFromNow.inWholeHours
            val timeMinutes = timeFromNow.inWholeMinutes % 60
            "%02d:%02d".format(Locale.US, timeHours, timeMinutes)
        }
    } ?: ""
}
