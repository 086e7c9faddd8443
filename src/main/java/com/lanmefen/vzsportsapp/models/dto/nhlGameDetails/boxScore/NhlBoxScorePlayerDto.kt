/*
 * Gson shape of one player row in a hockey box score: league id, first and last name, jersey and
 * an optional stats object, all nullable.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.boxScore

import com.google.gson.annotations.SerializedName

data class NhlBoxScorePlayerDto(
    @SerializedName("leaguePlayerId") val leaguePlayerId: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("jersey") val jersey: String?,
    @SerializedName("stats") val stats: NhlBoxScorePlayerStatsDto?
)
