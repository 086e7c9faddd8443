package com.evdera.widgetsdkSportsNhl.data.dto.nhlStandings

import com.google.gson.annotations.SerializedName

/**
 * wildCard is the team's place in its conference's wild-card race, or null (or below 0) when it
 * holds a division place.
 */
data class NhlStandingsTeamDto(
    @SerializedName("abbr") val abbr: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("logo") val logo: String?,
    @SerializedName("conference") val conference: String?,
    @SerializedName("division") val division: String?,
    @SerializedName("confRank") val confRank: Int?,
    @SerializedName("divRank") val divRank: Int?,
    @SerializedName("wildCard") val wildCard: Int?,
    @SerializedName("gamePlayed") val gamePlayed: Int?,
    @SerializedName("wins") val wins: Int?,
    @SerializedName("losses") val losses: Int?,
    @SerializedName("overTimeLosses") val overTimeLosses: Int?,
    @SerializedName("points") val points: Int?,
    @SerializedName("regulationWins") val regulationWins: Int?,
    @SerializedName("goalsFor") val goalsFor: Int?,
    @SerializedName("goalsAgainst") val goalsAgainst: Int?,
    @SerializedName("goalDiff") val goalDiff: Int?,
    @SerializedName("streak") val streak: String?
)
