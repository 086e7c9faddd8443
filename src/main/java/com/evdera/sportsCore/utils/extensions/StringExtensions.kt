/*
 * String helpers for sports data that format decimals, map status strings, convert heights,
 * resolve redirects and parse queries, clocks and doubles, returning a fallback on bad input.
 */
package com.evdera.sportsCore.utils.extensions

import com.evdera.sportsCore.data.enums.GameStatus
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun String.formatNumberWithoutLeadingZero(): String {
    return toDoubleOrNull()?.let { number ->
        var newValue = this
        // Only values strictly between -1 and 0 lose the zero, e.g. "-0.5" becomes "-.5".
        if (number < 0 && number > -1) newValue =
            newValue.replace("-0.", "-.") // Formatting -0.123 -> -.123
        if (number >= 0 && number < 1) newValue = newValue.replace("0.", ".") // Formatting 0.123 -> .123
        newValue
    } ?: this
}

fun String.parseNhlGameStatus(): GameStatus? {
    // Matching is exact but case-insensitive; an unlisted status yields null.
    val newStatus = listOf("scheduled", "created", "delayed", "time-tbd", "postponed", "if necessary", "flex-scheduled", "suspended")
    if (newStatus.any { it.equals(this, ignoreCase = true) }) {
        return GameStatus.NotStarted
    }

    val inProgressStatus = listOf("inprogress", "halftime")
    if (inProgressStatus.any { it.equals(this, ignoreCase = true) }) {
        return GameStatus.Started
    }

    val finalStatus = listOf("closed", "complete", "cancelled", "unnecessary")
    if (finalStatus.any { it.equals(this, ignoreCase = true) }) {
        return GameStatus.Final
    }

    return null
}

fun String.convertHeightFromInchesToFeetInches(): String {
    return if (this.isNotBlank()) {
        kotlin.runCatching {
            // Non-numeric or negative input returns empty from the whole function, not just the
            // runCatching block.
            val inches = this.toIntOrNull() ?: return ""
            if (inches < 0) {
                return ""
            }
            // E.g. 74 inches: floor(74/12) = 6 feet, remainder 2, giving 6' 2".
            val feet = floor(inches.toFloat() / 12)
            val inc = inches - feet * 12
            "${feet.toInt()}' ${inc.roundToInt()}\""
        }.getOrNull().orEmpty()
    } else {
        ""
    }
}

suspend fun String.getTmUrl(): String =
    withContext(Dispatchers.IO) {
        when {
            // URLs on dranotix.com are returned unchanged without a network call.
            contains("dranotix.com") -> this@getTmUrl
            else -> runCatching {
                (URL(this@getTmUrl).openConnection() as HttpURLConnection).apply {
                    // Redirects are off so the first response's Location header can be read; any
                    // failure, including a missing header, falls back to the original string.
                    instanceFollowRedirects = false
                }.let {
                    try {
                        val url = it.getHeaderField("Location")
                        URL(url).toString()
                    } finally {
                        it.disconnect()
                    }
                }
            }.getOrNull()
        } ?: this@getTmUrl
    }

fun String.parseQueryToMap(): Map<String, String> {
    return this.split("&")
        .mapNotNull { part ->
            part.split("=")
                .takeIf { it.size == 2 && it.none { p -> p.isBlank() } }
                ?.run {
                    // Parts without exactly one '=' or with a blank side are dropped; a later
                    // duplicate key wins.
                    this[0] to this[1]
                }
        }.toMap()
}

fun String.parseTimeRemainingToInt(): Int? {
    // "12:34" becomes 1234 and "0:45.3" becomes 453.
    return replace(":", "").replace(".", "").toIntOrNull()
}

fun String.parseToDouble(): Double? {
    // NaN parses as a double but is returned as null.
    return toDoubleOrNull().takeIf { it?.isNaN() == false }
}
