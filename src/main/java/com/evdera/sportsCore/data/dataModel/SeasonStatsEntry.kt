/*
 * Holds one stat row: two team values flanking an Int nameRes.
 */
package com.evdera.sportsCore.data.dataModel

data class SeasonStatsEntry(
        val team1Value : String,
        val nameRes : Int,
        val team2Value : String
)
