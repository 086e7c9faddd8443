/*
 * Number helpers for whole-number checks, half-up rounding and English ordinal suffixes.
 */
package com.lanmefen.widgetFoundation.extensions

import java.math.BigDecimal
import java.math.RoundingMode

fun Number.isWholeNumber() = (this.toDouble().rem(1) == 0.0)

fun Double.round(places: Int): Double =
    this.toString().toBigDecimal().setScale(places, RoundingMode.HALF_UP).toDouble()

fun Double.useWholeNumberAsString() = if (rem(1) == 0.0) this.toInt().toString() else toString()


fun Int.toOrdinal(): String {
    if (this < 0) return ""
    // 11 to 13 take "th": 112 gives 112th, while 21 gives 21st.
    return if (this % 100 in 11..13) {
        "${this}th"
    } else when (this % 10) {
        1 -> "${this}st"
        2 -> "${this}nd"
        3 -> "${this}rd"
        else -> "${this}th"
    }
}
