package com.dranotix.tickets.util

import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale

private val DATE_TIME_FORMATS = listOf(
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US),
    DateTimeFormatter.ISO_OFFSET_DATE_TIME,
    DateTimeFormatter.ISO_DATE_TIME.withZone(ZoneId.of("UTC"))
)

/**
 * Reads a date-time with an offset ("+0000" or "+00:00"; none counts as UTC) or a plain date
 * (start of that day, device zone); null when the text is none of these.
 */
fun String.convertToDate(): Date? {
    DATE_TIME_FORMATS.forEach { formatter ->
        try {
            return Date.from(ZonedDateTime.parse(this, formatter).toInstant())
        } catch (e: DateTimeParseException) {
            // The next format is tried.
        }
    }
    return try {
        Date.from(LocalDate.parse(this).atStartOfDay(ZoneId.systemDefault()).toInstant())
    } catch (e: DateTimeParseException) {
        null
    }
}
