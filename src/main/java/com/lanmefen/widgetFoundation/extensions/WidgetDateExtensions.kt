/*
 * Converts between strings, Date, Calendar and kotlinx-datetime values. Parsing defaults to UTC
 * and display to the device zone, while toCalendar and toLocalDate use the configured region;
 * getDayKey, getMonthKey and toMonthKey share one integer key scheme.
 */
package com.lanmefen.widgetFoundation.extensions

import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.periodUntil
import kotlinx.datetime.toLocalDateTime

/**
 * Returns null if the pattern or the text fails to parse; the given zone supplies the offset when
 * the text has none.
 */
fun String.toDate(pattern: String, timeZone: TimeZone = TimeZone.getTimeZone("UTC")): Date? {
    return kotlin.runCatching {
        val formatter = DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.of(timeZone.id))
        val temporal = formatter.parse(this)
        temporal.toDateObject()
    }.getOrNull()
}

/**
 * Counts whole years up to now in the device zone; a future date gives 0 or a negative number.
 */
fun Date?.calculateAge(): String {
    if (this == null) return ""

    val agePeriod = Instant.fromEpochMilliseconds(this.time)
        .periodUntil(Clock.System.now(), kotlinx.datetime.TimeZone.currentSystemDefault())

    return agePeriod.years.toString()
}

fun Date.displayDateWith(pattern: String, timezone: TimeZone = TimeZone.getDefault()): String {
    // The US locale keeps month and day names in English on any device.
    val formatter = DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.of(timezone.id)).withLocale(Locale.US)
    return formatter.format(this.toInstant())
}

fun Date.toCalendar() = Calendar.getInstance(getConfigTimezoneOrDefault()).also { it.time = this }

/**
 * Copies only the instant; the copy uses the default zone, not this calendar's zone.
 */
fun Calendar.copy() = Calendar.getInstance().apply { time = this@copy.time }

/**
 * The quoted literal appends an encoded space and midnight, formatted in the device zone.
 */
fun Calendar.toEventRequestQueryParam() = time.displayDateWith("M/dd/yyyy'%2000:00:00'")

/**
 * Mutates this calendar in place; a lenient calendar rolls days past the month's end forward.
 */
fun Calendar.resetToStartOfMonth(day: Int = 1) = apply {
    set(Calendar.DAY_OF_MONTH, day)
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

fun Calendar.monthsBetweenAbs(otherCalendar: Calendar) = abs(this.monthsBetween(otherCalendar))

/**
 * Counts calendar months and ignores days: January of year Y to March of Y+1 gives 2 + 12 - 0 =
 * 14.
 */
fun Calendar.monthsBetween(otherCalendar: Calendar) =
    otherCalendar.get(Calendar.MONTH) + 12 * otherCalendar.get(Calendar.YEAR) - get(Calendar.MONTH) - 12 * get(
        Calendar.YEAR
    )

fun Calendar.getDayKey(): Long {
    // MONTH is zero-based, so January 5 of year Y gives Y*10000 + 0 + 5; dropping the last two
    // digits yields getMonthKey.
    return (get(Calendar.YEAR) * 10_000 + get(Calendar.MONTH) * 100 + get(Calendar.DATE)).toLong()
}

fun Calendar.getMonthKey(): Int {
    return get(Calendar.YEAR) * 100 + get(Calendar.MONTH)
}

fun Date.timeRemaining(startDate: Date): Pair<String, String> {
    var diff: Long = startDate.time - time
    return if (diff < 0) {
        Pair("00", "00")
    } else {
        val hours = TimeUnit.MILLISECONDS.toHours(diff)
        // Hours may exceed 24; seconds are truncated, so 90.5 minutes becomes 01 and 30, and a
        // past startDate gives 00 and 00.
        if (hours > 0) diff -= TimeUnit.HOURS.toMillis(hours)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(diff)
        Pair(hours.toString().padStart(2, '0'), minutes.toString().padStart(2, '0'))
    }
}

fun kotlinx.datetime.Instant.isInRange(start: kotlinx.datetime.Instant, end: kotlinx.datetime.Instant) = this >= start && this <= end

fun Date.isTheSameDayLike(other: Date) = toLocalDate() == other.toLocalDate()

/**
 * Inputs shorter than three characters leave nothing parseable and yield 0.
 */
fun Long.toMonthKey(): Int = kotlin.runCatching { toString().dropLast(2).toInt() }.getOrNull() ?: 0

fun Date.toLocalDate(timeZone: TimeZone = getConfigTimezoneOrDefault()) =
    kotlinx.datetime.Instant.fromEpochMilliseconds(this.time).toLocalDateTime(kotlinx.datetime.TimeZone.of(timeZone.id)).date

fun Date.toKTXInstant() = kotlinx.datetime.Instant.fromEpochMilliseconds(time)

// Falls back to the start of the day in UTC for date-only values, then to the current date
fun TemporalAccessor.toDateObject(): Date {
    return kotlin.runCatching { Date(java.time.Instant.from(this).toEpochMilli()) }.getOrNull()
        ?: kotlin.runCatching { Date(java.time.LocalDate.from(this).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()) }.getOrNull()
        ?: Date()
}

/**
 * A null or blank region means the device zone; TimeZone.getTimeZone turns unknown IDs into GMT.
 */
fun getConfigTimezoneOrDefault() = WidgetFoundationManager.widgetConfiguration.region?.takeIf { it.isNotBlank() }?.let { TimeZone.getTimeZone(it) }
    ?: TimeZone.getDefault()
