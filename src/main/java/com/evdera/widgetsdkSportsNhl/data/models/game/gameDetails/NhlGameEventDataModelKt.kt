/*
 * Maps a period-type string to NhlPeriodType, ignoring case and returning null for any
 * unrecognised value.
 */
@file:JvmName("NhlGameEventDataModelKt")

package com.evdera.widgetsdkSportsNhl.data.models.game.gameDetails

fun String.toNhlPeriod(): NhlPeriodType? {
    // Lowercasing the input matches because every enum type string is lowercase, so "Overtime"
    // yields Overtime.
    return when (this.lowercase()) {
        NhlPeriodType.Period.type -> NhlPeriodType.Period
        NhlPeriodType.Overtime.type -> NhlPeriodType.Overtime
        NhlPeriodType.Shootout.type -> NhlPeriodType.Shootout
        else -> null
    }
}
