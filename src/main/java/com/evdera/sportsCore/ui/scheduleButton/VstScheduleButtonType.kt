/*
 * Lists each kind of schedule button with the string resource for its label and a fixed identifier
 * string. VstScheduleButton parcels these constants by name, so renaming one affects reading
 * already written parcels.
 */
package com.evdera.sportsCore.ui.scheduleButton

import androidx.annotation.StringRes

import com.evdera.sportscore.R

enum class VstScheduleButtonType(
    @StringRes val textRes: Int,
    val accessibilityId: String
) {
    TuneIn(R.string.core_tune_in, "tune_in_button"),
    Preview(R.string.core_preview, "preview_button"),
    BuyTickets(R.string.core_Buy_Tickets, "buy_tickets_button"),
    BuyParking(R.string.core_Buy_Parking, "buy_parking_button"),
    BuyPremium(R.string.core_Buy_Premium, "buy_premium_button"),
    LiveStats(R.string.core_live_stats_schedule, "live_stats_button"),
    MatchStats(R.string.core_Match_Stats, "match_stats_button"),
    GameTracker(R.string.core_gametracker, "gametracker_button")
}
