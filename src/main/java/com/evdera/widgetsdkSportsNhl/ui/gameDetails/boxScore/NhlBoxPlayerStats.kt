/*
 * Holds one box-score row: jersey number, player name, ordered stat cells.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails.boxScore

data class NhlBoxPlayerStats(
    val number: String = "",
    val playerName: String,
    val stats: List<String>,
)
