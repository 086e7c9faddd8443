/*
 * Turns event dates from list and ticket responses into display text, time-until-event counts and
 * game-day checks. An event date can arrive as a UTC date-time, a local date-time, or separate
 * date and time strings, with optional override text and a zone name. getEventDateTime picks the
 * first usable form, and getFormattedDate combines the date, the time and, for multi-day events,
 * an end date. Most parsing goes through helpers that return null instead of throwing, so a
 * malformed field only drops that part of the text. Formatting uses string-resource patterns, the
 * device's 24-hour setting, and the default locale unless another is passed in.
 */
package com.dranotix.tickets.util

import android.content.Context
import android.content.res.Resources
import android.text.format.DateFormat
import com.dranotix.tickets.R
import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone

/**
 * Helper class to parse, format, and get information
 * from tmx date times
 */
object DateUtil {

    /**
     * Joins date and time in the default format, and also joins the purchase date and time.
     */
    private const val SEPARATOR_DATE_TIME_DEFAULT = ", "
    /**
     * Bullet separator placed between date and time when the V2 format is chosen.
     */
    private const val SEPARATOR_DATE_TIME_TICKET = " \u2022 "
    private const val SEPARATOR_START_END = " - "
    private const val TIMEZONE_UTC = "UTC"

    /**
     * Chooses which string-resource date pattern getDateString uses and which separator
     * getFormattedDate puts between date and time.
     */
    enum class DateFormatType {
        DATE_FORMAT_DEFAULT,
        DATE_FORMAT_V2
    }

    fun getMillisToEventStart(
        eventDate: TmxEventListResponseBody.EventDate?
    ): Long {
        return getMillisToEvent(
            eventDate,
            true
        )
    }

    private fun getMillisToEventEnd(
        eventDate: TmxEventListResponseBody.EventDate?
    ): Long {
        return getMillisToEvent(
            eventDate,
            false
        )
    }

    /**
     * Only the UTC fields are read here, so an event given only as a local date-time or a date
     * gives 0.
     */
    private fun getMillisToEvent(
        eventDate: TmxEventListResponseBody.EventDate?,
        isStartDate: Boolean
    ): Long {
        val dateTimeUtcString = if (isStartDate) {
            eventDate?.mDateTimeUtc
        } else {
            eventDate?.mEndDatetimeUtc
        }
        // A missing value returns 0, and so does a failed parse below, so 0 cannot be told apart
        // from an event starting this millisecond; isGameDay treats 0 as having no date.
        if (dateTimeUtcString.isNullOrEmpty()) return 0

        val dateTime = parseToZonedDateTime(TmxConstants.DATE_TIME_FORMAT, dateTimeUtcString, ZoneId.of(
            TIMEZONE_UTC
        ))
        // Positive means the moment is still ahead and negative means it has passed; an event two
        // hours ago gives -7,200,000.
        return dateTime?.let {
            (dateTime.toInstant().toEpochMilli() - Instant.now().toEpochMilli())
        } ?: 0
    }

