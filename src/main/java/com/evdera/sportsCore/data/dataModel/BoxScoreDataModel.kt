/*
 * Pairs each team's name, logo and score strings with a list of BoxScoreEntry rows.
 */
package com.evdera.sportsCore.data.dataModel

data class BoxScoreDataModel(
    val team1Name: String,
    val team1Logo: String,
    val team1Score: String,
    val team2Name: String,
    val team2Logo: String,
    val team2Score: String,
    val scores: List<BoxScoreEntry>
)
