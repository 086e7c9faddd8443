/*
 * Holds both teams' logos, scores and a status label as strings.
 */
package com.evdera.sportsCore.ui.toolbar

data class GameDetailsToolbarDataModel(
    val team1Logo: String,
    val team2Logo: String,
    val team1Score: String,
    val team2Score: String,
    val statusLabel: String
)