    /**
     * Returns the event date for use in display text
     */
    fun getFormattedDate(
        context: Context,
        eventDate: TmxEventListResponseBody.EventDate?,
        dateFormatVersion: DateFormatType = DateFormatType.DATE_FORMAT_DEFAULT
    ): String? {

        // A null eventDate skips everything and yields null.
        eventDate?.let {
            var dateText = StringBuilder()

            // Null when the zone name is not a known ID. The time part then comes out null, since
            // getTimeString needs a zone, while the date is formatted in the parsed value's own
            // zone.
            val zoneId = getZoneIdIfAvailable(eventDate)
            val startDateTime = getEventStartDate(eventDate)
            val formattedTimeZoneEventDate =
                getFormattedTimeZoneDate(
                    context,
                    eventDate,
                    zoneId,
                    startDateTime,
                    dateFormatVersion
                )
            val formattedTimeZoneEventTime =
                getFormattedTimeZoneTime(
                    context,
                    eventDate,
                    zoneId,
                    startDateTime
                )

            // For example, the default format gives "date, time" and V2 gives "date • time".
            val separator =
                if (dateFormatVersion == DateFormatType.DATE_FORMAT_DEFAULT) {
                    SEPARATOR_DATE_TIME_DEFAULT
                } else {
                    SEPARATOR_DATE_TIME_TICKET
                }

            if (!formattedTimeZoneEventDate.isNullOrEmpty()) {
                dateText.append(formattedTimeZoneEventDate)
            }

            // The separator is added only when both parts exist and the event is single-day, so no
            // stray separator is left when either part is missing.
            if (!formattedTimeZoneEventDate.isNullOrEmpty() &&
                !formattedTimeZoneEventTime.isNullOrEmpty() &&
                !eventDate.mIsMultiDayEvent
            ) {
                dateText.append(separator)
            }

            // the time is only shown for single-day events
            if (!eventDate.mIsMultiDayEvent && !formattedTimeZoneEventTime.isNullOrEmpty()) {
                dateText.append(formattedTimeZoneEventTime)
            }

            // Nothing came from the parsed or override values, so this falls back to ISO parsing
            // of the raw fields, which yields only a date and no time.
            if (dateText.isEmpty()) {
                val formattedLocalEventDate =
                    tryGetFormattedDateFromAvailableDateTimes(
                        context,
                        eventDate.mDate,
                        eventDate.mDateTime,
                        eventDate.mDateTimeUtc,
                        eventDate.mTimeZone,
                        dateFormatVersion
                    )
                formattedLocalEventDate?.let {
                    dateText.append(formattedLocalEventDate)
                }
            }

            // The end date is added only after a start text exists, giving "start - end"; if no
            // end can be formatted, the start stands alone.
            if (eventDate.mIsMultiDayEvent && dateText.isNotEmpty()) {
                var formattedEndDate = getFormattedTimeZoneDate(
                    context,
                    eventDate,
                    zoneId,
                    getEventEndDate(eventDate),
                    dateFormatVersion
                )
                // Same fallback as for the start, using the end fields and the same zone name.
                if (formattedEndDate.isNullOrEmpty())
                    formattedEndDate = tryGetFormattedDateFromAvailableDateTimes(
                        context,
                        eventDate.mEndDate,
                        eventDate.mEndDateTime,
                        eventDate.mEndDatetimeUtc,
                        eventDate.mTimeZone,
                        dateFormatVersion
                    )

                if (!formattedEndDate.isNullOrEmpty()) {
                    dateText.append(SEPARATOR_START_END)
                    dateText.append(formattedEndDate)
                }
            }

            // An empty builder becomes null, so callers get null rather than a blank string.
            return dateText.toString().ifEmpty { null }
        }
        return null
    }

    /**
     * Parses a date-time with a numeric offset such as +0200 in the fixed pattern, shifts it to
     * the device's default zone, and formats it with the given pattern and locale. A null input, a
     * bad pattern or any parse error gives null.
     */
    fun formatDateTimeForDelayedTicket(
        pattern: String,
        datetime: String?,
        locale: Locale
    ): String? {
        if (datetime == null) return null
        return try {
            val dateTimeFormatter =
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
            val utc = ZonedDateTime.parse(datetime, dateTimeFormatter)
            val zoneId = ZoneId.systemDefault()
            // For example, 18:00 at +0000, shown on a device in a +0100 zone, becomes 19:00.
            val systemDateTime = utc.withZoneSameInstant(zoneId)
            val format = DateTimeFormatter.ofPattern(pattern).withLocale(
                locale
            )
            format.format(systemDateTime)
        } catch (unparseableDateTime: Exception) {
            null
        }
    }

    /**
     * Override text wins when it is flagged and non-empty; if it fails to parse or there is no
     * zone, the raw override text is shown as it is.
     */
    private fun getFormattedTimeZoneTime(
        context: Context,
        eventDate: TmxEventListResponseBody.EventDate,
        zoneId: ZoneId?,
        startDateTime: ZonedDateTime?
    ) = if (eventDate.mHasTimeOverride && !eventDate.mTimeOverrideText.isNullOrEmpty()) {
        getTimeString(
            context,
            parseToZonedDateTime(TmxConstants.TIME_FORMAT, eventDate.mTimeOverrideText, zoneId),
            zoneId
        ).let { timeText ->
            timeText.orEmpty().ifEmpty { eventDate.mTimeOverrideText }
        }
    } else if (hasStartTime(eventDate)) {
        // Prefers the start computed by getEventDateTime and parses mTime on its own only when
        // that start is null; either way the result is null without a zone.
        getTimeString(
            context,
            startDateTime
                ?: if (!eventDate.mTime.isNullOrEmpty())
                    parseToZonedDateTime(
                        TmxConstants.TIME_FORMAT,
                        eventDate.mTime,
                        zoneId
                    )
                else null,
            zoneId
        )
    } else {
        null
    }

