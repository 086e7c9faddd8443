package com.evdera.widgetsdkSportsNhl.data.models.player

/**
 * One row of the player's season table; the totals row has isTotal set and no season or team.
 */
data class NhlPlayerStatsBySeasonDataModel(
    val isTotal: Boolean = false,
    val season: String = "",
    val team: String = "",
    val gp: String,
    val g: String,
    val a: String,
    val p: String,
    val plusMinus: String,
    val pim: String,
    val ppg: String,
    val ppa: String
)
