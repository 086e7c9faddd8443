package com.evdera.widgetsdkSportsNhl.data.models.standings

/**
 * One standings row as shown: every stat is already text ("-" when missing).
 */
data class NhlStandingsTeamDataModel(
    val rank: Int,
    val logoUrl: String,
    val city: String,
    val gamesPlayed: String,
    val wins: String,
    val losses: String,
    val overTimeLosses: String,
    val points: String,
    val goalsFor: String,
    val goalsAgainst: String,
    val goalDiff: String,
    val streak: String,
    val regulationWins: String
)