    /**
     * Follows the same rule as the time: a flagged date override is parsed with the date pattern
     * and shown verbatim if that fails; otherwise the given start is formatted.
     */
    private fun getFormattedTimeZoneDate(
        context: Context,
        eventDate: TmxEventListResponseBody.EventDate,
        zoneId: ZoneId?,
        startDateTime: ZonedDateTime?,
        dateFormatVersion: DateFormatType = DateFormatType.DATE_FORMAT_DEFAULT
    ) = if (eventDate.mHasDateOverride && !eventDate.mDateOverrideText.isNullOrEmpty()) {
        getDateString(
            context,
            parseToZonedDateTime(TmxConstants.DATE_FORMAT, eventDate.mDateOverrideText, zoneId),
            zoneId,
            dateFormatVersion = dateFormatVersion
        ).let { dateText ->
            dateText.orEmpty().ifEmpty { eventDate.mDateOverrideText }
        }
    } else {
        getDateString(context, startDateTime, zoneId, dateFormatVersion = dateFormatVersion)
    }

    fun getEventStartDate(eventDate: TmxEventListResponseBody.EventDate?) =
        getEventDateTime(eventDate, true)

    fun getEventEndDate(eventDate: TmxEventListResponseBody.EventDate?) =
        getEventDateTime(eventDate, false)

    /**
     * Fields are tried in a fixed order: UTC date-time, then local date-time, then date with an
     * optional time. The first non-empty field decides, even if it then fails to parse and yields
     * null.
     */
    private fun getEventDateTime(
        eventDate: TmxEventListResponseBody.EventDate?,
        isStartDate: Boolean
    ): ZonedDateTime? {
        eventDate?.let {
            val zoneId = getZoneIdIfAvailable(eventDate)
            val dateTime = if (isStartDate) eventDate.mDateTime else eventDate.mEndDateTime
            val dateTimeUtc =
                if (isStartDate) eventDate.mDateTimeUtc else eventDate.mEndDatetimeUtc
            val date = if (isStartDate) eventDate.mDate else eventDate.mEndDate
            val time = if (isStartDate) eventDate.mTime else eventDate.mEndTime

            // determine what format the event date is given in and convert into ZonedDateTime object
            if (!dateTimeUtc.isNullOrEmpty()) {
                return parseToZonedDateTime(
                    TmxConstants.DATE_TIME_FORMAT,
                    dateTimeUtc,
                    ZoneId.of(TIMEZONE_UTC)
                )
            } else if (!dateTime.isNullOrEmpty()) {
                // A trailing Z marks the value as UTC, so the event zone is not applied. Otherwise
                // the value is read as wall time in the event zone; with a null zone no override
                // is applied, so parsing succeeds only if the text and pattern carry their own
                // zone or offset.
                return if (dateTime.endsWith("Z")) {
                    parseToZonedDateTime(
                        TmxConstants.DATE_TIME_FORMAT,
                        dateTime,
                        ZoneId.of(TIMEZONE_UTC)
                    )
                } else {
                    parseToZonedDateTime(TmxConstants.DATE_TIME_FORMAT, dateTime, zoneId)
                }
            } else if (!date.isNullOrEmpty()) {
                // Only the hour and minute are copied from the time, and the remaining fields keep
                // the date's values. If the time fails to parse, the date is returned alone.
                parseToZonedDateTime(TmxConstants.DATE_FORMAT, date, zoneId)?.let { parsedDate ->
                    if (!time.isNullOrEmpty()) {
                        parseToZonedDateTime(TmxConstants.TIME_FORMAT, time, zoneId)?.let { parsedTime ->
                            return parsedDate.withHour(parsedTime.hour)
                                .withMinute(parsedTime.minute)
                        }
                    }
                    return parsedDate
                }
            }
        }

        return null
    }

    /**
     * True when any start-time source exists; the date-only form counts as having no time, so no
     * time is shown for it.
     */
    private fun hasStartTime(eventDate: TmxEventListResponseBody.EventDate?): Boolean {
        return !eventDate?.mDateTimeUtc.isNullOrEmpty() ||
                !eventDate?.mDateTime.isNullOrEmpty() ||
                !eventDate?.mTime.isNullOrEmpty()
    }

