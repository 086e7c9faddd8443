package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.boxScore

import com.google.gson.annotations.SerializedName

/**
 * Skater columns (goals to hits) and goalie columns (saves to savePercentage); a stat the player
 * has no value for stays null.
 */
data class NhlBoxScorePlayerStatsDto(
    @SerializedName("goals") val goals: Int?,
    @SerializedName("assists") val assists: Int?,
    @SerializedName("points") val points: Int?,
    @SerializedName("plusMinus") val plusMinus: Int?,
    @SerializedName("penaltyMinutes") val penaltyMinutes: Int?,
    @SerializedName("powerPlayGoals") val powerPlayGoals: Int?,
    @SerializedName("powerPlayAssists") val powerPlayAssists: Int?,
    @SerializedName("shotsOnGoal") val shotsOnGoal: Int?,
    @SerializedName("hits") val hits: Int?,
    @SerializedName("saves") val saves: Int?,
    @SerializedName("shots") val shots: Int?,
    @SerializedName("goalAgainst") val goalAgainst: Int?,
    @SerializedName("savePercentage") val savePercentage: Double?
)
