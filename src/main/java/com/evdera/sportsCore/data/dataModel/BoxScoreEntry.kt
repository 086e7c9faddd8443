/*
 * One labelled box score row, holding both teams' scores as strings.
 */
package com.evdera.sportsCore.data.dataModel

data class BoxScoreEntry(
    val label: String,
    val team1Score: String,
    val team2Score: String
)