    /**
     * The zone is applied by converting the same instant, so the calendar day can change; 23:30
     * UTC read in a +0200 zone falls on the next day.
     */
    private fun getDateString(
        context: Context,
        date: ZonedDateTime?,
        zoneId: ZoneId?,
        locale: Locale = Locale.getDefault(),
        dateFormatVersion: DateFormatType = DateFormatType.DATE_FORMAT_DEFAULT
    ): String? {
        // The pattern comes from string resources, so each translation may order the fields
        // differently; an invalid pattern there makes ofPattern throw.
        var pattern =
            if (dateFormatVersion == DateFormatType.DATE_FORMAT_V2)
                context.getString(R.string.tickets_v2_date_format_pattern)
            else
                context.getString(R.string.tickets_date_format_pattern)

        val dateFormat =
            DateTimeFormatter.ofPattern(pattern)
                .withLocale(locale)

        date?.let { nonNullDate ->
            zoneId?.let {
                return dateFormat.format(nonNullDate.withZoneSameInstant(it))
            }

            return dateFormat.format(nonNullDate)
        }

        return null
    }

    /**
     * The purchase date must be ISO date-time text with an offset or zone, and a parse error is
     * not caught here, so it reaches the caller. The date and optional time stay in the purchase's
     * own zone, are joined with ", ", and blank parts are dropped.
     */
    fun getFormattedPurchaseDate(
        context: Context,
        ticketDetail: TmxEventTicketsResponseBody.EventTicket,
        shouldIncludeTime: Boolean = true,
        locale: Locale = Locale.getDefault(),
        dateFormatVersion: DateFormatType = DateFormatType.DATE_FORMAT_DEFAULT
    ): String? {
        val date = ZonedDateTime.parse(ticketDetail.mPurchaseDate, DateTimeFormatter.ISO_DATE_TIME)
        val formattedDateAndTime = listOfNotNull(
            getDateString(
                context,
                date,
                date.zone,
                locale,
                dateFormatVersion
            ),
            date.takeIf { shouldIncludeTime }?.let { getTimeString(context, it, it.zone, locale) }
        ).filter { it.isNotBlank() }.joinToString(SEPARATOR_DATE_TIME_DEFAULT)
        return formattedDateAndTime
    }

    /**
     * Returns null when either the date or the zone is null, even if the date already has its own
     * zone.
     */
    fun getTimeString(
        context: Context,
        date: ZonedDateTime?,
        zoneId: ZoneId?,
        locale: Locale = Locale.getDefault()
    ): String? {
        date?.let {
            zoneId?.let {
                // Follows the device setting: 19:05 shows as "19:05", or as "7:05 PM" in 12-hour
                // mode, with the AM/PM text depending on the locale.
                val pattern = if (uses24HourFormat(context)) "HH:mm" else "h:mm a"
                return DateTimeFormatter.ofPattern(pattern, locale)
                    .format(date.withZoneSameInstant(it))
            }
        }

        return null
    }

    fun uses24HourFormat(context: Context): Boolean {
        return DateFormat.is24HourFormat(context)
    }

    /**
     * Int is enough here, since a day is 86,400,000 ms, well under Int.MAX_VALUE; comparisons with
     * Long intervals widen these values.
     */
    const val MILLIS_ONE_SECOND: Int = 1000
    const val MILLIS_ONE_MINUTE: Int = 60 * 1000
    private const val NOT_AVAILABLE: Int = 0
    private const val MILLIS_ONE_HOUR: Int = 60 * 60 * 1000
    const val MILLIS_ONE_DAY: Int = 24 * 60 * 60 * 1000

    /**
     * Any parse failure, including a null string, becomes null. withZone supplies or overrides the
     * zone, so a pattern without zone fields still yields a ZonedDateTime.
     */
    private fun parseToZonedDateTime(
        dateFormat: DateTimeFormatter,
        date: String?,
        zoneId: ZoneId?
    ): ZonedDateTime? {
        return try {
            ZonedDateTime.parse(date, dateFormat.withZone(zoneId))
        } catch (unparseableDate: Exception) {
            null
        }
    }

