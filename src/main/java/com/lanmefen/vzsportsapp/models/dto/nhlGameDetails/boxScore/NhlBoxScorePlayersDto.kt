/*
 * Gson holder of one team's box-score players, split into forward, defense and goalie lists; a
 * group the JSON omits stays null.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.boxScore

import com.google.gson.annotations.SerializedName

data class NhlBoxScorePlayersDto(
    @SerializedName("forwardPlayers") val forwardPlayers: List<NhlBoxScorePlayerDto>?,
    @SerializedName("defensePlayers") val defensePlayers: List<NhlBoxScorePlayerDto>?,
    @SerializedName("goaliePlayers") val goaliePlayers: List<NhlBoxScorePlayerDto>?
)
