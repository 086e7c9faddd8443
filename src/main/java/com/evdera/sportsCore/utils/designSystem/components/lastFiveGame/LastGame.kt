/*
 * Holds one past match entirely as strings ready for display: date, both team logo URLs, opponent,
 * result and score.
 */
package com.evdera.sportsCore.utils.designSystem.components.lastFiveGame

data class LastGame(
    val date: String,
    val lTeamLogoUrl: String,
    val rTeamLogoUrl: String,
    val opponentName: String,
    val result: String,
    val score: String,
)
