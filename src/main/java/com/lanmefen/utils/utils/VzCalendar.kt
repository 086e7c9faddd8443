package com.lanmefen.utils.utils

import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

/**
 * A calendar that is built from, and written to, formatted date text. Written from the venue SDK's
 * callers (now, or parsed from a date in a format and time zone; formatted in a time zone).
 */
class VzCalendar : GregorianCalendar {

    constructor() : super()

    /**
     * Parses [date] in [format] in [timeZone]; a date that doesn't match throws ParseException.
     */
    constructor(format: String, date: String, timeZone: TimeZone) : super(timeZone) {
        setTime(formatter(format, timeZone).parse(date)!!)
    }

    fun toString(format: String): String = toString(format, timeZone)

    fun toString(format: String, timeZone: TimeZone): String = formatter(format, timeZone).format(getTime())

    private fun formatter(format: String, timeZone: TimeZone) =
        SimpleDateFormat(format, Locale.getDefault()).apply { this.timeZone = timeZone }
}
