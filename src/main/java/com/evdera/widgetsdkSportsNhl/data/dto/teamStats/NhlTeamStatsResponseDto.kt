/*
 * Gson models of the team stats response, nested as response, position groups, players and stat
 * text. Each position is a separate list, so covering the whole roster means reading all three
 * lists.
 */
package com.evdera.widgetsdkSportsNhl.data.dto.teamStats

import com.google.gson.annotations.SerializedName

/**
 * The team's season statistics, player by player, grouped by position.
 */
data class NhlTeamStatsResponseDto(
    @SerializedName("statsPlayers") val statsPlayers: NhlTeamStatsPlayersDto?
)

/**
 * Each list may be null when the response leaves that position out.
 */
data class NhlTeamStatsPlayersDto(
    @SerializedName("forwardPlayers") val forwardPlayers: List<NhlTeamStatsPlayerDto>?,
    @SerializedName("defensePlayers") val defensePlayers: List<NhlTeamStatsPlayerDto>?,
    @SerializedName("goaliePlayers") val goaliePlayers: List<NhlTeamStatsPlayerDto>?
)

/**
 * The name comes split into first and last name. leaguePlayerId uses the same field name as the
 * player stats response, and stats may be null.
 */
data class NhlTeamStatsPlayerDto(
    @SerializedName("leaguePlayerId") val leaguePlayerId: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("stats") val stats: NhlTeamStatsPlayerStatsDto?
)

/**
 * Season stats as text: skaters fill gp to ppa, goalies gp, w, l, ot, svPct and ga.
 */
data class NhlTeamStatsPlayerStatsDto(
    @SerializedName("gp") val gp: String?,
    @SerializedName("g") val g: String?,
    @SerializedName("a") val a: String?,
    @SerializedName("p") val p: String?,
    @SerializedName("pm") val pm: String?,
    @SerializedName("pim") val pim: String?,
    @SerializedName("ppg") val ppg: String?,
    @SerializedName("ppa") val ppa: String?,
    @SerializedName("w") val w: String?,
    @SerializedName("l") val l: String?,
    @SerializedName("ot") val ot: String?,
    @SerializedName("svPct") val svPct: String?,
    @SerializedName("ga") val ga: String?
)
