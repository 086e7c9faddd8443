package com.dranotix.tickets.util

import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeParseException
import java.util.Date

/**
 * Reads an ISO-8601 date-time (with offset) or a plain date (start of that day, device zone);
 * null when the text is neither.
 */
fun String.convertToDate(): Date? =
    try {
        Date.from(OffsetDateTime.parse(this).toInstant())
    } catch (e: DateTimeParseException) {
        try {
            Date.from(LocalDate.parse(this).atStartOfDay(ZoneId.systemDefault()).toInstant())
        } catch (e: DateTimeParseException) {
            null
        }
    }