    /**
     * Picks the largest unit that fits and floors the count. For example, 45,500 ms gives 45
     * seconds, 150,000 gives 2 minutes, 10,800,000 gives 3 hours and 259,200,000 gives 3 days.
     * Negative intervals fall into the seconds branch.
     */
    fun makeIntervalTimeText(resources: Resources, interval: Long): String {
        when {
            interval < MILLIS_ONE_MINUTE -> {
                val numberOfSeconds: Int = (interval / MILLIS_ONE_SECOND).toInt()
                return resources.getQuantityString(
                    R.plurals.tickets_seconds, numberOfSeconds, numberOfSeconds
                )
            }

            // Between one and two minutes, the singular form is fetched with no format arguments,
            // so the string is returned without any count filled in.
            interval < MILLIS_ONE_MINUTE * 2 -> {
                return resources.getQuantityString(
                    R.plurals.tickets_minutes, 1
                )
            }

            interval < MILLIS_ONE_HOUR -> {
                val numberOfMinutes: Int = (interval / MILLIS_ONE_MINUTE).toInt()
                return resources.getQuantityString(R.plurals.tickets_minutes, numberOfMinutes, numberOfMinutes)
            }

            // The same unformatted singular form is used for 60 to 119 minutes, and below for 24
            // to 47 hours.
            interval < MILLIS_ONE_HOUR * 2 -> {
                return resources.getQuantityString(R.plurals.tickets_hours, 1)
            }

            interval < MILLIS_ONE_DAY -> {
                val numberOfHours: Int = (interval / MILLIS_ONE_HOUR).toInt()
                return resources.getQuantityString(R.plurals.tickets_hours, numberOfHours, numberOfHours)
            }

            interval < MILLIS_ONE_DAY * 2 -> {
                return resources.getQuantityString(R.plurals.tickets_days, 1)
            }

            else -> {
                val numberOfDays: Int = (interval / MILLIS_ONE_DAY).toInt()
                return resources.getQuantityString(R.plurals.tickets_days, numberOfDays, numberOfDays)
            }
        }
    }

    /**
     * defaultOnEmptyDate is returned when there is no event date or no parsable UTC start.
     */
    fun isGameDay(
        eventDate: TmxEventListResponseBody.EventDate?,
        defaultOnEmptyDate: Boolean
    ): Boolean {
        val millisToGameStart = getMillisToEventStart(eventDate)
        if (eventDate == null || millisToGameStart == 0L) {
            return defaultOnEmptyDate
        }

        // A multi-day event that has started stays game day until its UTC end passes; a missing
        // end gives 0, and so false.
        if (eventDate.mIsMultiDayEvent && millisToGameStart < 0L) {
            return getMillisToEventEnd(eventDate) > 0L
        }

        // Otherwise the start must be within 12 hours either way, which is 43,200,000 ms. An event
        // that started 5 hours ago (-18,000,000) counts, while one 13 hours ahead does not.
        return kotlin.math.abs(millisToGameStart.toDouble()) < 12 * MILLIS_ONE_HOUR
    }

    /**
     * Only zone names listed by TimeZone are accepted, so ZoneId.of is not reached with an
     * unlisted name; a null or unknown name gives null.
     */
    private fun getZoneIdIfAvailable(eventDate: TmxEventListResponseBody.EventDate?): ZoneId? {
        val zoneIds = TimeZone.getAvailableIDs()
        return if (eventDate != null && zoneIds.contains(eventDate.mTimeZone)) ZoneId.of(eventDate.mTimeZone)
        else null
    }

    /**
     * Fallback that reads the raw fields with ISO parsers instead of the app's patterns, and
     * formats only a date, never a time.
     */
    private fun tryGetFormattedDateFromAvailableDateTimes(
        context: Context,
        date: String?,
        dateTime: String?,
        dateTimeUtc: String?,
        timeZone: String?,
        dateFormatVersion: DateFormatType = DateFormatType.DATE_FORMAT_DEFAULT
    ): String? {
        return try {
            // Unlike getZoneIdIfAvailable, the name is not checked first; an invalid name throws,
            // and the catch below returns null.
            val localizedZoneId = if (!timeZone.isNullOrEmpty())
                ZoneId.of(timeZone)
            else
                ZoneId.systemDefault()

            // The order differs from getEventDateTime, as the local date-time is tried before UTC.
            // Both need ISO text with an offset, and a bare date is placed at the start of the day
            // in the chosen zone.
            val zonedDateTimeForEvent: ZonedDateTime? =
                if (!dateTime.isNullOrEmpty())
                    ZonedDateTime.parse(dateTime)
                else if (!dateTimeUtc.isNullOrEmpty())
                    ZonedDateTime.parse(dateTimeUtc)
                else if (!date.isNullOrEmpty())
                    LocalDate.parse(date).atStartOfDay(localizedZoneId)
                else
                    null

            // The result is converted into the chosen zone, so a UTC value can show the next or
            // previous day there.
            zonedDateTimeForEvent?.let { getDateString(context, zonedDateTimeForEvent, localizedZoneId, dateFormatVersion = dateFormatVersion) }
        } catch (e: Exception) {
            null
        }
    }
}
